/*
 * Exposes the dialog's ids as a stream for the fragment to observe.
 */
package io.wondrous.sns.broadcast.end.viewer.dialog

import androidx.lifecycle.ViewModel
import io.wondrous.sns.data.model.userids.TmgUserId
import javax.inject.Inject
import javax.inject.Named
import io.reactivex.Observable

class BroadcastEndViewerAllViewersViewModel @Inject constructor(
    @Named("all-viewers-broadcast-id") broadcastId: String,
    @TmgUserId streamerId: String,
) : ViewModel() {

    /**
     * Observable.just emits this one value and completes, giving it to each new subscriber.
     */
    val allViewersData: Observable<AllViewersData> = Observable.just(AllViewersData(broadcastId, streamerId))
}
