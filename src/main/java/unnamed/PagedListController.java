package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.belranix.android.connector.base.BaseResultArrayList;

import java.util.List;

/**
 * A paged list that its screen attaches to a view itself: pages of pageSize rows come from the
 * loader, counted from the rows loaded so far. The screen may also set, add or change rows it
 * already holds.
 */
public class PagedListController extends ListFeature {

    private PageLoader loader;

    private int pageSize = 20;

    private int loaded;

    /** False once a page said that no more follow (BaseResultArrayList.hasMore), until paging restarts. */
    private volatile boolean more = true;

    private int backgroundColorRes;

    private int emptyBackgroundColorRes;

    public PagedListController(int listViewId, ArrayAdapter adapter) {
        super(listViewId, adapter);
    }

    public PagedListController setLoader(PageLoader loader) {
        this.loader = loader;
        return this;
    }

    public PagedListController setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public PagedListController setEmptyText(int emptyTextResId) {
        setEmptyMessage(emptyTextResId);
        return this;
    }

    public void setBackgroundColorRes(int colorRes) {
        this.backgroundColorRes = colorRes;
    }

    public void setEmptyBackgroundColorRes(int colorRes) {
        this.emptyBackgroundColorRes = colorRes;
    }

    /** Shows the rows in the list under root; with loadNow the first page is loaded at once. */
    public void attach(Context context, boolean loadNow, View root, Bundle savedState) {
        bindTo(root);
        ListView listView = getListView();
        if (backgroundColorRes != 0) {
            listView.setBackgroundColor(ContextCompat.getColor(context, backgroundColorRes));
        }
        View emptyView = listView.getEmptyView();
        if (emptyView != null && emptyBackgroundColorRes != 0) {
            emptyView.setBackgroundColor(ContextCompat.getColor(context, emptyBackgroundColorRes));
        }
        if (loadNow) {
            loadMore();
        }
    }

    /** The rows of the list become these items. */
    public void setItems(List items, ListFeature list, boolean notify) {
        list.adapter.setNotifyOnChange(false);
        list.adapter.clear();
        list.adapter.addAll(items);
        if (notify) {
            list.adapter.notifyDataSetChanged();
        }
    }

    /** Adds the items to the rows of the list. */
    public void addItems(List items, ListFeature list) {
        list.adapter.addAll(items);
    }

    /**
     * Applies changed items to the rows: a row equal to a changed item is replaced by it, or removed
     * when the item is that very row (a row dropped from the list).
     */
    public void applyChanges(List changes) {
        for (Object change : changes) {
            int position = adapter.getPosition(change);
            if (position < 0) {
                continue;
            }
            Object row = adapter.getItem(position);
            adapter.remove(row);
            if (row != change) {
                adapter.insert(change, position);
            }
        }
    }

    /** With reloading, the rows are dropped and the first page is loaded again. */
    public void setReloading(boolean reloading) {
        if (reloading) {
            refresh(true);
        }
    }

    @Override
    public void resetPaging() {
        loaded = 0;
        more = true;
    }

    @Override
    protected List loadNextPage() {
        if (!more) {
            return null;
        }
        List page = loader.loadInBackground(loaded, pageSize, new Void[0]);
        more = page instanceof BaseResultArrayList ? ((BaseResultArrayList) page).hasMore() : page != null && !page.isEmpty();
        if (page != null) {
            loaded += page.size();
        }
        return page;
    }

    @Override
    protected void onLoadStarted() {
        loader.onLoadStarted();
    }

    @Override
    protected void onLoadFinished(List rows) {
        loader.onLoadFinished(rows);
    }
}
