package sns.profile.view.formatter

import android.content.Context
import io.wondrous.sns.data.model.Orientation

/**
 * Formats orientation values of a profile for display.
 */
interface SnsOrientationFormatter {
    fun formatOrientation(context: Context, orientation: Orientation): CharSequence
}
