/*
 * Posts requests to a base URL and hands the parsed answers back on the DisplayManager worker.
 * Each send builds the form body on the caller's thread: the client pairs first, then the extra
 * pairs (the session after login), then the request's params. The network call runs on a new
 * thread, and any failure there, a parse error included, becomes a Network message box.
 */
package unnamed;

import java.io.*;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class Server {
  private static Server instance;
  private final String base;
  private final Screen handler;
  private String[] client=new String[0];
  private String[] extra=new String[0];

  private Server(String base,Screen handler) {
    this.base=base;
    this.handler=handler;
  }

  /**
   * Replaces the shared instance; handler, if set, gets the answers of status sends instead of the
   * shown screen.
   */
  public static Server init(String url,Screen handler) {
    instance=new Server(url,handler);
    return instance;
  }
  public static Server getInstance() { return instance; }
  public void setClient(String name,String version) { client=new String[] {"client",name,"version",version}; }
  public void setExtraParams(String[] pairs) { extra=pairs; }
  /**
   * The id is appended as is, so callers encode it first, as FormScreen does.
   */
  public Request newRequest(String path,String id) { return new Request(base+path+(id==null ? "" : id)); }
  /**
   * The ticker goes on the screen shown at send time and is cleared from that same screen, even if
   * the user has moved on.
   */
  public void send(Request r,final String status) {
    final Screen shown=Screen.shown;
    shown.setStatus(status);
    send(r,new ResponseHandler() {
      public void onResponse(Response response) {
        shown.setStatus("");
        Screen s=handler!=null ? handler : Screen.shown;
        Screen.processResponse(response,s);
      }
    });
  }

  public void send(final Request r,final ResponseHandler h) {
    final StringBuffer body=new StringBuffer();
    String[][] lists={client,extra};
    for (int k=0;k<2;k++) {
      // Pairs are read two at a time and an odd last name is dropped; with client x, version 1,
      // session s1 and param user u the body is client=x&version=1&session=s1&user=u&.
      for (int i=0;i+1<lists[k].length;i+=2) body.append(lists[k][i]).append('=').append(TextCodec.encode(lists[k][i+1])).append('&');
    }
    for (int i=0;i<r.params.length;i++) body.append(r.params[i].getName()).append('=').append(TextCodec.encode(r.params[i].getValue())).append('&');
    new Thread() {
      public void run() {
        try {
          final Response response=new Response(post(r.url,body.toString()));
          DisplayManager.getInstance().runLater(new Runnable() {
            public void run() { h.onResponse(response); }
          });
        } catch (final Exception ex) {
          DisplayManager.getInstance().runLater(new Runnable() {
            public void run() { MessageBox.show("Network",String.valueOf(ex),"OK",null); }
          });
        }
      }
    }.start();
  }

  /**
   * Writes the body as UTF-8, reads the whole answer byte by byte until -1 and decodes it as
   * UTF-8; the connection is closed even when a step throws.
   */
  private static String post(String url,String body) throws Exception {
    HttpConnection c=(HttpConnection) Connector.open(url);
    try {
      c.setRequestMethod(HttpConnection.POST);
      c.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
      if (Platform.name!=null) c.setRequestProperty("User-Agent",Platform.name);
      OutputStream out=c.openOutputStream();
      out.write(body.getBytes("UTF-8"));
      out.close();
      InputStream in=c.openInputStream();
      ByteArrayOutputStream data=new ByteArrayOutputStream();
      for (int b=in.read();b>=0;b=in.read()) data.write(b);
      in.close();
      return new String(data.toByteArray(),"UTF-8");
    } finally {
      c.close();
    }
  }
}
