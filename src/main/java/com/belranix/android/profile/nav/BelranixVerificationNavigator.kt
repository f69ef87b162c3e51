/*
 * Routes verification requests through a NavController and handles only explanation params. It
 * opens the badge explanation dialog, first adding that dialog destination to the current graph at
 * runtime if the graph does not have it. Other VerificationParams subtypes fall through the when
 * and do nothing.
 */
package com.belranix.android.profile.nav

import android.content.Context
import androidx.navigation.NavController
import com.flurv.android.R
import io.wondrous.sns.nav.createDialogDestination
import io.wondrous.sns.verification.ExplanationVerificationParams
import io.wondrous.sns.verification.SnsVerificationNavigator
import io.wondrous.sns.verification.VerificationParams
import io.wondrous.sns.verification.badge.VerificationBadgeExplanationDialogFragment
import javax.inject.Inject

class BelranixVerificationNavigator @Inject constructor() : SnsVerificationNavigator {

    private fun addExplanationDestination(navController: NavController) {
        val destination = navController.createDialogDestination {
            id = R.id.navigation_verification_explain
            setClassName(VerificationBadgeExplanationDialogFragment::class.java.name)
        }
        // This changes the controller's current graph object, so the destination stays available
        // for later navigations within that same graph.
        navController.graph.addDestination(destination)
    }

    private fun navigateToExplanation(navController: NavController, params: ExplanationVerificationParams) {
        // findNode returns null when the id is absent, so the destination is added only when
        // missing; navigating to an id the graph does not contain would throw instead.
        navController.graph.findNode(R.id.navigation_verification_explain)
            ?: addExplanationDestination(navController)
        navController.navigate(
            R.id.navigation_verification_explain,
            VerificationBadgeExplanationDialogFragment.createArgs(params.isCurrentUserVerified)
        )
    }

    override fun navigateToVerification(context: Context, navController: NavController, params: VerificationParams) {
        when (params) {
            is ExplanationVerificationParams -> navigateToExplanation(navController, params)
        }
    }
}
