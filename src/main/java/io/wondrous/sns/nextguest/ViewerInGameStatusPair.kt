/*
 * Pairs a client status with whether the viewer is streaming now, so the pair filters can test
 * both values together.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.NextGuestClientStatus

internal object ViewerInGameStatusPair :
        (NextGuestClientStatus, Boolean) -> Pair<NextGuestClientStatus, Boolean> {

    override fun invoke(
        clientStatus: NextGuestClientStatus,
        isViewerStreamingNow: Boolean
    ) = clientStatus to isViewerStreamingNow
}
