/*
 * Parses the whole text once, in the constructor, into nested Hashtables, Vectors and Strings, and
 * answers path lookups from that tree. Every scalar, numbers and bare true or null included, is
 * kept as its text, so callers convert it with getInt or Integer.parseInt.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
* A lenient JSON reader: ' strings, bare words, trailing commas. Values are looked up by
* paths such as a.b[2].c or [0].name.
*/
public final class Response {
  private final String text;
  private int pos;
  private final Object root;

  public Response(String text) {
    this.text=text;
    root=read();
  }

  /**
   * Skips whitespace and peeks without consuming; running off the end throws
   * StringIndexOutOfBoundsException, so empty text or an unclosed structure throws.
   */
  private char next() {
    while (Character.isWhitespace(text.charAt(pos))) pos++;
    return text.charAt(pos);
  }

  private Object read() {
    char c=next();
    if (c=='{'||c=='[') {
      pos++;
      Hashtable object=c=='{' ? new Hashtable() : null;
      Vector array=new Vector();
      while (true) {
        c=next();
        // Either closer ends either structure; an object is returned whenever one was opened with
        // {.
        if (c=='}'||c==']') {
          pos++;
          return object!=null ? (Object) object : array;
        } else if (c==',') {
          pos++;
        } else if (object!=null) {
          // Keys are parsed like any value, and the one character after a key is skipped whatever
          // it is, since a : is expected there.
          Object key=read();
          next();
          pos++;
          object.put(key,read());
        } else {
          array.addElement(read());
        }
      }
    }
    StringBuffer b=new StringBuffer();
    if (c=='\'') {
      for (char d=text.charAt(++pos);d!=c;d=text.charAt(++pos)) {
        // A backslash makes the next character literal, so \' keeps a quote and \n yields n.
        if (d=='\\') d=text.charAt(++pos);
        b.append(d);
      }
      pos++;
    } else {
      while (pos<text.length()&&",:]} \t\r\n".indexOf(text.charAt(pos))<0) b.append(text.charAt(pos++));
    }
    return b.toString();
  }

  /**
   * Each path token indexes a Vector, where an index past the end gives null, or keys a Hashtable;
   * reaching a String while tokens are left also gives null.
   */
  private Object get(String path) {
    Object o=root;
    Tokenizer t=new Tokenizer(path,".[]");
    while (o!=null&&t.hasMoreTokens()) {
      String key=t.nextToken();
      if (o instanceof Vector) {
        int i=Integer.parseInt(key);
        o=i<((Vector) o).size() ? ((Vector) o).elementAt(i) : null;
      } else if (o instanceof Hashtable) {
        o=((Hashtable) o).get(key);
      } else {
        o=null;
      }
    }
    return o;
  }

  public String getString(String path) {
    Object o=get(path);
    // A missing value, or one that is an object or an array, gives null.
    return o instanceof String ? (String) o : null;
  }

  /** The size of an array, else the value as a number; throws when it is missing or bad. */
  public int getInt(String path) {
    Object o=get(path);
    if (o instanceof Vector) return ((Vector) o).size();
    return Integer.parseInt((String) o);
  }
}
