/*
 * Zero-based cell coordinates that UiTableLayout reads from a child's constraint.
 */
package unnamed;

public final class UiTableConstraint {
  final int row;
  final int column;

  UiTableConstraint(int row,int column) {
    this.row=row;
    this.column=column;
  }
}
