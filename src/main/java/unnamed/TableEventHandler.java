/*
 * Connects a TableView's editable cells with its model: an edited cell's text is written to the
 * model, and a change in the model rebuilds the matching cell.
 */
package unnamed;

public final class TableEventHandler implements UiActionListener {
  private final TableView table;
  public TableEventHandler(TableView table) { this.table=table; }

  public void actionPerformed(UiActionEvent ev) {
    UiTextArea cell=(UiTextArea) ev.getSource();
    TableView.modelOf(table).setValueAt(TableView.getRow(cell),TableView.getColumn(cell),cell.getText());
  }

  /**
   * Replaces every child at that row and column with a freshly prepared, focusable cell, and moves
   * the focus to it if the old cell had it.
   */
  void dataChanged(int row,int column) {
    TableDataModel model=TableView.modelOf(table);
    for (int i=0;i<table.children.size();i++) {
      UiComponent old=table.child(i);
      if (TableView.getRow(old)==row&&TableView.getColumn(old)==column) {
        UiComponent cell=TableView.prepareCellOf(table,model.getValueAt(row,column),row,column,model.isEditable());
        cell.setFocusable(true);
        table.replace(old,cell);
        if (old.hasFocus()) cell.requestFocus();
        table.repaint();
      }
    }
  }
}
