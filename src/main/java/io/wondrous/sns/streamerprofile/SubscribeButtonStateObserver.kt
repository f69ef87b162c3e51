/*
 * Applies the profile view model's button state to the subscribe view and keeps the fragment's
 * subscribed flag in step with it.
 */
package io.wondrous.sns.streamerprofile

import android.view.View

internal class SubscribeButtonStateObserver(
    private val subscribeView: View,
    private val fragment: StreamerProfileDialogFragment
) : Function1<StreamerProfileViewModel.StreamerButtonState, Unit> {
    override fun invoke(state: StreamerProfileViewModel.StreamerButtonState) {
        when (state) {
            is StreamerProfileViewModel.StreamerButtonState.Show -> {
                // The view is shown only when subscribable and not yet subscribed, so subscribable
                // true with subscribed true gives GONE.
                subscribeView.visibility = if (state.subscribable && !state.subscribed) View.VISIBLE else View.GONE
                // The fragment property is written only when it differs from the new value.
                if (fragment.isSubscribed != state.subscribed) fragment.isSubscribed = state.subscribed
            }
            // Hide leaves the fragment's subscribed flag as it was.
            StreamerProfileViewModel.StreamerButtonState.Hide -> subscribeView.visibility = View.GONE
        }
    }
}
