package sns.profile.view.formatter

import android.content.Context

/**
 * Formats a profile's height (as the profile stores it) for display, in the user's units.
 */
interface SnsHeightFormatter {
    fun formatHeight(context: Context, height: Int): CharSequence
}
