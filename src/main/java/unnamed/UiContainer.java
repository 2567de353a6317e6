/*
 * Keeps children and their layout constraints in two parallel vectors with matching indices, with
 * a column box layout by default; adding or replacing a child sets its parent and calls its
 * initComponent. Layout, focus collection and painting recurse through nested containers.
 */
package unnamed;

import java.util.Vector;

public class UiContainer extends UiComponent {
  final Vector children=new Vector();
  final Vector constraints=new Vector();
  private UiLayout layout;
  public UiContainer() { this(new UiBoxLayout(2)); }
  public UiContainer(UiLayout layout) { this.layout=layout; }

  public void addComponent(Object constraint,UiComponent c) {
    children.addElement(c);
    constraints.addElement(constraint);
    c.parent=this;
    c.initComponent();
  }
  public void addChild(UiComponent c) { addComponent(null,c); }

  public void removeAll() {
    for (int i=0;i<children.size();i++) ((UiComponent) children.elementAt(i)).deinitialize();
    children.removeAllElements();
    constraints.removeAllElements();
  }

  void replace(UiComponent old,UiComponent c) {
    old.deinitialize();
    // old must be a child, or indexOf gives -1 and setElementAt throws; the constraint at that
    // index stays for c.
    children.setElementAt(c,children.indexOf(old));
    c.parent=this;
    c.initComponent();
  }
  public UiLayout getLayout() { return layout; }
  public void setLayout(UiLayout layout) { this.layout=layout; }
  UiComponent child(int i) { return (UiComponent) children.elementAt(i); }
  public UiDimension getPreferredSize() { return layout.getPreferredSize(this); }

  void doLayout() {
    // The layout sets each child's bounds first, so nested containers then lay out inside their
    // new size.
    layout.layout(this);
    for (int i=0;i<children.size();i++) {
      if (child(i) instanceof UiContainer) ((UiContainer) child(i)).doLayout();
    }
  }

  void collectFocusable(Vector v) {
    for (int i=0;i<children.size();i++) {
      if (child(i) instanceof UiContainer) {
        ((UiContainer) child(i)).collectFocusable(v);
      } else if (child(i).focusable) {
        v.addElement(child(i));
      }
    }
  }

  void paintComponent(UiGraphics g) {
    super.paintComponent(g);
    // Child bounds are relative to this container, so the origin moves to its corner and back.
    g.translate(x,y);
    for (int i=0;i<children.size();i++) child(i).paintComponent(g);
    g.translate(-x,-y);
  }
}
