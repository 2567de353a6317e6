/*
 * Gets the list and the index when FIRE picks a valid item.
 */
package unnamed;

public interface UiListListener {
  void itemPicked(UiList list,int index);
}
