package unnamed;

/** The user lists (followed, followers) of the logged-in user. */
public final class UserLists extends BlogLists {
    private static UserLists instance = null;

    public static UserLists getInstance() {
        if (instance == null) {
            instance = new UserLists();
        }
        return instance;
    }
}
