/*
 * Stacks "North" children down from the top and "South" children up from the bottom, each at full
 * width and preferred height, then gives every "Center" child the band left between them.
 */
package unnamed;

public final class UiBorderLayout extends UiLayout {
  void layout(UiContainer c) {
    int top=0;
    int bottom=c.height;
    for (int i=0;i<c.children.size();i++) {
      int h=c.child(i).getPreferredSize().getHeight();
      if ("North".equals(c.constraints.elementAt(i))) {
        c.child(i).setBounds(0,top,c.width,h);
        top+=h;
      } else if ("South".equals(c.constraints.elementAt(i))) {
        bottom-=h;
        c.child(i).setBounds(0,bottom,c.width,h);
      }
    }
    // Center needs the final top and bottom, so it gets a second pass: with height 100, North 20
    // and South 15, Center gets y 20 and height 65.
    for (int i=0;i<c.children.size();i++) {
      if ("Center".equals(c.constraints.elementAt(i))) c.child(i).setBounds(0,top,c.width,bottom-top);
    }
  }

  UiDimension getPreferredSize(UiContainer c) {
    int w=0;
    int h=0;
    for (int i=0;i<c.children.size();i++) {
      UiDimension d=c.child(i).getPreferredSize();
      w=Math.max(w,d.getWidth());
      h+=d.getHeight();
    }
    return new UiDimension(w,h);
  }
}
