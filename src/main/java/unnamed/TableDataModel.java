/*
 * Holds the given column names and row array without copying them, and reports each cell write to
 * its TableEventHandler listeners by row and column.
 */
package unnamed;

import java.util.Vector;

public class TableDataModel {
  private final String[] columns;
  private final Object[][] rows;
  private final boolean editable;
  private final Vector listeners=new Vector();

  public TableDataModel(String[] columns,Object[][] rows,boolean editable) {
    this.columns=columns;
    this.rows=rows;
    this.editable=editable;
  }
  public int getColumnCount() { return columns.length; }
  public int getRowCount() { return rows.length; }
  public String getColumnName(int column) { return columns[column]; }
  public Object getValueAt(int row,int column) { return rows[row][column]; }
  /**
   * Only reported here; setValueAt does not check it.
   */
  public boolean isEditable() { return editable; }

  /**
   * Every listener is called, a listener added twice is called twice, and each gets only the
   * position, so it reads the new value back from the model.
   */
  public void setValueAt(int row,int column,Object value) {
    rows[row][column]=value;
    for (int i=0;i<listeners.size();i++) ((TableEventHandler) listeners.elementAt(i)).dataChanged(row,column);
  }
  public void addDataListener(TableEventHandler l) { listeners.addElement(l); }
  public void removeDataListener(TableEventHandler l) { listeners.removeElement(l); }
}
