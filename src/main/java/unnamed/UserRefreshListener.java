package unnamed;

/**
 * Callback with a single notification that a user has been refreshed.
 */
public interface UserRefreshListener {
    void userHasBeenRefreshed();
}
