/*
 * Carries the component whose action fired; UiTextArea passes itself.
 */
package unnamed;

public final class UiActionEvent {
  private final Object source;
  public UiActionEvent(Object source) { this.source=source; }
  public Object getSource() { return source; }
}
