/*
 * Text area that edits through a full-screen TextBox: FIRE on an enabled field opens one holding
 * the current text, and OK copies the result back and fires the action listeners.
 */
package unnamed;

import javax.microedition.lcdui.*;

public class UiTextField extends UiTextArea implements CommandListener {
  private TextBox box;
  public UiTextField() {}
  public UiTextField(String text,int columns) { setText(text); }

  boolean keyPressed(int action) {
    if (action!=Canvas.FIRE||!enabled) return false;
    box=new TextBox(null,text,maxSize,TextField.ANY);
    box.addCommand(new Command("OK",Command.OK,1));
    box.addCommand(new Command("Cancel",Command.CANCEL,1));
    box.setCommandListener(this);
    DisplayManager.getInstance().display.setCurrent(box);
    return true;
  }

  public void commandAction(final Command c,Displayable d) {
    DisplayManager.getInstance().runLater(new Runnable() {
      public void run() {
        // The form's canvas comes back for either command, so the field must still be inside a
        // form.
        DisplayManager.getInstance().display.setCurrent(getParentForm().canvas);
        if (c.getCommandType()==Command.OK) {
          setText(box.getString());
          fireAction();
        }
      }
    });
  }
}
