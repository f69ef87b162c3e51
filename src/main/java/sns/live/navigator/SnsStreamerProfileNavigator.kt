/*
 * Contract for opening a streamer's profile from a host fragment. The source in Params may be
 * null.
 */
package sns.live.navigator

import android.content.Context

import androidx.fragment.app.Fragment

interface SnsStreamerProfileNavigator {

    data class Params(
        val userId: String,
        val source: String?
    )

    fun navigateToProfile(
        context: Context,
        host: Fragment,
        params: Params)
}
