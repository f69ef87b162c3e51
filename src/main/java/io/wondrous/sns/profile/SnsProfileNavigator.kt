package io.wondrous.sns.profile

import android.content.Context
import androidx.navigation.NavController

/**
 * Opens the profile of the user that [ProfileParams] names.
 */
interface SnsProfileNavigator {
    fun navigateToProfile(context: Context, navController: NavController, params: ProfileParams)
}
