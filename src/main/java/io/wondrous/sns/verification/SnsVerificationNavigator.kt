package io.wondrous.sns.verification

import android.content.Context
import androidx.navigation.NavController

/**
 * Opens the verification screen that matches the given [VerificationParams]; the host app supplies
 * the implementation.
 */
interface SnsVerificationNavigator {
    fun navigateToVerification(context: Context, navController: NavController, params: VerificationParams)
}
