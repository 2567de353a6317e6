/*
 * Keeps one shared, ordered list of FeedSpec entries for the current user; FeedScreen.blogFeeds
 * builds one sub-screen per entry.
 */
package unnamed;

import java.util.Vector;

public class BlogLists {
  private static BlogLists instance;
  private String user;
  final Vector feeds=new Vector();
  BlogLists() {}

  public static BlogLists getInstance() {
    if (instance==null) instance=new BlogLists();
    return instance;
  }

  public void setUser(String user) {
    // Switching to a different user empties the list, and so does the first call, since no user is
    // stored yet; a null user throws.
    if (!user.equals(this.user)) feeds.removeAllElements();
    this.user=user;
  }

  /**
   * Replaces the entry whose getKey, its path, equals key in place, keeping its position;
   * otherwise the feed is appended.
   */
  public void put(String key,FeedSpec feed) {
    for (int i=0;i<feeds.size();i++) {
      if (((FeedSpec) feeds.elementAt(i)).getKey().equals(key)) {
        feeds.setElementAt(feed,i);
        return;
      }
    }
    feeds.addElement(feed);
  }
}
