/*
 * Draws its text at the style's top margin, placed by alignment and moved left by the ticker
 * shift; the preferred size is the text width and font height plus margins.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** One line of text, aligned 1 left, 3 right or 4 centre; its ticker scrolls it. */
public class UiLabel extends UiComponent {
  private String text;
  private int alignment=1;
  private boolean tickerEnabled;
  private Timer ticker;
  private int shift;
  public UiLabel() { this(""); }
  public UiLabel(String text) { this.text=text; }

  public void setText(String text) {
    this.text=text;
    repaint();
  }
  public void setAlignment(int alignment) { this.alignment=alignment; }
  public void setTickerEnabled(boolean b) { tickerEnabled=b; }
  public boolean isTickerRunning() { return ticker!=null; }

  /**
   * Does nothing unless the ticker is enabled; a running timer is cancelled first, then a new one
   * moves the text 2 pixels every delay milliseconds.
   */
  public void startTicker(long delay,final boolean rightToLeft) {
    if (!tickerEnabled) return;
    deinitialize();
    shift=0;
    ticker=new Timer();
    ticker.schedule(new TimerTask() {
      public void run() {
        int w=getStyle().getFont().stringWidth(text);
        shift+=rightToLeft ? 2 : -2;
        // Past either limit the shift jumps: right to left restarts at -width, drawing the text a
        // label width further right, and the other way restarts at the text width.
        if (shift>w||shift<-width) shift=rightToLeft ? -width : w;
        repaint();
      }
    },delay,delay);
  }

  public void deinitialize() {
    if (ticker!=null) {
      ticker.cancel();
      ticker=null;
    }
  }

  public UiDimension getPreferredSize() {
    UiStyle s=getStyle();
    Font f=s.getFont();
    return new UiDimension(f.stringWidth(text)+s.margin[2]+s.margin[3],f.getHeight()+s.margin[0]+s.margin[1]);
  }

  protected void paint(UiGraphics g) {
    int[] m=getStyle().margin;
    int w=getStyle().getFont().stringWidth(text);
    int tx=alignment==3 ? x+width-w-m[3] : alignment==4 ? x+(width-w)/2 : x+m[2];
    g.g.drawString(text,tx-shift,y+m[0],Graphics.TOP | Graphics.LEFT);
  }
}
