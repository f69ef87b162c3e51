package unnamed;

import com.belranix.android.connector.base.BaseResultArrayList;

import java.util.List;

/**
 * Where a paged list gets its rows: a page is loaded off the main thread from an offset, and the
 * source is told when a load starts and when it has finished.
 */
public interface DataSource<P> {

    void onLoadStarted();

    void onLoadFinished(List list);

    /** The rows from offset on, at most limit of them; null when nothing can be loaded. */
    BaseResultArrayList loadPage(long offset, int limit, P... params);
}
