/*
 * Fetches the announced user's streamer profile, asking only for broadcast data. It emits that
 * profile as an Observable whose subscription runs on RxJava's io scheduler. Unlike the show click
 * handler, it emits the profile as loaded, with no mapping or result wrapping.
 */
package io.wondrous.sns.feed2

import io.wondrous.sns.data.MetadataRepository
import io.wondrous.sns.data.model.StreamerProfileParams
import io.wondrous.sns.data.model.announcement.UserAnnouncement
import io.reactivex.schedulers.Schedulers
import io.reactivex.ObservableSource

/**
 * Loads the streamer profile behind a clicked [UserAnnouncement]
 */
private class UserAnnouncementProfileLoader(
    private val metadata: MetadataRepository
) : ((UserAnnouncement) -> ObservableSource<*>) {

    override fun invoke(it: UserAnnouncement): ObservableSource<*> {
        return metadata.getStreamerProfile(
            it.userId.toString(),
            listOf(StreamerProfileParams.BROADCAST.value)
        )
            .toObservable()
            .subscribeOn(Schedulers.io())
    }

}
