package unnamed;

/**
 * Callbacks a view receives when it is shown, hidden and destroyed.
 */
public interface ViewLifecycle {

    void onShow();

    void onHide();

    void onDestroy();

}
