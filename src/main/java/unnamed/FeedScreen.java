/*
 * Works in one of two modes, chosen by which constructor argument is set. With a FeedSpec it posts
 * the spec's path with a count, lists one line per result and, on a pick, shows that entry or
 * offers the spec's first menu action. With a BlogLists it lists one sub-screen per stored feed
 * and opens the picked one. items keeps the last Response, so a pick reads from the same data its
 * row was built from.
 */
package unnamed;

import java.util.Vector;

/** Lists the items of a feed, or the feeds of a list to choose from. */
public class FeedScreen extends ScreenModule implements ResponseHandler,UiListListener {
  private final FeedSpec spec;
  private final BlogLists feeds;
  Vector screens;
  private UiList list;
  private Response items;

  FeedScreen(FeedSpec spec,BlogLists feeds) {
    this.spec=spec;
    this.feeds=feeds;
    if (spec!=null) {
      title=spec.title;
      setServicePath(spec.path);
    }
  }
  /**
   * Posts rss/ with count=20 and shows each message with its author in front; there are no menus,
   * so a pick only shows a notice.
   */
  public static FeedScreen webFeeds() { return new FeedScreen(new FeedSpec("Web","rss/",20,null,false,true),null); }
  public static FeedScreen blogFeeds() { return new FeedScreen(null,BlogLists.getInstance()); }
  public void setPath(String path) { setServicePath(path); }

  /**
   * Needs screens to exist already, as createContent arranges; subclasses may add entries before
   * or after these.
   */
  void addScreens() {
    for (int i=0;i<feeds.feeds.size();i++) screens.addElement(new FeedScreen((FeedSpec) feeds.feeds.elementAt(i),null));
  }

  public UiContainer createContent() {
    UiContainer content=new UiContainer(new UiBorderLayout());
    list=new UiList();
    list.addListListener(this);
    content.addComponent("Center",list);
    if (feeds!=null) {
      screens=new Vector();
      addScreens();
      for (int i=0;i<screens.size();i++) list.getModel().addItem(((Screen) screens.elementAt(i)).getTitle());
      list.setSelectedIndex(0);
    } else {
      refresh();
    }
    return content;
  }
  public void onShow() { list.requestFocus(); }

  /**
   * Does nothing in list mode, since the sub-screens come from memory.
   */
  protected void refresh() {
    if (feeds==null) {
      Request r=Server.getInstance().newRequest(servicePath,null);
      r.params=new NameValue[] {new NameValue("count",String.valueOf(spec.count))};
      Server.getInstance().send(r,this);
    }
  }
  private String item(int i,String key) { return items.getString("result["+i+"]."+key); }
  public void onResponse(Response r) {
    items=r;
    while (list.getModel().getSize()>0) list.getModel().removeItem(0);
    // Rows continue until result[i] lacks the needed key, so the first entry without it ends the
    // list.
    for (int i=0;item(i,spec.users ? "username" : "message")!=null;i++) {
      String line=spec.users ? item(i,"username")
        : (spec.showAuthor ? item(i,"author.username")+": " : "")+item(i,"message");
      // With author user1 and message hi, the row reads user1: hi, then the age that
      // TextUtil.timeAgo gives for the time value, in parentheses.
      if (item(i,"time")!=null) line+=" ("+TextUtil.timeAgo(Long.parseLong(item(i,"time")))+")";
      list.getModel().addItem(line);
    }
    list.setSelectedIndex(0);
    processResponse(r,this);
  }

  public void itemPicked(UiList l,int index) {
    if (screens!=null) {
      ((Screen) screens.elementAt(index)).show(null,null);
      return;
    }
    String user=item(index,spec.users ? "username" : "author.username");
    String msg=spec.users ? user : item(index,"message");
    if (spec.menus==null) {
      showNotice(msg);
    } else if (MessageBox.show(title,msg,spec.menus[0],"Back")) {
      Request r=Server.getInstance().newRequest("user/"+spec.menus[0],null);
      r.params=new NameValue[] {new NameValue("user",user)};
      Server.getInstance().send(r,new ResponseHandler() {
        public void onResponse(Response answer) {
          processResponse(answer,FeedScreen.this);
          refresh();
        }
      });
    }
  }
}
