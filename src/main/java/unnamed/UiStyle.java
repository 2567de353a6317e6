/*
 * Colors, background opacity, margins and border for one focus state; both colors come from
 * Screen.color by focus, and getFont builds the system font each call.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public final class UiStyle {
  int bgColor;
  private final int fgColor;
  int bgTransparency=255;
  /**
   * The order is top, bottom, left, right, as setMargin takes them.
   */
  final int[] margin={1,1,2,2};
  UiBorder border;

  UiStyle(boolean focused) {
    bgColor=Screen.color(focused ? 2 : 0);
    fgColor=Screen.color(focused ? 3 : 1);
  }
  public void setBgColor(int rgb) { bgColor=rgb; }
  public int getFgColor() { return fgColor; }
  public void setBgTransparency(int t) { bgTransparency=t; }

  public void setMargin(int top,int bottom,int left,int right) {
    margin[0]=top;
    margin[1]=bottom;
    margin[2]=left;
    margin[3]=right;
  }
  public void setBorder(UiBorder b) { border=b; }
  public Font getFont() { return Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Screen.fontSize); }
}
