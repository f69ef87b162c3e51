/*
 * Opens a mini profile in response to a navigation request by building the dialog through
 * MiniProfileViewManager and showing it on the given fragment manager.
 */
package io.wondrous.sns.miniprofile

import android.content.Context
import androidx.fragment.app.FragmentManager
import io.wondrous.sns.util.MiniProfileViewManager
import javax.inject.Inject
import sns.live.navigator.SnsMiniProfileNavigator

class MiniProfileNavigator @Inject constructor(private val miniProfileManager: MiniProfileViewManager) : SnsMiniProfileNavigator {
    override fun navigateToProfile(context: Context, fm: FragmentManager, params: SnsMiniProfileNavigator.Params) {
        // Only userId and followSource come from params, and every other argument is fixed to null
        // or false.
        miniProfileManager.create(params.userId, params.followSource, null, null, false, false, false, false,
                null, null, false, false, null).show(fm)
    }
}
