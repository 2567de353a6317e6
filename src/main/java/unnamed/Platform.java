/*
 * init must run before requests are sent for Server to use this platform name as User-Agent; until
 * then the name is null and the header is left out.
 */
package unnamed;

public final class Platform {
  static String name;
  public static void init() { name=System.getProperty("microedition.platform"); }
}
