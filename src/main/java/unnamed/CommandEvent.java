/*
 * Carries the AppCommand that Screen.onCommand matched to its handler; a new event is made for
 * each press.
 */
package unnamed;

public final class CommandEvent {
  private final AppCommand command;
  public CommandEvent(AppCommand command) { this.command=command; }
  public AppCommand getCommand() { return command; }
}
