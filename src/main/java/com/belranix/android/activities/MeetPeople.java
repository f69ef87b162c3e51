/*
 * Shows a grid of users from MeetPeopleViewModel and opens a profile on tap. onCreate wires up the
 * grid, a scroll listener that asks the model for the next page near the end, and observers on the
 * users, loading and error LiveData; each observer recomputes the empty text. The first load waits
 * until the current user is initialized. While the screen is resumed, the pending-likes toast
 * coordinator runs, and a popup flag lets another component hold back popups.
 */
package com.belranix.android.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.flurv.android.R;
import com.belranix.android.activities.profile.ProfileRouterActivity;
import com.belranix.android.connector.User;
import com.belranix.android.services.UserService;
import com.belranix.android.tmgmatch.pendinglikes.toasts.TmgMatchPendingLikesToastCoordinator;
import com.belranix.android.utils.pushnotifications.NotificationChannelUtil;
import com.belranix.android.utils.trackers.LoginScopeCorrelationHelper;
import com.belranix.android.widgets.bottomnavbar.MainTabs;

import io.wondrous.sns.tracking.SnsPermissionStateEventsTracker;
import io.wondrous.sns.ui.fragments.permissions.rationale.NotificationPermissionsFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import unnamed.MainTabsFeature;
import unnamed.ProfileRouterActivityArgs;

/**
 * The main screen: a grid of the people the user's search finds, with their name and age; more
 * load while scrolling, and a tap opens the person's profile. It is the screen the app opens after
 * a login.
 */
public class MeetPeople extends BaseFeatureActivity {

    @Inject NotificationChannelUtil notificationChannelUtil;
    @Inject TmgMatchPendingLikesToastCoordinator pendingLikesToastCoordinator;
    @Inject MeetPeopleViewModel viewModel;
    @Inject SnsPermissionStateEventsTracker permissionStateEventsTracker;
    @Inject LoginScopeCorrelationHelper loginScopeCorrelationHelper;

    private final UsersAdapter adapter = new UsersAdapter();
    private View progress;
    private TextView emptyView;
    /**
     * Starts true; while it is false, arePopupsDisabled reports true.
     */
    private boolean popupsAllowed = true;

    /** The rate-us dialog holds back the other popups while it is open. */
    public void setPopupsAllowed(boolean allowed) {
        popupsAllowed = allowed;
    }

    @Override
    public boolean arePopupsDisabled() {
        return !popupsAllowed;
    }

    @Override
    public void initActivityFeatures() {
        super.initActivityFeatures();
        addActivityFeature(new MainTabsFeature(MainTabs.MEET));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate and sets fields used later in this method; if it
        // leaves the model null, one is taken from a ViewModelProvider scoped to this activity.
        provideBelranixActivityComponent().inject(this);
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(MeetPeopleViewModel.class);
        }
        setContentView(R.layout.meet_people);
        setTitle(R.string.meet_people);

        // Creates the notification channels, then adds the notification-permission rationale
        // fragment with the login scope id and the login source.
        notificationChannelUtil.createChannels(this);
        NotificationPermissionsFragment.add(getSupportFragmentManager(), loginScopeCorrelationHelper.getScopeId(),
                NotificationPermissionsFragment.SOURCE_LOGIN);

        GridView grid = findViewById(R.id.meet_people_grid);
        progress = findViewById(R.id.meet_people_progress);
        emptyView = findViewById(R.id.meet_people_empty);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> openProfile(adapter.getItem(position)));
        grid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
                // Asks for more once the last visible cell is within 6 of the end: with 30 items,
                // first visible 20 and 4 visible, 24 >= 24 calls loadMore. An empty grid never
                // triggers it, which leaves the first load to refresh.
                if (totalCount > 0 && firstVisible + visibleCount >= totalCount - 6) {
                    viewModel.loadMore();
                }
            }
        });

        // Each change to users, loading or error recomputes the empty text, because it depends on
        // all three.
        viewModel.getUsers().observe(this, users -> {
            adapter.setUsers(users);
            updateEmptyView();
        });
        viewModel.isLoading().observe(this, loading -> {
            progress.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
            updateEmptyView();
        });
        viewModel.hasError().observe(this, error -> updateEmptyView());

        // Runs only on a fresh start; when the activity is recreated from saved state, no refresh
        // starts here.
        if (savedInstanceState == null) {
            // the search asks with the user's preferences: it waits for the session's load of the user
            UserService.waitForUserInitialized(this, viewModel::refresh);
        }
    }

    /**
     * The empty text shows only when nothing is loading and the grid has no users: after a failed
     * load it says the connection was lost, and otherwise it asks the user to adjust the search.
     */
    private void updateEmptyView() {
        boolean loading = Boolean.TRUE.equals(viewModel.isLoading().getValue());
        boolean showEmpty = !loading && adapter.getCount() == 0;
        emptyView.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
        if (showEmpty) {
            emptyView.setText(Boolean.TRUE.equals(viewModel.hasError().getValue())
                    ? R.string.error_connection_lost
                    : R.string.meet_people_cannot_find_any_matches_please_adjust);
        }
    }

    private void openProfile(User user) {
        startActivity(ProfileRouterActivity.createIntent(this,
                new ProfileRouterActivityArgs.Builder().setBelranixUserId(user.getId()).build()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started here and stopped in onPause, so the pending-likes toasts run only while this
        // screen is in the foreground.
        pendingLikesToastCoordinator.start(this);
        permissionStateEventsTracker.trackNotificationPermissionStateIfNeeded();
    }

    @Override
    protected void onPause() {
        pendingLikesToastCoordinator.stop();
        super.onPause();
    }

    @Override
    protected void continueAfterNoConnection() {
        // Once the connection is back, a refresh runs only if the grid is empty; a filled grid
        // keeps its users.
        if (adapter.getCount() == 0) {
            viewModel.refresh();
        }
    }

    /** The main screen is the bottom of the app's back stack. */
    @Override
    protected boolean isActivityLastInBackstack() {
        return true;
    }

    /** The grid's cells: each person's name and age. */
    private class UsersAdapter extends BaseAdapter {
        private final List<User> users = new ArrayList<>();

        /**
         * Copies the given list into the adapter's own list, treating null as empty, then redraws
         * the grid.
         */
        void setUsers(List<User> list) {
            users.clear();
            if (list != null) {
                users.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public User getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            return users.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            // Reuses a recycled cell when the grid offers one, and inflates a new one otherwise.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.meet_people_grid_item, parent, false);
            User user = getItem(position);
            TextView name = view.findViewById(R.id.user_name);
            // An age of 0 or below shows the name alone; otherwise the age is appended after a
            // comma, so 27 adds ", 27".
            name.setText(user.getAge() > 0 ? user.getFirstNameOrDefaultValue() + ", " + user.getAge() : user.getFirstNameOrDefaultValue());
            return view;
        }
    }
}
