/*
 * Opens a user's profile by starting the profile activity with arguments built from the requested
 * parameters.
 */
package io.wondrous.sns.profile.modular.navigator

import android.content.Context
import androidx.navigation.NavController
import io.wondrous.sns.profile.ProfileParams
import io.wondrous.sns.profile.SnsProfileNavigator
import io.wondrous.sns.profile.modular.main.SnsProfileActivity
import io.wondrous.sns.profile.modular.main.SnsProfileArgs

internal class SnsProfileDefaultNavigator : SnsProfileNavigator {

    /**
     * Copies only the user id and source from params into SnsProfileArgs and hands them to the
     * activity's start helper.
     */
    override fun navigateToProfile(
        context: Context,
        navController: NavController,
        params: ProfileParams,
    ) = SnsProfileActivity.start(context, SnsProfileArgs(params.userId, params.source))
}
