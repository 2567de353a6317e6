package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Holds the Display and one worker thread that runs queued work in order, so that no LCDUI
 * callback blocks the event thread.
 */
public final class DisplayManager extends Thread {
  private static DisplayManager instance;
  private final Vector queue=new Vector();
  final Display display;

  private DisplayManager(MIDlet midlet) { display=Display.getDisplay(midlet); }

  /**
   * Later calls keep the first display and worker, so only one thread is ever started.
   */
  public static void init(MIDlet midlet) {
    if (instance==null) {
      instance=new DisplayManager(midlet);
      instance.start();
    }
  }

  public static DisplayManager getInstance() { return instance; }

  /**
   * Tasks run one at a time in the order they were queued.
   */
  public synchronized void runLater(Runnable task) {
    queue.addElement(task);
    notify();
  }

  private synchronized Runnable next() throws InterruptedException {
    while (queue.isEmpty()) wait();
    Runnable task=(Runnable)queue.elementAt(0);
    queue.removeElementAt(0);
    return task;
  }

  public void run() {
    while (true) {
      // A failing task is only printed, so the worker keeps serving the queue.
      try {
        next().run();
      }
      catch (Throwable t) {
        t.printStackTrace();
      }
    }
  }
}
