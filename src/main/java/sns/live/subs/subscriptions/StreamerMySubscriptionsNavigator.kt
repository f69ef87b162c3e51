/*
 * Implements the navigator interface by starting MyStreamerSubscriptionsActivity. The fragment
 * manager and params are ignored, so the screen always opens as its own activity.
 */
package sns.live.subs.subscriptions

import android.content.Context
import androidx.fragment.app.FragmentManager
import sns.live.subs.nav.SnsStreamerMySubscriptionsNavigator

/**
 * Opens the user's subscriptions to streamers, full screen.
 */
class StreamerMySubscriptionsNavigator : SnsStreamerMySubscriptionsNavigator {

    override fun navigateToMyStreamerSubscription(
        context: Context,
        fm: FragmentManager,
        params: SnsStreamerMySubscriptionsNavigator.Params
    ) {
        MyStreamerSubscriptionsActivity.start(context)
    }
}
