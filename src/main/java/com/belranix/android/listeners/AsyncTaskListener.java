/*
 * Callback contract for paged background loading, adding the list-returning work step to the base
 * pre and post hooks.
 */
package com.belranix.android.listeners;

import java.util.List;

public interface AsyncTaskListener<ServerCallParams, Second, ListItemType> extends BaseAsyncTaskListener<ListItemType> {
    List<ListItemType> doInBackground(int requestType, int pageNumber, ServerCallParams... arg);
}
