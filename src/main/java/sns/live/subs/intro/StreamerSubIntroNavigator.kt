/*
 * Opens the streamer subscription intro dialog for callers that hold the intro navigator.
 */
package sns.live.subs.intro

import android.content.Context
import androidx.fragment.app.FragmentManager
import javax.inject.Inject
import sns.live.subs.nav.SnsStreamerSubscriptionIntroNavigator

class StreamerSubIntroNavigator @Inject constructor() : SnsStreamerSubscriptionIntroNavigator {

    override fun navigateToStreamerSubscriptionIntro(
        context: Context,
        fm: FragmentManager,
        params: SnsStreamerSubscriptionIntroNavigator.Params
    ) {
        // Context and params are ignored; showSingle prevents duplicate dialogs.
        StreamerSubIntroModalFragment.showSingle(fm)
    }
}
