/*
 * Draws a one-pixel outline just inside the component's bounds.
 */
package unnamed;

public class UiBorder {
  void paint(UiGraphics g,UiComponent c) { g.g.drawRect(c.getX(),c.getY(),c.getWidth()-1,c.getHeight()-1); }
}
