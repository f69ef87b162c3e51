package sns.profile.view.formatter

import android.content.Context
import io.wondrous.sns.data.model.LookingFor

/**
 * Formats looking-for values of a profile for display.
 */
interface SnsLookingForFormatter {
    fun formatLookingFor(context: Context, lookingFor: LookingFor): CharSequence
}
