/*
 * Paints one list row: a full-width background in the selected or unselected style, then the
 * item's toString at the left margin, one pixel down.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class UiListRenderer {
  int getItemHeight(Font f) { return f.getHeight()+2; }

  void paintItem(UiGraphics g,UiList list,Object item,int y,boolean selected) {
    UiStyle s=selected ? list.getSelectedStyle() : list.getUnselectedStyle();
    g.g.setColor(s.bgColor);
    g.g.fillRect(list.x,y,list.width,getItemHeight(s.getFont()));
    g.g.setColor(s.getFgColor());
    g.g.drawString(item.toString(),list.x+s.margin[2],y+1,Graphics.TOP | Graphics.LEFT);
  }
}
