package io.wondrous.sns.miniprofile

import io.reactivex.a
import io.wondrous.sns.data.VideoRepository
import unnamed.pp7

internal class ParamsUpdatesFlatMapper(
    private val videoRepository: VideoRepository
) : (ProfileParams) -> pp7<out ParamsUpdate> {
    override fun invoke(params: ProfileParams): pp7<out ParamsUpdate> {
        // With a broadcast id, emits one update per loaded video. Without one, emits a single
        // update whose video is null.
        return params.broadcastId?.let { broadcastId ->
            videoRepository.getBroadcastFromDiskOrApi(broadcastId)
                .l0()
                .subscribeOn(io.reactivex.schedulers.a.c())
                .map(ParamsUpdatesVideoMapper(params)::invoke)
        } ?: a.just(ParamsUpdate(params.userId, null))
    }
}
