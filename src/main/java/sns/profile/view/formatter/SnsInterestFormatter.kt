package sns.profile.view.formatter

import android.content.Context
import io.wondrous.sns.data.model.Interest

/**
 * Formats interest values of a profile for display.
 */
interface SnsInterestFormatter {
    fun formatInterest(context: Context, interest: Interest): CharSequence
}
