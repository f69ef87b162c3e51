package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.model.SnsVideoGuestBroadcast
import unnamed.f9b
import unnamed.kza

internal object UserDetailsFetcher : Function1<SnsVideoGuestBroadcast, f9b<*>> {

    override fun invoke(it: SnsVideoGuestBroadcast): f9b<*> {
        // The result of fetchIfNeeded on the viewer's user details is passed through d0 with
        // kza.c().
        return it.videoViewer.userDetails.fetchIfNeeded().d0(kza.c())
    }
}
