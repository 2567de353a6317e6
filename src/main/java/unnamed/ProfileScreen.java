/*
 * A list-mode FeedScreen over UserLists whose first entry is the profile at user/profile, followed
 * by the stored lists.
 */
package unnamed;

public final class ProfileScreen extends FeedScreen {
  private ProfileScreen() { super(null,UserLists.getInstance()); }
  public static ProfileScreen create() { return new ProfileScreen(); }

  void addScreens() {
    screens.addElement(new ContentItem("My Profile","user/profile"));
    super.addScreens();
  }
}
