/*
 * Turns a raw relationship-status string into localized text, or null when the string is not one
 * of four known keys.
 */
package sns.profile.view.formatter

import android.content.Context

import sns.profile.view.R

/**
 * Default formatter for Relationship Status.
 */
class SnsRelationshipStatusDefaultFormatter : SnsRelationshipStatusFormatter {

    override fun formatRelationshipStatus(context: Context, value: String): CharSequence? {
        val resId = when (value) {
            "single" -> R.string.sns_profile_rs_single
            "taken" -> R.string.sns_profile_rs_taken
            "complicated" -> R.string.sns_profile_rs_complicated
            "married" -> R.string.sns_profile_rs_married
            else -> null
        }
        // Matching is exact and case-sensitive, so "Single" yields null without calling getString.
        return resId?.let(context::getString)
    }
}
