package io.wondrous.sns.broadcast

import com.meetme.utils.rxjava.switchIfDefinedOrElseEmpty
import unnamed.ou8
import unnamed.yv8

internal class HdEnabledForViewer(
    private val viewModel: BroadcastViewModel
) : (Pair<Boolean, Int>) -> yv8<Pair<Int, Boolean>> {
    override fun invoke(pair: Pair<Boolean, Int>): yv8<Pair<Int, Boolean>> {
        val (hdFeatureEnabledForViewer, uid) = pair
        return if (hdFeatureEnabledForViewer) {
            // One initial value from the streamer profile, then false on each later unsubscribe;
            // skip(1) drops the current subscription state.
            ou8.concat(
                viewModel.currentStreamerProfile.switchIfDefinedOrElseEmpty(HdViewerInitial(viewModel)).take(1L),
                viewModel.isSubscribedToCurrentStreamer.skip(1L).filter(HdViewerNegate)
            ).mergeWith(viewModel.isHdEnabled)
                .distinctUntilChanged()
                .map(HdViewerPairUid(uid))
        } else {
            // Feature off: HD is reported disabled for this uid.
            ou8.just(uid to false)
        }
    }
}
