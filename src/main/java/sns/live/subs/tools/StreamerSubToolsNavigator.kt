/*
 * Chooses how the subscription tools open from the request's source: the "inStream" source gets a
 * single bottom sheet, and every other source starts the full-screen activity, which carries the
 * source through.
 */
package sns.live.subs.tools

import android.content.Context
import androidx.fragment.app.FragmentManager
import javax.inject.Inject
import sns.live.subs.nav.SnsStreamerSubscriptionToolsNavigator

class StreamerSubToolsNavigator @Inject constructor() : SnsStreamerSubscriptionToolsNavigator {

    override fun navigateToStreamerSubscriptionTools(
        context: Context,
        fm: FragmentManager,
        params: SnsStreamerSubscriptionToolsNavigator.Params
    ) {

        // In-stream requests open as a bottom sheet, all others as a full screen
        if (params.source == "inStream") {
            // The literal "inStream" is passed rather than params.source; both are equal on this
            // branch.
            StreamerSubToolsBottomSheetFragment.showSingle(
                fm,
                "inStream"
            )
        } else {
            StreamerSubToolsActivity.start(context, params.source)
        }

    }
}
