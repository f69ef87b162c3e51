/*
 * Loads results page by page from a DataSource using a timestamp cursor. Each loadData call asks
 * for pageSize items after lastTimestamp; updateTimestamp moves the cursor to the last item
 * received, and resetTimestamp sets it back to 0 to start over.
 */
package unnamed;

import android.widget.ArrayAdapter;

import com.belranix.android.connector.base.BaseResultArrayList;

import java.util.List;

public class PagedResultLoader extends BaseLoader {
    /**
     * Starts null, so setSource must be called before loadData.
     */
    protected DataSource source;
    private long lastTimestamp = 0;
    private int pageSize = 10;

    public PagedResultLoader(int source) {
        this.loaderType = source;
    }

    public PagedResultLoader(int source, ArrayAdapter adapter) {
        this(source);
        this.adapterWrapper = new ArrayAdapterWrapper(adapter);
    }

    @Override
    public BaseResultArrayList loadData() {
        return this.source.fetch(this.lastTimestamp, this.pageSize, new Void[0]);
    }

    public PagedResultLoader setSource(DataSource source) {
        this.source = source;
        return this;
    }

    public PagedResultLoader setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public DataSourceBase getSource() {
        return this.source;
    }

    /**
     * An empty page counts as no results.
     */
    @Override
    protected boolean hasResults(List results) {
        return results.size() > 0;
    }

    /**
     * Expects a non-empty list whose last element is a TimestampedItem; with timestamps 100, 90,
     * 80 the cursor becomes 80.
     */
    @Override
    public void updateTimestamp(List resultsFromDataSource) {
        this.lastTimestamp = ((TimestampedItem) resultsFromDataSource.get(resultsFromDataSource.size() - 1)).getTimestamp();
    }

    @Override
    public void resetTimestamp() {
        this.lastTimestamp = 0L;
    }
}
