/*
 * Keeps a status pair only when its second value shows the viewer is not streaming.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.NextGuestClientStatus

internal object ViewerNotStreamingFilter : (Pair<NextGuestClientStatus, Boolean>) -> Boolean {

    override fun invoke(pair: Pair<NextGuestClientStatus, Boolean>) = !pair.second
}
