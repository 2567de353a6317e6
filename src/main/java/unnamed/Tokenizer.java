/*
 * Keeps a cursor into the string that each nextToken call moves past one token; hasMoreTokens and
 * countTokens only look ahead and never move it.
 */
package unnamed;

/** Splits at any char of the delimiters; empty tokens are skipped. */
public final class Tokenizer {
  private final String s;
  private final String delims;
  private int pos;

  public Tokenizer(String s,String delims) {
    this.s=s;
    this.delims=delims;
  }

  /**
   * Moves p past every char whose delimiter test equals delim; on "a,,b" with "," as delimiter,
   * skip(1,true) gives 3.
   */
  private int skip(int p,boolean delim) {
    while (p<s.length()&&(delims.indexOf(s.charAt(p))>=0)==delim) p++;
    return p;
  }
  public boolean hasMoreTokens() { return skip(pos,true)<s.length(); }

  public String nextToken() {
    int start=skip(pos,true);
    pos=skip(start,false);
    return s.substring(start,pos);
  }

  public int countTokens() {
    int n=0;
    for (int p=skip(pos,true);p<s.length();p=skip(skip(p,false),true)) n++;
    return n;
  }
}
