package unnamed;

import java.util.List;

/**
 * Where a paged list controller gets its rows: count rows from the first one, loaded off the main
 * thread, and told when a load starts and when it has finished.
 */
public interface PageLoader {

    List loadInBackground(int first, int count, Object[] params);

    void onLoadStarted();

    void onLoadFinished(List items);
}
