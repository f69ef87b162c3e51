package sns.profile.view.formatter

import android.content.Context
import sns.profile.view.InterestCategory

/**
 * Formats interest category values of a profile for display.
 */
interface SnsInterestCategoryFormatter {
    fun formatCategory(context: Context, category: InterestCategory): CharSequence
}
