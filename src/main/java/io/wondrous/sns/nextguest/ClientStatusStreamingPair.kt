/*
 * Returns its Boolean argument unchanged, so it works as a pass-through predicate or mapper.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.NextGuestClientStatus

internal object ClientStatusStreamingPair : (NextGuestClientStatus, Boolean) -> Pair<NextGuestClientStatus, Boolean> {
    override fun invoke(
        clientStatus: NextGuestClientStatus,
        isViewerStreamingNow: Boolean
    ) = clientStatus to isViewerStreamingNow
}
