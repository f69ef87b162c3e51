/*
 * Asks the metadata repository for the show's streamer profile with only the broadcast parameter,
 * maps the profile to a ShowDisplayBroadcast, and runs the request on RxJava's io scheduler.
 */
package io.wondrous.sns.feed2

import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.wondrous.sns.data.MetadataRepository
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.StreamerProfileParams
import sns.option.toOption
import io.reactivex.schedulers.Schedulers
import io.reactivex.ObservableSource

/**
 * Loads the streamer behind a clicked show and pairs the [ShowDisplay] with the streamer's
 * active broadcast id, if there is one.
 */
private class ShowBroadcastClickHandler(
    private val metadata: MetadataRepository
) : ((ShowDisplay) -> ObservableSource<*>) {

    override fun invoke(display: ShowDisplay): ObservableSource<*> {
        return metadata.getStreamerProfile(
            display.show.userId.toString(),
            listOf(StreamerProfileParams.BROADCAST.value)
        )
            .map {
                ShowDisplayBroadcast(
                    display = display,
                    broadcastId = SnsUserDetails.activeBroadcastId(it).toOption()
                )
            }
            .toObservable()
            .toResult()
            .success()
            .subscribeOn(Schedulers.io())
    }

}
