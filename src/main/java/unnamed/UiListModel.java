/*
 * Ordered item store behind a UiList; out-of-range indexes throw, as Vector does.
 */
package unnamed;

import java.util.Vector;

public final class UiListModel {
  private final Vector items=new Vector();
  public int getSize() { return items.size(); }
  public Object getItemAt(int i) { return items.elementAt(i); }
  public void addItem(Object item) { items.addElement(item); }
  public void removeItem(int i) { items.removeElementAt(i); }
}
