package unnamed;

import android.widget.ArrayAdapter;

import java.util.List;

/**
 * A list feature whose pages come from a data source by offset: each page asks for pageSize rows
 * from the number of rows loaded so far.
 */
public class PagedListFeature extends ListFeature {

    private DataSource source;

    private int pageSize = 20;

    private long offset;

    public PagedListFeature(int listViewId, ArrayAdapter adapter) {
        super(listViewId, adapter);
    }

    public PagedListFeature setSource(DataSource source) {
        this.source = source;
        return this;
    }

    public PagedListFeature setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    protected List loadNextPage() {
        List page = source.loadPage(offset, pageSize, new Void[0]);
        if (page != null) {
            offset += page.size();
        }
        return page;
    }

    @Override
    protected void resetPaging() {
        offset = 0;
    }

    @Override
    protected void onLoadStarted() {
        source.onLoadStarted();
    }

    @Override
    protected void onLoadFinished(List rows) {
        source.onLoadFinished(rows);
    }
}
