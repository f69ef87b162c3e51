package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belranix.android.utils.AsyncTask;

import java.util.List;

/**
 * A list of a screen feature, filled page by page in the background: the first page is loaded when
 * the feature is created, the next one when the list is scrolled to its end. The rows go into the
 * adapter; with no rows, the list's empty view shows the empty message.
 */
public abstract class ListFeature extends DialogHostActivity implements AbsListView.OnScrollListener {

    private final int listViewId;

    protected final ArrayAdapter adapter;

    private BaseConnectivityView parentFeature;

    private ListView listView;

    private int emptyMessageResId;

    private LoadTask loadTask;

    private boolean endOfList;

    protected ListFeature(int listViewId, ArrayAdapter adapter) {
        this.listViewId = listViewId;
        this.adapter = adapter;
    }

    /** The feature whose screen holds the list. */
    public void setParentFeature(BaseConnectivityView parentFeature) {
        this.parentFeature = parentFeature;
    }

    public ListFeature setEmptyMessage(int emptyMessageResId) {
        this.emptyMessageResId = emptyMessageResId;
        return this;
    }

    /** Loads the rows of the next page; runs off the main thread. */
    protected abstract List loadNextPage();

    /** Paging starts again from the first page. */
    protected abstract void resetPaging();

    protected abstract void onLoadStarted();

    protected abstract void onLoadFinished(List rows);

    /** Removes the rows; the next load starts from the first page. */
    public void clear() {
        cancelLoad();
        adapter.clear();
        resetPaging();
        endOfList = false;
    }

    /** Loads the first page again. */
    public void refresh(boolean refreshing) {
        clear();
        loadMore();
    }

    /** The list came on screen: its first page is loaded if nothing is shown yet. */
    public void onVisible() {
        if (adapter.isEmpty()) {
            loadMore();
        }
    }

    @Override
    public void onCreate(Context context, Bundle savedInstanceState) {
        super.onCreate(context, savedInstanceState);
        if (parentFeature != null) {
            View view = parentFeature instanceof ActivityFeature ? ((ActivityFeature) parentFeature).getView() : null;
            bind(view != null ? view.findViewById(listViewId) : parentFeature.findViewById(listViewId));
            loadMore();
        }
    }

    /** Shows the rows in the list view found under root. */
    protected void bindTo(View root) {
        bind(root.findViewById(listViewId));
    }

    protected ListView getListView() {
        return listView;
    }

    private void bind(View list) {
        listView = (ListView) list;
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        View emptyView = listView.getEmptyView();
        if (emptyView instanceof TextView && emptyMessageResId != 0) {
            ((TextView) emptyView).setText(emptyMessageResId);
        }
    }

    @Override
    public void onDestroy(Context context) {
        cancelLoad();
        super.onDestroy(context);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listView != null && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadMore();
        }
    }

    protected void loadMore() {
        if (loadTask == null && !endOfList) {
            onLoadStarted();
            loadTask = new LoadTask();
            loadTask.execute();
        }
    }

    private void cancelLoad() {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onResume(Context context) {
    }

    @Override
    public void onPause(Context context) {
    }

    @Override
    public void onStop(Context context) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus, Context context) {
    }

    private class LoadTask extends AsyncTask<Void, Void, List> {

        @Override
        protected List doInBackground(Void... params) {
            return loadNextPage();
        }

        @Override
        protected void onPostExecute(List rows) {
            loadTask = null;
            if (rows == null || rows.isEmpty()) {
                endOfList = true;
            } else {
                adapter.addAll(rows);
            }
            onLoadFinished(rows);
        }
    }
}
