package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.model.SnsVideoGuestBroadcast
import io.reactivex.SingleSource
import io.reactivex.schedulers.Schedulers

internal object UserDetailsFetcher : Function1<SnsVideoGuestBroadcast, SingleSource<*>> {

    override fun invoke(it: SnsVideoGuestBroadcast): SingleSource<*> {
        // The result of fetchIfNeeded on the viewer's user details is passed through d0 with
        // Schedulers.io().
        return it.videoViewer.userDetails.fetchIfNeeded().subscribeOn(Schedulers.io())
    }
}
