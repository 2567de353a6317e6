/*
 * show builds the Alert and blocks its caller on the box's monitor until commandAction stores the
 * pressed command, then puts back the screen that was shown before.
 */
package unnamed;

import javax.microedition.lcdui.*;

/** A modal Alert that waits for its answer; call it from the worker, never the event thread. */
public final class MessageBox implements CommandListener {
  private Command answer;
  private final Command ok;
  private MessageBox(String ok) { this.ok=new Command(ok,Command.OK,1); }

  public static boolean show(String title,String text,String ok,String cancel) {
    Display display=DisplayManager.getInstance().display;
    Displayable before=Screen.shown==null ? null : Screen.shown.displayable;
    MessageBox box=new MessageBox(ok);
    Alert alert=new Alert(title,text,null,null);
    alert.setTimeout(Alert.FOREVER);
    alert.addCommand(box.ok);
    if (cancel!=null) alert.addCommand(new Command(cancel,Command.CANCEL,1));
    alert.setCommandListener(box);
    // The Alert is shown while the lock is held, so an answer cannot call notify before wait has
    // started.
    synchronized (box) {
      display.setCurrent(alert);
      while (box.answer==null) {
        try {
          box.wait();
        } catch (InterruptedException e) {
          // An interrupt ends the wait with no answer, which makes show return false.
          break;
        }
      }
    }
    if (before!=null) display.setCurrent(before);
    // True only for the OK command, so cancel and an interrupt both give false.
    return box.answer==box.ok;
  }

  public synchronized void commandAction(Command c,Displayable d) {
    answer=c;
    notify();
  }
}
