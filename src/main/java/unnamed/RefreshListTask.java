/*
 * An async task that loads items through its owner, cast to RefreshListView, and hands them back
 * to it. onPreExecute starts the loading state and doInBackground fetches the items. handleResult
 * then sets the items and ends loading.
 */
package unnamed;

import java.util.List;

public class RefreshListTask extends AsyncTaskBase<Void, Void, List> {
	
	private boolean showRefreshIndicator = false;
	
	public RefreshListTask(ContextLifecycle acc, boolean showRefreshIndicator) {
		super(acc);
		this.showRefreshIndicator = showRefreshIndicator;
	}

	@Override
	protected List doInBackground(Void... params) {
		return fetchList(params);
	}

	@Override
	protected void handleResult(List l) {
		updateList(l);
	}
	
	protected List fetchList(Void... params) {
		return ((RefreshListView) owner).fetchItems();
	}
	
	protected void updateList(List l) {
		((RefreshListView) owner).setItems(l);
		((RefreshListView) owner).finishLoading();
		// Only a run started with the refresh indicator also calls notifyRefreshed and logs.
		if (showRefreshIndicator) {
			((RefreshListView) owner).notifyRefreshed();
			BelranixLog2.logVerbose("PullToRefreshListView", "on refresh");
		}
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		// Loading is ended on cancel only for indicator runs, and only while the owner is still
		// set.
		if (showRefreshIndicator && owner != null) {
			((RefreshListView) owner).finishLoading();
		}
	}

	@Override
	protected void onPreExecute() {
		((RefreshListView) owner).startLoading(showRefreshIndicator);
	}
	
	
}
