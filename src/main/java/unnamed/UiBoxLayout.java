/*
 * Places children back to back along one axis at their preferred extent and full cross extent, and
 * reports the sum along the axis and the maximum across it.
 */
package unnamed;

/** Children in a row (axis 1) or a column (axis 2); the last one takes the rest. */
public final class UiBoxLayout extends UiLayout {
  private final boolean row;
  public UiBoxLayout(int axis) { row=axis==1; }

  void layout(UiContainer c) {
    int pos=0;
    for (int i=0;i<c.children.size();i++) {
      UiDimension d=c.child(i).getPreferredSize();
      // The last child is stretched: with width 100 and preferred widths 30, 20 and 40, the x
      // values are 0, 30, 50 and the widths 30, 20, 50.
      boolean last=i==c.children.size()-1;
      if (row) {
        c.child(i).setBounds(pos,0,last ? c.width-pos : d.getWidth(),c.height);
        pos+=d.getWidth();
      } else {
        c.child(i).setBounds(0,pos,c.width,last ? c.height-pos : d.getHeight());
        pos+=d.getHeight();
      }
    }
  }

  UiDimension getPreferredSize(UiContainer c) {
    int w=0;
    int h=0;
    for (int i=0;i<c.children.size();i++) {
      UiDimension d=c.child(i).getPreferredSize();
      w=row ? w+d.getWidth() : Math.max(w,d.getWidth());
      h=row ? Math.max(h,d.getHeight()) : h+d.getHeight();
    }
    return new UiDimension(w,h);
  }
}
