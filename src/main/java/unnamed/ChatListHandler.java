/*
 * Passes the text of the picked row to the panel's setStatus; the row's model item must be a
 * String.
 */
package unnamed;

public final class ChatListHandler implements UiListListener {
  private final ChatPanel panel;
  public ChatListHandler(ChatPanel panel) { this.panel=panel; }
  public void itemPicked(UiList list,int index) { panel.setStatus((String) list.getModel().getItemAt(index)); }
}
