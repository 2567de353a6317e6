/*
 * Immutable width and height pair returned by preferred-size calculations.
 */
package unnamed;

public final class UiDimension {
  private final int width;
  private final int height;

  public UiDimension(int width,int height) {
    this.width=width;
    this.height=height;
  }
  public int getWidth() { return width; }
  public int getHeight() { return height; }
}
