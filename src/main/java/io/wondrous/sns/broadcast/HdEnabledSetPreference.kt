/*
 * Stores the HD preference for the user's tmgUserId, then emits the same flag once the write
 * completes. A failed write errors without emitting.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.SnsUserDetails
import io.reactivex.Observable

internal class HdEnabledSetPreference(
    private val viewModel: BroadcastViewModel,
    private val isEnabled: Boolean
) : (SnsUserDetails) -> Observable<Boolean> {
    override fun invoke(details: SnsUserDetails): Observable<Boolean> =
        viewModel.subscriberHdStreamPreference.set(details.tmgUserId, isEnabled)
            .andThen(Observable.just(isEnabled))
}
