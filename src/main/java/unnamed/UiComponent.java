/*
 * Base of the widget tree, holding bounds relative to the parent's origin, the parent link, focus
 * and enabled flags, two styles and a property table. Focus, hasFocus and repaint go through the
 * enclosing UiForm, found by walking parent links, so they do nothing until the component sits
 * inside a form. paintComponent wraps the paint hook with clipping, background, color, font and
 * border.
 */
package unnamed;

import java.util.Hashtable;
import javax.microedition.lcdui.Graphics;

public class UiComponent {
  int x,y,width,height;
  UiContainer parent;
  boolean focusable;
  boolean enabled=true;
  private String uiid;
  private final UiStyle unselectedStyle=new UiStyle(false);
  private final UiStyle selectedStyle=new UiStyle(true);
  private final Hashtable properties=new Hashtable();
  public int getX() { return x; }
  public int getY() { return y; }
  public int getWidth() { return width; }
  public int getHeight() { return height; }

  void setBounds(int x,int y,int width,int height) {
    this.x=x;
    this.y=y;
    this.width=width;
    this.height=height;
  }

  public UiDimension getPreferredSize() { return new UiDimension(0,0); }
  /**
   * This is always the unselected style; the selected one is used only while painting with focus.
   */
  public UiStyle getStyle() { return unselectedStyle; }
  public UiStyle getSelectedStyle() { return selectedStyle; }
  public UiStyle getUnselectedStyle() { return unselectedStyle; }

  boolean hasFocus() {
    UiForm form=getParentForm();
    return form!=null&&form.focused==this;
  }
  public void setUIID(String id) { uiid=id; }
  public void setFocusable(boolean b) { focusable=b; }

  public void requestFocus() {
    UiForm form=getParentForm();
    if (form!=null) {
      form.focused=this;
      repaint();
    }
  }

  public UiForm getParentForm() {
    UiComponent c=this;
    while (c!=null&&!(c instanceof UiForm)) c=c.parent;
    return (UiForm) c;
  }
  public void setEnabled(boolean b) { enabled=b; }
  public void setProperty(String key,Object value) { properties.put(key,value); }
  public Object getProperty(String key) { return properties.get(key); }

  public void repaint() {
    UiForm form=getParentForm();
    if (form!=null) form.canvas.repaint();
  }

  /** Paints the component's own look; the origin is its parent's. */
  protected void paint(UiGraphics g) {}
  public void initComponent() {}
  public void deinitialize() {}
  boolean keyPressed(int action) { return false; }
  void paintComponent(UiGraphics g) {
    Graphics lg=g.g;
    // The clip is saved here and restored at the end, so siblings painted later are not clipped to
    // this component.
    int cx=lg.getClipX(),cy=lg.getClipY(),cw=lg.getClipWidth(),ch=lg.getClipHeight();
    lg.clipRect(x,y,width,height);
    UiStyle s=hasFocus() ? selectedStyle : unselectedStyle;
    // Any nonzero value fills the bounds opaquely; zero leaves the parent's pixels showing.
    if (s.bgTransparency!=0) {
      lg.setColor(s.bgColor);
      lg.fillRect(x,y,width,height);
    }
    lg.setColor(s.getFgColor());
    lg.setFont(s.getFont());
    if (s.border!=null) s.border.paint(g,this);
    paint(g);
    lg.setClip(cx,cy,cw,ch);
  }
}
