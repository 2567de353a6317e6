/*
 * Root of a component tree drawn on its own canvas, which on each paint sizes the form to the
 * canvas, lays it out and paints it. Keys become game actions, handled later through runLater.
 */
package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class UiForm extends UiContainer {
  final Canvas canvas;
  UiComponent focused;

  public UiForm(String title) {
    canvas=new Canvas() {
      protected void paint(Graphics g) {
        setBounds(0,0,getWidth(),getHeight());
        doLayout();
        paintComponent(new UiGraphics(g));
      }

      protected void keyPressed(int keyCode) {
        final int action=getGameAction(keyCode);
        DisplayManager.getInstance().runLater(new Runnable() {
          public void run() { key(action); }
        });
      }
    };
    canvas.setTitle(title);
  }
  public UiComponent getFocused() { return focused; }

  void key(int action) {
    if (focused!=null&&focused.keyPressed(action)) return;
    if (action==Canvas.UP||action==Canvas.DOWN) {
      Vector v=new Vector();
      collectFocusable(v);
      // indexOf gives -1 when nothing is focused, so DOWN then picks the first focusable
      // component.
      int i=v.indexOf(focused)+(action==Canvas.DOWN ? 1 : -1);
      if (i>=0&&i<v.size()) ((UiComponent) v.elementAt(i)).requestFocus();
    }
  }
}
