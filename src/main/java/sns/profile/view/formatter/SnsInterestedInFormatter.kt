package sns.profile.view.formatter

import android.content.Context
import io.wondrous.sns.data.model.InterestedIn

/**
 * Formats interested-in values of a profile for display.
 */
interface SnsInterestedInFormatter {
    fun formatInterestedIn(context: Context, interestedIn: InterestedIn): CharSequence
}
