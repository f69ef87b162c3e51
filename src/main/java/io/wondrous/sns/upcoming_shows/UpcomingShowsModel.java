/*
 * Wraps three repositories as the Model of the upcoming-shows screen. Each method starts its
 * repository call on the RxJava io scheduler and delivers the result on the Android main thread.
 * The presenter can therefore update the view from its callbacks without switching threads itself.
 */
package io.wondrous.sns.upcoming_shows;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.UpcomingShowsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.SnsFollow;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.UpcomingShow;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

class UpcomingShowsModel implements UpcomingShowsMvp.Model {

    private final UpcomingShowsRepository mUpcomingShowsRepository;
    private final VideoRepository mVideoRepository;
    private final FollowRepository mFollowRepository;

    UpcomingShowsModel(
            UpcomingShowsRepository upcomingShowsRepository,
            VideoRepository videoRepository,
            FollowRepository followRepository) {
        mUpcomingShowsRepository = upcomingShowsRepository;
        mVideoRepository = videoRepository;
        mFollowRepository = followRepository;
    }

    @Override
    public Single<List<UpcomingShow>> fetchUpcomingShows() {
        // The repository's Single is returned unchanged apart from its schedulers, so an empty
        // list reaches the presenter as a normal success.
        return mUpcomingShowsRepository.getUpcomingShows()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<Boolean> unfollowUser(UpcomingShow upcomingShow) {
        // Follow and unfollow are keyed on the object id of the show's user. A null user details
        // or user throws here, before any Single is returned.
        return mFollowRepository.unfollowUser(upcomingShow.getUserDetails().getUser().getObjectId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<SnsFollow> followUser(UpcomingShow upcomingShow) {
        // The presenter ignores the SnsFollow contents and treats any success as a completed
        // follow.
        return mFollowRepository.followUser(upcomingShow.getUserDetails().getUser().getObjectId(), null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<List<SnsVideo>> getUserActiveBroadcasts(String userId) {
        return mVideoRepository.getActiveBroadcastByUser(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
