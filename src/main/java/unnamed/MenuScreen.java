/*
 * Shows an implicit List of screen titles with icons and opens the chosen screen, which then gets
 * a Back command.
 */
package unnamed;

import javax.microedition.lcdui.*;

public final class MenuScreen extends Screen {
  private final Screen[] items;
  private final String[] icons;
  private List list;

  public MenuScreen(String title,Screen[] items,String[] icons) {
    this.title=title;
    this.items=items;
    this.icons=icons;
  }

  protected Displayable createDisplayable() {
    list=new List(title,List.IMPLICIT);
    for (int i=0;i<items.length;i++) {
      Image icon=null;
      try {
        // icons needs an entry for each screen; an image that fails to load is logged and its row
        // shows without an icon.
        icon=Image.createImage(icons[i]);
      } catch (Exception ex) {
        System.err.println(icons[i]+": "+ex);
      }
      list.append(items[i].getTitle(),icon);
    }
    return list;
  }

  protected void onCommand(Command c) {
    if (c==List.SELECT_COMMAND) {
      items[list.getSelectedIndex()].show(null,null);
    } else {
      super.onCommand(c);
    }
  }
}
