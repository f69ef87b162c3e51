package sns.profile.view.formatter

import android.content.Context

import io.wondrous.sns.profile.view.utils.UnitLocale
import io.wondrous.sns.util.HeightUnit

import sns.profile.view.R

import kotlin.math.roundToInt

/**
 * Default formatter for a profile's height, which the profile stores in millimeters: feet and
 * inches where the default locale is imperial, else centimeters.
 */
open class SnsHeightDefaultFormatter : SnsHeightFormatter {

    override fun formatHeight(context: Context, height: Int): CharSequence {
        return when (UnitLocale.getDefault()) {
            UnitLocale.Imperial -> {
                // Rounds to whole inches first, so the remainder stays in 0..11.
                val inches = HeightUnit.MILLIMETERS.toInches(height).roundToInt()
                context.getString(R.string.sns_profile_height_imperial_display, inches / 12, inches % 12)
            }
            UnitLocale.Metric ->
                context.getString(R.string.sns_profile_height_metric_display, HeightUnit.MILLIMETERS.toCentimeters(height))
        }
    }
}
