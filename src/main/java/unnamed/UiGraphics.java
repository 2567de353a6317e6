/*
 * Wraps the platform Graphics; components reach the raw object through g.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class UiGraphics {
  final Graphics g;

  UiGraphics(Graphics g) {
    this.g=g;
  }
  public void translate(int x,int y) { g.translate(x,y); }
  public void setColor(int rgb) { g.setColor(rgb); }
  public void drawLine(int x1,int y1,int x2,int y2) { g.drawLine(x1,y1,x2,y2); }
}
