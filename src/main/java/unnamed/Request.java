/*
 * url is the full address from Server.newRequest; params starts empty so that send needs no null
 * check.
 */
package unnamed;

public final class Request {
  final String url;
  public NameValue[] params=new NameValue[0];

  Request(String url) {
    this.url=url;
  }
}
