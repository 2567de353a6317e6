/*
 * Focusable list drawing the items of its own model through a replaceable renderer; FIRE on a
 * valid selection tells every listener, and UP and DOWN move the selection.
 */
package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Canvas;

public class UiList extends UiComponent {
  private final UiListModel model=new UiListModel();
  private UiListRenderer renderer=new UiListRenderer();
  private int selected=-1;
  private final Vector listeners=new Vector();
  public UiList() { setFocusable(true); }
  public UiListModel getModel() { return model; }
  public void setRenderer(UiListRenderer renderer) { this.renderer=renderer; }

  public void setSelectedIndex(int i) {
    selected=i;
    repaint();
  }
  public void addListListener(UiListListener l) { listeners.addElement(l); }

  boolean keyPressed(int action) {
    if (action==Canvas.FIRE&&selected>=0&&selected<model.getSize()) {
      for (int i=0;i<listeners.size();i++) ((UiListListener) listeners.elementAt(i)).itemPicked(this,selected);
      return true;
    }
    int next=selected+(action==Canvas.DOWN ? 1 : action==Canvas.UP ? -1 : 0);
    // Returning false at either end, or for other keys, lets the form move focus instead.
    if (next==selected||next<0||next>=model.getSize()) return false;
    setSelectedIndex(next);
    return true;
  }
  public UiDimension getPreferredSize() { return new UiDimension(0,model.getSize()*renderer.getItemHeight(getStyle().getFont())); }

  protected void paint(UiGraphics g) {
    int h=renderer.getItemHeight(getStyle().getFont());
    // Scrolls so the selection is the last whole row: height 40, row height 14 and selection 5
    // give first row 4.
    int first=Math.max(0,selected-height/h+1);
    for (int i=first;i<model.getSize();i++) renderer.paintItem(g,this,model.getItemAt(i),y+(i-first)*h,i==selected&&hasFocus());
  }
}
