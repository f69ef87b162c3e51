/*
 * Groups the three contracts of the upcoming-shows screen: the View that the fragment implements,
 * the Presenter that reacts to view events, and the Model, whose methods each return a Single. The
 * presenter holds one View and one Model and turns each Single's success or error into calls on
 * the View.
 */
package io.wondrous.sns.upcoming_shows;

import io.reactivex.Single;
import io.wondrous.sns.data.model.SnsFollow;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.UpcomingShow;

import java.util.List;

class UpcomingShowsMvp {

    public interface View {
        void setUpcomingShows(List<UpcomingShow> upcomingShows);

        void updateUserFollowedState(UpcomingShow upcomingShow);

        void showLoadingState();

        void showErrorState(String message);

        void showEmptyState();

        void navigateToBroadcast(String broadcastId);

        void showMiniProfile(String userId);
    }

    interface Presenter {
        void onFetchUpcomingShows();

        void onViewAttached();

        void onViewDetached();

        void navigateToUserBroadcast(SnsUserDetails userDetails);

        void onFollowUser(UpcomingShow upcomingShow);

        void onUnFollowUser(UpcomingShow upcomingShow);

        void showMiniProfile(String userId);
    }

    interface Model {
        Single<List<UpcomingShow>> fetchUpcomingShows();

        Single<SnsFollow> followUser(UpcomingShow upcomingShow);

        /**
         * The presenter changes the followed state only when this Boolean is TRUE.
         */
        Single<Boolean> unfollowUser(UpcomingShow upcomingShow);

        Single<List<SnsVideo>> getUserActiveBroadcasts(String userId);
    }
}
