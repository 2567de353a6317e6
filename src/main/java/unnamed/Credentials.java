/*
 * Builds the padded Base64 text of user:secret from its UTF-8 bytes, and returns null if UTF-8 is
 * unavailable.
 */
package unnamed;

public final class Credentials {
  private static final String ALPHABET="ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

  public static String encode(String user,String secret) {
    byte[] data;
    try {
      data=(user+":"+secret).getBytes("UTF-8");
    } catch (Exception ex) {
      return null;
    }
    StringBuffer b=new StringBuffer();
    for (int i=0;i<data.length;i+=3) {
      int n=(data[i] & 0xff) << 16;
      if (i+1<data.length) n |= (data[i+1] & 0xff) << 8;
      if (i+2<data.length) n |= data[i+2] & 0xff;
      // Each 3-byte group gives four 6-bit indexes; with 4 input bytes the last group holds one
      // byte and ends in ==, and a last group of two bytes ends in one =.
      for (int k=0;k<4;k++) b.append(i+k-1<data.length ? ALPHABET.charAt((n >> (18-6*k)) & 63) : '=');
    }
    return b.toString();
  }
}
