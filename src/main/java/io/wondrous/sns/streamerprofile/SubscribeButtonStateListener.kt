/*
 * Applies StreamerButtonState values to the subscribe view and keeps the fragment's isSubscribed
 * flag in step with them.
 */
package io.wondrous.sns.streamerprofile

import android.view.View

import io.wondrous.sns.streamerprofile.StreamerProfileViewModel.StreamerButtonState

internal class SubscribeButtonStateListener(
    private val subscribeView: View,
    private val fragment: StreamerProfileFragment
) : (StreamerButtonState) -> Unit {

    override fun invoke(buttonState: StreamerButtonState) {
        when (buttonState) {
            is StreamerButtonState.Show -> {
                // Visible only when the streamer is subscribable and not yet subscribed; for
                // example, subscribable true with subscribed true gives GONE.
                subscribeView.visibility =
                    if (buttonState.subscribable && !buttonState.subscribed) View.VISIBLE else View.GONE
                // Writes the flag only when it differs, so an unchanged state does not reassign
                // it.
                if (fragment.isSubscribed != buttonState.subscribed) {
                    fragment.isSubscribed = buttonState.subscribed
                }
            }
            StreamerButtonState.Hide -> {
                subscribeView.visibility = View.GONE
            }
        }
    }
}
