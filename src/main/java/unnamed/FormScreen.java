/*
 * Builds an LCDUI Form from field descriptions stored in a Response under the path at, and sends
 * the entered values back. A field starts from a Settings entry when it names one, else from its
 * default, and on submit it is written back to Settings. A text field of type ajax gets a
 * suggestion list below it, which the server fills as the user types, and button fields become
 * form commands. LCDUI callbacks are moved to the DisplayManager worker before they call the
 * listener or the network.
 */
package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.*;

public final class FormScreen extends Screen implements FormView,ItemStateListener,ResponseHandler {
  private final Response spec;
  private final String at;
  private final String action;
  private Item[] items;
  private Command submit;
  private TextField ajax;
  private ChoiceGroup words;

  FormScreen(String title,Response spec,String at,String action) {
    this.title=title;
    this.spec=spec;
    this.at=at;
    this.action=action;
  }
  /**
   * With at empty, the spec's root must itself be the field array, and fields are read as [i].type
   * and so on.
   */
  public static FormScreen create(String title,String spec,String action) { return new FormScreen(title,new Response(spec),"",action); }
  private String field(int i,String key) { return spec.getString(at+"["+i+"]."+key); }

  protected Displayable createDisplayable() {
    Form form=new Form(title);
    items=new Item[spec.getInt(at)];
    for (int i=0;i<items.length;i++) {
      String type=field(i,"type");
      String label=field(i,"l")==null ? null : listener.localize(field(i,"l"));
      // A value stored in Settings under the name in c wins over the default in d.
      String value=field(i,"c")==null ? null : Settings.getInstance().get(field(i,"c"));
      if (value==null) value=field(i,"d");
      // Every field needs a type; a missing one throws here.
      if (type.equals("label")) {
        items[i]=new StringItem(null,label);
      } else if (type.equals("line")) {
        items[i]=new Spacer(form.getWidth(),4);
      } else if (type.equals("check")) {
        ChoiceGroup check=new ChoiceGroup(null,Choice.MULTIPLE,new String[] {label},null);
        // The box is checked only when the value is exactly 1.
        check.setSelectedIndex(0,"1".equals(value));
        items[i]=check;
      } else if (type.equals("radio")||type.equals("combo")) {
        String[] choices=new String[spec.getInt(at+"["+i+"].v")];
        for (int k=0;k<choices.length;k++) choices[k]=field(i,"v["+k+"]");
        ChoiceGroup choice=new ChoiceGroup(label,type.equals("radio") ? Choice.EXCLUSIVE : Choice.POPUP,choices,null);
        // The value is the chosen index as text; without one the first choice is selected.
        choice.setSelectedIndex(value==null ? 0 : Integer.parseInt(value),true);
        items[i]=choice;
      } else if (type.equals("button")) {
        // its command is on the form (a StringItem never takes the focus), its index the priority
        items[i]=new StringItem(null,label,Item.BUTTON);
        form.addCommand(new Command(label,Command.ITEM,i));
      } else {
        String size=field(i,"w");
        String constraint=field(i,"t");
        items[i]=new TextField(label,value,size==null ? 100 : Integer.parseInt(size),
          constraint==null ? TextField.ANY : Integer.parseInt(constraint));
      }
      form.append(items[i]);
      // Only the last ajax field is tracked. Its suggestion group follows it on the form but is
      // kept out of items, so item indexes still match field indexes.
      if (type.equals("ajax")) {
        ajax=(TextField) items[i];
        words=new ChoiceGroup(null,Choice.EXCLUSIVE);
        form.append(words);
      }
    }
    submit=new Command(title,Command.SCREEN,1);
    form.addCommand(submit);
    form.setItemStateListener(this);
    return form;
  }

  public void itemStateChanged(final Item item) {
    DisplayManager.getInstance().runLater(new Runnable() {
      public void run() {
        // setString does not fire itemStateChanged, so copying a suggestion does not start another
        // lookup.
        if (item==words&&words.getSelectedIndex()>=0) {
          ajax.setString(words.getString(words.getSelectedIndex()));
        } else if (item==ajax&&!listener.allowChange(FormScreen.this,item)) {
          for (int i=0;i<items.length;i++) {
            // The typed text is encoded and appended to the field's uri, so a uri of search/ with
            // the text new york posts to the base plus search/new+york.
            if (items[i]==ajax) Server.getInstance().send(Server.getInstance().newRequest(field(i,"uri"),TextCodec.encode(ajax.getString())),FormScreen.this);
          }
        }
      }
    });
  }

  /**
   * Replaces the suggestions with the strings under result; a missing result throws from getInt.
   */
  public void onResponse(Response r) {
    words.deleteAll();
    for (int k=0;k<r.getInt("result");k++) words.append(r.getString("result["+k+"]"),null);
  }

  protected void onCommand(Command c) {
    // For item commands the priority is the button's field index.
    int b=c.getPriority();
    if (c.getCommandType()==Command.ITEM) {
      // If the listener declines the click and the field's a is form, this opens a nested form
      // with no action, built from title and the percent-decoded spec in j.
      if (!listener.allowClick(field(b,"name"),this)&&"form".equals(field(b,"a"))) create(field(b,"title"),TextCodec.decode(field(b,"j")),null).show(null,null);
      return;
    }
    if (c!=submit) {
      super.onCommand(c);
      return;
    }
    Vector values=new Vector();
    for (int i=0;i<items.length;i++) {
      String value;
      if (items[i] instanceof TextField) {
        value=((TextField) items[i]).getString();
      } else if (items[i] instanceof ChoiceGroup) {
        ChoiceGroup choice=(ChoiceGroup) items[i];
        // Check boxes send 1 or 0; radios and combos send the chosen index, for example 2 for the
        // third choice.
        value=field(i,"type").equals("check") ? (choice.isSelected(0) ? "1" : "0") : String.valueOf(choice.getSelectedIndex());
      } else {
        // Labels, spacers and buttons send nothing.
        continue;
      }
      values.addElement(new NameValue(field(i,"name"),value));
      if (field(i,"c")!=null) Settings.getInstance().put(field(i,"c"),value);
    }
    NameValue[] array=new NameValue[values.size()];
    values.copyInto(array);
    // The server is asked only when the listener declines and an action is set; the answer goes
    // through processResponse, which handles an error, a login or a msg.
    if (!listener.submit(title,array,this)&&action!=null) {
      Request r=Server.getInstance().newRequest(action,null);
      r.params=array;
      Server.getInstance().send(r,"sending...");
    }
  }
}
