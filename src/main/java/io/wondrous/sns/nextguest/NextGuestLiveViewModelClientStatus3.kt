/*
 * Drops its first argument and returns only the broadcast id given second.
 */
package io.wondrous.sns.nextguest

internal object NextGuestLiveViewModelClientStatus3 : (Any, String) -> String {
    override fun invoke(unused: Any, broadcastId: String) = broadcastId
}
