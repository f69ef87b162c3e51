package sns.profile.view.formatter

import android.content.Context

/**
 * Formats a profile's relationship status (as the server names it) for display; null for a
 * status it does not know.
 */
interface SnsRelationshipStatusFormatter {
    fun formatRelationshipStatus(context: Context, value: String): CharSequence?
}
