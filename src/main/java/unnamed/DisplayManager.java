package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
* Holds the Display and one worker thread that runs queued work in order, so that no LCDUI
* callback blocks the event thread.
*/
public final class DisplayManager implements Runnable {
  private static DisplayManager instance=null;
  private final Vector queue=new Vector();
  final Display display;
  private DisplayManager(MIDlet midlet) { display=Display.getDisplay(midlet); }

  public static void init(MIDlet midlet) {
    if (instance==null) {
      instance=new DisplayManager(midlet);
      new Thread(instance).start();
    }
  }
  public static DisplayManager getInstance() { return instance; }

  public void runLater(Runnable task) {
    synchronized (queue) {
      queue.addElement(task);
      queue.notify();
    }
  }

  public void run() {
    while (true) {
      Runnable task;
      synchronized (queue) {
        while (queue.isEmpty()) {
          try {
            queue.wait();
          } catch (InterruptedException e) {
            return;
          }
        }
        task=(Runnable) queue.elementAt(0);
        queue.removeElementAt(0);
      }
      try {
        task.run();
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }
  }
}
