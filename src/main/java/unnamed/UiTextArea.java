/*
 * Focusable bordered text view with 3 pixels of padding at the sides and 2 at the top: paint wraps
 * the text to the width and counts the lines, and UP and DOWN scroll one whole line at a time.
 */
package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.*;

public class UiTextArea extends UiComponent {
  String text="";
  int maxSize=1000;
  private int top;
  private int lineCount;
  private final Vector listeners=new Vector();

  public UiTextArea() {
    setFocusable(true);
    setBorderPainted(true);
  }

  public void setText(String text) {
    this.text=text==null ? "" : text;
    top=0;
    repaint();
  }
  public String getText() { return text; }
  public void setMaxSize(int size) { maxSize=size; }

  public void setBorderPainted(boolean b) {
    getSelectedStyle().setBorder(b ? new UiBorder() : null);
    getUnselectedStyle().setBorder(b ? new UiBorder() : null);
  }
  public void addActionListener(UiActionListener l) { listeners.addElement(l); }

  void fireAction() {
    for (int i=0;i<listeners.size();i++) ((UiActionListener) listeners.elementAt(i)).actionPerformed(new UiActionEvent(this));
  }

  boolean keyPressed(int action) {
    // lineCount comes from the last paint, so before any paint DOWN cannot scroll; visible counts
    // the whole lines inside the padding.
    int visible=(height-4)/getStyle().getFont().getHeight();
    int next=top+(action==Canvas.DOWN&&top+visible<lineCount ? 1 : action==Canvas.UP&&top>0 ? -1 : 0);
    if (next==top) return false;
    top=next;
    repaint();
    return true;
  }

  public UiDimension getPreferredSize() {
    Font f=getStyle().getFont();
    return new UiDimension(f.stringWidth(text)+6,f.getHeight()+4);
  }

  protected void paint(UiGraphics g) {
    Font f=getStyle().getFont();
    Vector lines=new Vector();
    int start=0;
    for (int i=0,space=-1;i<text.length();i++) {
      char c=text.charAt(i);
      if (c=='\n') {
        lines.addElement(text.substring(start,i));
        start=i+1;
        space=-1;
      } else if (i>start&&f.substringWidth(text,start,i+1-start)>width-6) {
        lines.addElement(text.substring(start,space>start ? space : i));
        start=space>start ? space+1 : i;
        space=-1;
      }
      if (c==' ') space=i;
    }
    lines.addElement(text.substring(start));
    lineCount=lines.size();
    for (int i=top;i<lineCount;i++) g.g.drawString((String) lines.elementAt(i),x+3,y+2+(i-top)*f.getHeight(),Graphics.TOP | Graphics.LEFT);
  }
}
