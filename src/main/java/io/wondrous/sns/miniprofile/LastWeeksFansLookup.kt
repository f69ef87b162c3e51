/*
 * Turns a params update into an observable list of leaderboard users, querying the view model's
 * leaderboards repository and flattening the result through LeaderboardItems.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.SnsLeaderboardsRepository
import io.wondrous.sns.data.model.SnsUser
import io.wondrous.sns.miniprofile.MiniProfileViewModel.ParamsUpdate
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class LastWeeksFansLookup(private val viewModel: MiniProfileViewModel) : (ParamsUpdate) -> ObservableSource<List<SnsUser>> {

    // Loads the top fans of the previous week for the broadcaster of the current video, or nothing without a video.
    override operator fun invoke(update: ParamsUpdate): ObservableSource<List<SnsUser>> {
        // Only the second component, the video, is used.
        val (_, video) = update
        return if (video != null) {
            // Requests the previous-week board keyed by the broadcaster's tmgUserId, asking only
            // for the id, firstName, lastName and images fields; the !! throws if the video has no
            // user details.
            viewModel.snsLeaderboardsRepository.getAllTimeLeaderboard(
                video.userDetails!!.tmgUserId, "DMD",
                "PREVIOUS_WEEK", null, 3,
                SnsLeaderboardsRepository.FieldsBuilder("id").with("firstName").with("lastName").with("images").build()
            ).map { collection ->
            	LeaderboardItems.invoke(collection)
            }.toObservable()
        } else {
            // Emits one empty list so downstream still gets a value when there is no video.
            Observable.just(emptyList<SnsUser>())
        }
    }
}
