/*
 * Receives a screen's own command, the one given to Screen.show, on the DisplayManager worker
 * thread.
 */
package unnamed;

public interface CommandHandler {
  void onCommand(CommandEvent ev);
}
