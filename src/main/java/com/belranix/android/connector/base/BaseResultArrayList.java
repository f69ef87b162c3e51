/*
 * A list of results that also carries paging state: whether more items are available and a total
 * count. The caller sets both after filling the list, and they default to false and 0.
 */
package com.belranix.android.connector.base;

import java.util.ArrayList;
import java.util.Collection;

public class BaseResultArrayList<T> extends ArrayList<T> {

    private boolean hasMore = false;
    private int totalOnServer = 0;

    public BaseResultArrayList() {
        super();
    }

    public BaseResultArrayList(Collection<T> collection) {
        super(collection);
    }

    public int getTotalCountOnServer() {
        return totalOnServer;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setTotalOnServer(int total_on_server) {
        this.totalOnServer = total_on_server;
    }
}
