/*
 * Negates a boolean, so a filter built on it passes only false.
 */
package io.wondrous.sns.nextguest

internal object NextGuestLiveViewModelBroadcasterStartGameResult2_1 : (Boolean) -> Boolean {
    override fun invoke(it: Boolean) = !it
}
