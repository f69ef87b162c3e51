/*
 * Drives the upcoming-shows screen. For fetch, follow and unfollow it first shows a loading state,
 * then subscribes to one Model Single and, on success or error, calls back into the View. Every
 * subscription goes into one CompositeDisposable, which onViewDetached clears, so results that
 * arrive after the view is gone are dropped. clear is used rather than dispose, so the same
 * container still accepts subscriptions when the view is attached again.
 */
package io.wondrous.sns.upcoming_shows;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.wondrous.sns.data.model.SnsFollow;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.UpcomingShow;

import java.util.List;

class UpcomingShowsPresenter implements UpcomingShowsMvp.Presenter {

    private final UpcomingShowsMvp.View mView;
    private final UpcomingShowsMvp.Model mModel;
    /**
     * Shared by every request this presenter starts; emptied on each detach and reused after the
     * next attach.
     */
    private final CompositeDisposable mSubscription;

    UpcomingShowsPresenter(UpcomingShowsMvp.View view, UpcomingShowsMvp.Model model) {
        mView = view;
        mModel = model;
        mSubscription = new CompositeDisposable();
    }

    @Override
    public void onFetchUpcomingShows() {
        mView.showLoadingState();
        DisposableSingleObserver<List<UpcomingShow>> observer = new DisposableSingleObserver<List<UpcomingShow>>() {
            @Override
            public void onSuccess(List<UpcomingShow> upcomingShows) {
                // An empty list is not an error. For example, zero shows leads to showEmptyState,
                // while two shows are both passed to setUpcomingShows.
                if (!upcomingShows.isEmpty()) {
                    mView.setUpcomingShows(upcomingShows);
                } else {
                    mView.showEmptyState();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.showErrorState(e.getLocalizedMessage());
            }
        };
        mModel.fetchUpcomingShows()
                .subscribe(observer);
        // Added after subscribing, so that onViewDetached disposes this request if it is still
        // pending.
        mSubscription.add(observer);
    }

    @Override
    public void onViewAttached() {
        onFetchUpcomingShows();
    }

    @Override
    public void onViewDetached() {
        mSubscription.clear();
    }

    @Override
    public void onFollowUser(UpcomingShow upcomingShow) {
        mView.showLoadingState();
        DisposableSingleObserver<SnsFollow> observer = new DisposableSingleObserver<SnsFollow>() {
            @Override
            public void onSuccess(SnsFollow snsFollow) {
                // The UpcomingShow instance passed in is changed in place before the view is asked
                // to redraw it.
                upcomingShow.setFollowed(true);
                mView.updateUserFollowedState(upcomingShow);
            }

            @Override
            public void onError(Throwable e) {
                mView.showErrorState(e.getLocalizedMessage());
            }
        };
        mModel.followUser(upcomingShow)
                .subscribe(observer);
        mSubscription.add(observer);
    }

    @Override
    public void onUnFollowUser(UpcomingShow upcomingShow) {
        mView.showLoadingState();
        DisposableSingleObserver<Boolean> observer = new DisposableSingleObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                // A FALSE or null result leaves the followed flag unchanged and makes no view
                // call.
                if (Boolean.TRUE.equals(success)) {
                    upcomingShow.setFollowed(false);
                    mView.updateUserFollowedState(upcomingShow);
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.showErrorState(e.getLocalizedMessage());
            }
        };
        mModel.unfollowUser(upcomingShow)
                .subscribe(observer);
        mSubscription.add(observer);
    }

    @Override
    public void showMiniProfile(String userId) {
        mView.showMiniProfile(userId);
    }

    @Override
    public void navigateToUserBroadcast(SnsUserDetails userDetails) {
        // Opens the user's active broadcast if there is one, otherwise the mini profile
        Disposable disposable = mModel.getUserActiveBroadcasts(userDetails.getUser().getObjectId())
                .subscribe(videos -> {
                    // When the user has several active broadcasts, only the first in the list is
                    // opened. This lookup shows no loading state, unlike fetch, follow and
                    // unfollow.
                    if (videos.isEmpty()) {
                        showMiniProfile(userDetails.getUser().getObjectId());
                    } else {
                        mView.navigateToBroadcast(videos.get(0).getObjectId());
                    }
                }, e -> mView.showErrorState(e.getLocalizedMessage()));
        // Tracked like the others, so leaving the screen before the lookup ends prevents any
        // navigation.
        mSubscription.add(disposable);
    }
}
