/*
 * One shared instance, created on the first getInstance call.
 */
package unnamed;

public final class UserLists extends BlogLists {
  private static UserLists instance;

  public static UserLists getInstance() {
    if (instance==null) instance=new UserLists();
    return instance;
  }
}
