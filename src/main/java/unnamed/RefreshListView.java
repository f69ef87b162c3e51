package unnamed;

import java.util.List;

/**
 * A list screen that {@link RefreshListTask} refreshes: it loads the items in the background and
 * shows them when they arrive.
 */
public interface RefreshListView extends ContextLifecycle {

    /** Loads the items; called off the main thread. */
    List fetchItems();

    void setItems(List items);

    void finishLoading();

    /** Called after a refresh that showed the refresh indicator. */
    void notifyRefreshed();
}
