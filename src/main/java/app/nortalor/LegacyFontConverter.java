/*
 * Implements FontConverter by handing each string to TextUtil.translateMarkup and returning its
 * result.
 */
package app.nortalor;

import unnamed.FontConverter;
import unnamed.TextUtil;

final class LegacyFontConverter implements FontConverter {
  public String convert(String s) { return TextUtil.translateMarkup(s); }
}
