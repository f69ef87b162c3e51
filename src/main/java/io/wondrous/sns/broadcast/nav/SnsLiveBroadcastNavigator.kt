package io.wondrous.sns.broadcast.nav

import android.content.Context
import androidx.navigation.NavController

/**
 * Opens the live broadcast screen that [params] describe. [navController] is the host's
 * navigation graph, when it has one.
 */
interface SnsLiveBroadcastNavigator {

    fun navigateToBroadcast(context: Context, navController: NavController?, params: LiveBroadcastParams)
}
