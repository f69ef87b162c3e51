/*
 * Screen feature that lists users who are interested in the current user. onCreate inflates the
 * layout, finds the views and attaches a paged list feature that loads 50 users per page from the
 * interested service. When a load finishes, either the list holder or the empty view is shown.
 * Tapping a row opens that user's profile. checkMatch runs a background match check and, on a
 * match, opens the match screen, whose result reloads the list.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.meetme.util.android.ui.EmptyView;
import com.belranix.android.R;
import com.belranix.android.activities.swipepagers.InterestedMatch;
import com.belranix.android.activities.wcmo_wfm.WhosInterestedInMeUser;
import com.belranix.android.connector.User;
import com.belranix.android.connector.base.BaseResultArrayList;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.di.BelranixDi;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.AsyncTask;

import java.util.ArrayList;
import java.util.List;

public class WhosInterestedInMeFragment extends BaseConnectivityView implements ActivityFeature, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Backs the list; it is created in initViews, which runs before createInterestedAdapter hands
     * it to the paged feature.
     */
    private InterestedUsersAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    /**
     * Paged list feature; it stays null until onCreate builds it, which is why refreshData checks
     * it.
     */
    private PagedListFeature interestedAdapter;
    /**
     * Found in initViews and set to null in onDestroy; setupEmptyView, showEmptyMessage and
     * hideEmptyView all need it set.
     */
    EmptyView emptyView;
    /**
     * Blocks a second match check while one is running. checkMatch clears it and
     * onPostExecute sets it back.
     */
    private Boolean canFetch = Boolean.TRUE;
    /**
     * Set to true by loadPage when the current user's id is zero or negative.
     */
    private boolean needsLogin = false;
    /**
     * Inflated layout returned by getView; initViews looks up every child view through it, so it
     * must be inflated first.
     */
    private View rootView;

    private void setupEmptyView() {
        emptyView.setImage(R.drawable.empty_no_friends);
        emptyView.setBackgroundColor(this.context.getResources().getColor(belranix.res.R.color.background));
    }

    private PagedListFeature createInterestedAdapter() {
        // Page source for the list: loadPage fetches each page, and onLoadFinished switches
        // between the list and the empty state.
        return (PagedListFeature) new PagedListFeature(com.flurv.android.R.id.list, this.adapter).setSource(new DataSource<Void>() {
            @Override // DataSource
            public void onLoadStarted() {
            }

            @Override // DataSource
            public void onLoadFinished(List list) {
                // Stops the spinner, then shows the empty view when the adapter is missing or has
                // no rows, and the list holder otherwise.
                WhosInterestedInMeFragment.this.swipeRefreshLayout.setRefreshing(false);
                if (WhosInterestedInMeFragment.this.adapter == null || WhosInterestedInMeFragment.this.adapter.getCount() < 1) {
                    WhosInterestedInMeFragment.this.showEmptyMessage();
                } else {
                    WhosInterestedInMeFragment.this.hideEmptyView();
                }
            }

            @Override // DataSource
            public BaseResultArrayList loadPage(long offset, int limit, Void... params) {
                BaseResultArrayList interestedUsers = null;
                // Only a positive user id triggers a fetch; otherwise the page result is null and
                // needsLogin is set.
                if (UserService.getCurrentUser().getId() > 0) {
                    interestedUsers = DependencyRegistry.getInstance().getInterestedService().getInterestedUsers((int) offset, limit);
                } else {
                    WhosInterestedInMeFragment.this.needsLogin = true;
                }
                return interestedUsers;
            }
        }).setPageSize(50).setEmptyMessage(belranix.res.R.string.whos_interested_in_me_empty_state_msg_text);
    }

    private void hideEmptyView() {
        EmptyView emptyView = this.emptyView;
        // The view is hidden only if it is currently shown.
        if (emptyView.isShown()) {
            emptyView.setVisibility(View.GONE);
        }
        // The list holder is made visible whether or not the empty view was shown.
        this.swipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    private void onEmptyButtonClick(View view) {
        AppUtils.openEmptyStateAction(this.context);
    }

    private void refreshData(boolean refreshing) {
        ListFeature listFeature = this.interestedAdapter;
        // Returns early before onCreate has built the feature, so a refresh at that point does
        // nothing.
        if (listFeature == null) {
            return;
        }
        // Clears the existing rows before asking the feature to reload, and sets the spinner to
        // the same refreshing flag.
        listFeature.clear();
        this.interestedAdapter.refresh(refreshing);
        this.swipeRefreshLayout.setRefreshing(refreshing);
    }

    private void showEmptyMessage() {
        EmptyView emptyView = this.emptyView;
        emptyView.setMessage(belranix.res.R.string.whos_interested_in_me_empty_state_msg_text);
        emptyView.setButtonText(belranix.res.R.string.whos_interested_in_me_empty_state_btn_text);
        // The button opens the app's empty-state action for the current context.
        emptyView.setButtonClickListener(view -> onEmptyButtonClick(view));
        // The empty view takes the place of the list holder, which is set to GONE.
        emptyView.setVisibility(View.VISIBLE);
        this.swipeRefreshLayout.setVisibility(View.GONE);
    }

    private void releaseEmptyView() {
        this.emptyView = null;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        // Items are expected to be WhosInterestedInMeUser; a null item at the position is ignored.
        User user = (WhosInterestedInMeUser) adapterView.getItemAtPosition(position);
        if (user != null) {
            long id = user.getId();
            CacheHolder.getInstance().trackEvent("WIIM - Profile Clicked");
            AppUtils.openProfile(this.context, id, -1);
        }
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        // Pull-to-refresh clears the list and reloads it with the spinner on.
        refreshData(true);
    }

    @Override // ActivityFeature
    public View getView() {
        return this.rootView;
    }

    protected void initViews() {
        this.adapter = new InterestedUsersAdapter(this.context, new ArrayList(), this);
        this.swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(com.flurv.android.R.id.wiim_list_holder);
        this.swipeRefreshLayout.setOnRefreshListener(this);
        ListView listView = (ListView) getView().findViewById(com.flurv.android.R.id.list);
        this.listView = listView;
        listView.setVisibility(0);
        this.listView.setOnItemClickListener(this);
        this.emptyView = (EmptyView) getView().findViewById(android.R.id.empty);
    }

    public void checkMatch(long userId) {
        // Calls made while a check is pending are dropped, so taps during a check start no second
        // task.
        if (this.canFetch) {
            this.canFetch = Boolean.FALSE;
            this.swipeRefreshLayout.setRefreshing(true);
            new InterestedMatchTask().execute(Long.valueOf(userId));
        }
    }

    @Override // BaseConnectivityView
    public void onActivityResult(int requestCode, int resultCode, Intent intent, Context context) {
        super.onActivityResult(requestCode, resultCode, intent, context);
        // Any result code that comes with request code 1 reloads the list.
        if (requestCode == 1) {
            refreshData(true);
        }
    }

    @Override // ActivityFeature
    public void onCreate(Context context, Bundle bundle) {
        super.onCreate(context, bundle);
        BelranixDi.from(this.context).appComponent().inject(this);
        this.rootView = ((Activity) context).getLayoutInflater().inflate(com.flurv.android.R.layout.whos_interested_in_me, null);
        // initViews relies on rootView, inflated on the line above. It must run before the paged
        // feature is created, because that feature takes the adapter initViews makes.
        initViews();
        (this.interestedAdapter = createInterestedAdapter()).setParentFeature(this);
        // The feature is registered as a child and then given onCreate directly with the same
        // context and bundle.
        addFeature(this.interestedAdapter);
        this.interestedAdapter.onCreate(context, bundle);
        // Runs last, because emptyView is found only in initViews.
        setupEmptyView();
    }

    @Override // ActivityFeature
    public void onDestroy(Context context) {
        super.onDestroy(context);
        releaseEmptyView();
    }

    @Override // ActivityFeature
    public void onPause(Context context) {
        super.onPause(context);
        // Stops the refresh spinner when the screen pauses.
        this.swipeRefreshLayout.setRefreshing(false);
    }

    @Override // ActivityFeature
    public void onResume(Context context) {
        super.onResume(context);
    }

    @Override // ActivityFeature
    public void onStart(Context context) {
        super.onStart(context);
    }

    @Override // ActivityFeature
    public void onStop(Context context) {
        super.onStop(context);
    }

    public void onVisible() {
        // Needs onCreate to have built the paged feature.
        this.interestedAdapter.onVisible();
    }

    @Override // BaseConnectivityView
    public void onWindowFocusChanged(boolean hasFocus, Context context) {
        super.onWindowFocusChanged(hasFocus, context);
    }

    /**
     * Background match check for one user. doInBackground stores the id and asks the interested
     * service whether it is a match. onPostExecute opens the match screen on true, and in every
     * case ends the spinner and re-enables checkMatch.
     */
    private class InterestedMatchTask extends AsyncTask<Long, Void, Boolean> {
        boolean matched = false;
        long userId;

        private InterestedMatchTask() {
        }

        @Override // com.belranix.android.utils.AsyncTask
        protected Boolean doInBackground(Long... params) {
            this.userId = params[0];
            return this.matched = DependencyRegistry.getInstance().getInterestedService().isMatch(this.userId);
        }

        @Override // com.belranix.android.utils.AsyncTask
        protected void onPostExecute(Boolean bool) {
            if (bool.booleanValue()) {
                AnalyticsMessages.sendToUser("interested.match_screen.show", this.userId);
                // Starts InterestedMatch with the user id as the userId extra and request code 1,
                // which onActivityResult answers with a refresh.
                Intent intent = new Intent(WhosInterestedInMeFragment.this.context.getApplicationContext(), InterestedMatch.class);
                intent.putExtra("userId", this.userId);
                ((Activity) WhosInterestedInMeFragment.this.context).startActivityForResult(intent, 1);
            }
            WhosInterestedInMeFragment.this.swipeRefreshLayout.setRefreshing(false);
            WhosInterestedInMeFragment.this.canFetch = Boolean.TRUE;
        }
    }
}
