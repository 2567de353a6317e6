/*
 * decode reverses encode for ASCII input, and FormScreen uses it to unpack a nested form spec.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/** Percent-encoding of UTF-8 bytes, as in form-urlencoded bodies; ' stays as it is. */
public final class TextCodec {
  private static final String PLAIN="-_.*'";

  /**
   * é is the bytes C3 A9 and becomes %C3%A9; a space becomes +, and a byte below 16 gets a leading
   * zero, as in %0A. A null string throws inside the try, so the result is then empty.
   */
  public static String encode(String s) {
    StringBuffer b=new StringBuffer();
    try {
      byte[] data=s.getBytes("UTF-8");
      for (int i=0;i<data.length;i++) {
        int c=data[i] & 0xff;
        if (c==' ') {
          b.append('+');
        } else if (c<128&&(Character.isLetterOrDigit((char) c)||PLAIN.indexOf(c)>=0)) {
          b.append((char) c);
        } else {
          b.append(c<16 ? "%0" : "%").append(Integer.toHexString(c).toUpperCase());
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return b.toString();
  }

  public static String decode(String s) {
    ByteArrayOutputStream out=new ByteArrayOutputStream();
    // Characters other than % and + are written as their low byte, so the input must be ASCII; a %
    // without two hex digits after it throws.
    for (int i=0;i<s.length();i++) {
      char c=s.charAt(i);
      if (c=='%') {
        out.write(Integer.parseInt(s.substring(i+1,i+3),16));
        i+=2;
      } else {
        out.write(c=='+' ? ' ' : c);
      }
    }
    try {
      return new String(out.toByteArray(),"UTF-8");
    } catch (Exception ex) {
      return null;
    }
  }
}
