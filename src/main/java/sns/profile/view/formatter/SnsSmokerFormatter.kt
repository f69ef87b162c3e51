package sns.profile.view.formatter

import android.content.Context
import io.wondrous.sns.data.model.Smoker

/**
 * Formats smoking values of a profile for display.
 */
interface SnsSmokerFormatter {
    fun formatSmoker(context: Context, smoker: Smoker): CharSequence
}
