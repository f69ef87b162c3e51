/*
 * Contract for opening a user's mini profile through a FragmentManager, given a user id and follow
 * source. It also declares intent action and extra keys, plus a Parcelable follow status that can
 * travel in an intent or bundle.
 */
package sns.live.navigator

import android.content.Context
import android.os.Parcelable

import androidx.fragment.app.FragmentManager

import kotlinx.parcelize.Parcelize

interface SnsMiniProfileNavigator {

    companion object {
        const val EXTRA_USER_FOLLOW_STATUS_INTENT_RESULT = "sns.intent.extra.userFollowStatusIntentResult"
        const val ACTION_TOGGLED_FOLLOWED = "sns.intent.action.TOGGLE_FOLLOW"
    }

    data class Params(
        val userId: String,
        val followSource: String
    )

    @Parcelize
    data class UserFollowStatus(val userId: String, val isFollowing: Boolean) : Parcelable

    fun navigateToProfile(context: Context, fm: FragmentManager, params: Params)
}
