/*
 * Screens whose content is a UiForm of components. createDisplayable builds the form from
 * createContent, lets subclasses adjust it in onFormCreated and adds a Refresh command that calls
 * refresh. show calls onShow only after the displayable is built and set, so onShow can move the
 * focus into content that now exists.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public abstract class ScreenModule extends Screen {
  /**
   * Set by Screen.processResponse when an answer carries a user.
   */
  public static boolean loggedIn;
  private static final Command refreshCommand=new Command("Refresh",Command.SCREEN,2);
  protected String servicePath;
  protected UiForm view;
  public void setServicePath(String path) { servicePath=path; }
  public abstract UiContainer createContent();

  protected UiForm createForm() {
    UiForm form=new UiForm(getTitle());
    form.setLayout(new UiBorderLayout());
    form.addComponent("Center",createContent());
    return form;
  }
  public void onFormCreated(UiForm form) {}
  public void onShow() {}
  protected void refresh() {}

  protected Displayable createDisplayable() {
    view=createForm();
    onFormCreated(view);
    view.canvas.addCommand(refreshCommand);
    return view.canvas;
  }

  public void show(AppCommand cmd,CommandHandler h) {
    super.show(cmd,h);
    onShow();
  }

  protected void onCommand(Command c) {
    if (c==refreshCommand) {
      refresh();
    } else {
      super.onCommand(c);
    }
  }
}
