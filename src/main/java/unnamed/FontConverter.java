/*
 * Screen.convert passes text through the converter set with setConverter, or returns it unchanged
 * when none is set.
 */
package unnamed;

public interface FontConverter {
  String convert(String s);
}
