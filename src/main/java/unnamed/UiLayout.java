/*
 * Strategy a container uses to set child bounds and measure itself.
 */
package unnamed;

public abstract class UiLayout {
  abstract void layout(UiContainer c);
  abstract UiDimension getPreferredSize(UiContainer c);
}
