package com.belranix.android.activityfeatures.asynclist;

import com.belranix.android.connector.base.BaseResultArrayList;
import com.belranix.android.listeners.BaseAsyncTaskListener;

// Parameters:
//   ServerCallParams is the type of the variable argument list passed into
//   the doInBackground function.
public interface AsyncTaskListenerTimestampBased<ServerCallParams, Second, ListItemType> extends
        BaseAsyncTaskListener<ListItemType> {

	/**
	 * Fetches one page of items. lastTimestamp is the paging point and limit is the page size.
	 */
	public BaseResultArrayList<ListItemType> doInBackground(long lastTimestamp, int limit,
	        ServerCallParams... params);

}
