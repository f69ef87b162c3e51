/*
 * Turns an HD-eligibility flag and a uid into a stream of pairs, each holding the uid and whether
 * HD is on.
 */
package io.wondrous.sns.broadcast

import com.meetme.utils.rxjava.switchIfDefinedOrElseEmpty
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class HdEnabledForViewer(
    private val viewModel: BroadcastViewModel
) : (Pair<Boolean, Int>) -> ObservableSource<Pair<Int, Boolean>> {
    override fun invoke(pair: Pair<Boolean, Int>): ObservableSource<Pair<Int, Boolean>> {
        val (hdFeatureEnabledForViewer, uid) = pair
        return if (hdFeatureEnabledForViewer) {
            // Concat subscribes to subscription changes only after the profile source completes,
            // and take(1) makes it complete. That source gives nothing if the profile is
            // undefined. After that, only false subscription changes pass, isHdEnabled is merged
            // in, and repeats are dropped.
            Observable.concat(
                viewModel.currentStreamerProfile.switchIfDefinedOrElseEmpty(HdViewerInitial(viewModel)).take(1L),
                viewModel.isSubscribedToCurrentStreamer.skip(1L).filter(HdViewerNegate)
            ).mergeWith(viewModel.isHdEnabled)
                .distinctUntilChanged()
                .map(HdViewerPairUid(uid))
        } else {
            // An ineligible viewer gets one fixed pair. For example, (false, 7) emits (7, false).
            Observable.just(uid to false)
        }
    }
}
