/*
 * Turns profile params into a stream of params updates. When there is a broadcast id, the
 * broadcast is loaded from disk or the API on the io scheduler and its video is attached to the
 * user id.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.miniprofile.MiniProfileViewModel.ParamsUpdate
import io.wondrous.sns.miniprofile.MiniProfileViewModel.ProfileParams
import io.reactivex.Observable
import io.wondrous.sns.data.VideoRepository
import io.reactivex.ObservableSource

internal class ParamsUpdatesFlatMapper(
    private val videoRepository: VideoRepository
) : (ProfileParams) -> ObservableSource<out ParamsUpdate> {
    override fun invoke(params: ProfileParams): ObservableSource<out ParamsUpdate> {
        // With a null broadcastId the repository is skipped, and a single ParamsUpdate(userId,
        // null) is emitted at once.
        return params.broadcastId?.let { broadcastId ->
            videoRepository.getBroadcastFromDiskOrApi(broadcastId)
                .toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(ParamsUpdatesVideoMapper(params)::invoke)
        } ?: Observable.just(ParamsUpdate(params.userId, null))
    }
}
