/*
 * Grid layout whose row and column boundaries are running sums of the tallest and widest child in
 * each row and column; measure recomputes them on every layout or size query.
 */
package unnamed;

public final class UiTableLayout extends UiLayout {
  /**
   * Entry i is where row i starts and the last entry is the total, so the length is the count plus
   * one.
   */
  private final int[] rowPositions;
  private final int[] columnPositions;

  public UiTableLayout(int rows,int columns) {
    rowPositions=new int[rows+1];
    columnPositions=new int[columns+1];
  }
  public UiTableConstraint createConstraint(int row,int column) { return new UiTableConstraint(row,column); }
  public int getRowPosition(int i) { return rowPositions[i]; }
  public int getColumnPosition(int i) { return columnPositions[i]; }

  private void measure(UiContainer c) {
    int[] heights=new int[rowPositions.length];
    int[] widths=new int[columnPositions.length];
    for (int i=0;i<c.children.size();i++) {
      // Every constraint must be a UiTableConstraint inside the grid, or the cast or the array
      // access throws.
      UiTableConstraint t=(UiTableConstraint) c.constraints.elementAt(i);
      UiDimension d=c.child(i).getPreferredSize();
      // Stored one slot ahead so the prefix sums below give row ends: heights 10 and 12 give
      // positions 0, 10, 22.
      heights[t.row+1]=Math.max(heights[t.row+1],d.getHeight());
      widths[t.column+1]=Math.max(widths[t.column+1],d.getWidth());
    }
    for (int i=1;i<heights.length;i++) rowPositions[i]=rowPositions[i-1]+heights[i];
    for (int i=1;i<widths.length;i++) columnPositions[i]=columnPositions[i-1]+widths[i];
  }

  void layout(UiContainer c) {
    measure(c);
    for (int i=0;i<c.children.size();i++) {
      UiTableConstraint t=(UiTableConstraint) c.constraints.elementAt(i);
      c.child(i).setBounds(columnPositions[t.column],rowPositions[t.row],
        columnPositions[t.column+1]-columnPositions[t.column],rowPositions[t.row+1]-rowPositions[t.row]);
    }
  }

  UiDimension getPreferredSize(UiContainer c) {
    measure(c);
    return new UiDimension(columnPositions[columnPositions.length-1],rowPositions[rowPositions.length-1]);
  }
}
