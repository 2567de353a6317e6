/*
 * Called once per fired action, in the order listeners were added.
 */
package unnamed;

public interface UiActionListener {
  void actionPerformed(UiActionEvent ev);
}
