package unnamed;

public final class UserLists extends BlogLists {
  private static UserLists instance=null;

  public static UserLists getInstance() {
    if (instance==null) instance=new UserLists();
    return instance;
  }
}
