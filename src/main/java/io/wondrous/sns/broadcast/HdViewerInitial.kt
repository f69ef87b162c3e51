/*
 * Asks the view model whether HD starts enabled for the given user's tmgUserId and returns that
 * stream as is.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.SnsUserDetails
import io.reactivex.Observable

internal class HdViewerInitial(
    private val viewModel: BroadcastViewModel
) : (SnsUserDetails) -> Observable<Boolean> {
    override fun invoke(details: SnsUserDetails): Observable<Boolean> = viewModel.isHdInitiallyEnabled(details.tmgUserId)
}
