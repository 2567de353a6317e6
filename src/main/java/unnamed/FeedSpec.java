/*
 * Immutable settings for one FeedScreen; its path also serves as the key BlogLists.put uses to
 * replace an entry.
 */
package unnamed;

public final class FeedSpec {
  final String title;
  final String path;
  final int count;
  final String[] menus;
  final boolean users;
  final boolean showAuthor;

  public FeedSpec(String title,String path,int count,String[] menus,boolean users,boolean showAuthor) {
    this.title=title;
    this.path=path;
    this.count=count;
    this.menus=menus;
    this.users=users;
    this.showAuthor=showAuthor;
  }
  public String getKey() { return path; }
}
