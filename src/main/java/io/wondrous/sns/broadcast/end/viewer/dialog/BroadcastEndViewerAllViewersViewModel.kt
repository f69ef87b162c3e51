package io.wondrous.sns.broadcast.end.viewer.dialog

import androidx.lifecycle.ViewModel
import io.wondrous.sns.data.model.userids.TmgUserId
import javax.inject.Inject
import javax.inject.Named
import unnamed.ou8

class BroadcastEndViewerAllViewersViewModel @Inject constructor(
    @Named("all-viewers-broadcast-id") broadcastId: String,
    @TmgUserId streamerId: String,
) : ViewModel() {

    /**
     * This is built once from the injected ids, which stay fixed for the life of this ViewModel.
     */
    val allViewersData: ou8<AllViewersData> = ou8.just(AllViewersData(broadcastId, streamerId))
}
