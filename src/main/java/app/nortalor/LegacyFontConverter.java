package app.nortalor;

import unnamed.FontConverter;
import unnamed.TextUtil;

/** Turns the <l>...</l> transliterations into the legacy font's code points of the char map. */
final class LegacyFontConverter implements FontConverter {
    public String convert(String s) {
        return TextUtil.translateMarkup(s);
    }
}
