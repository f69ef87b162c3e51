/*
 * Shortens large counts into a scaled number plus a localized magnitude suffix taken from string
 * resources. toSuffix is the entry point, defaulting to one fraction digit with truncating
 * rounding. numberToSuffix picks the magnitude band and formats with the default locale's
 * NumberFormat.
 */
package io.wondrous.sns.util

import android.content.Context
import java.math.RoundingMode
import java.text.NumberFormat
import sns.common.ui.R

const val ONE_THOUSAND = 1_000L
const val TEN_THOUSAND = 10_000L
const val ONE_MILLION = 1_000_000L
const val ONE_BILLION = 1_000_000_000L
const val ONE_TRILLION = 1_000_000_000_000L
const val ONE_QUADRILLION = 1_000_000_000_000_000L

private fun numberToSuffix(
        longNumber: Long,
        context: Context,
        decimalPlaces: Int,
        roundingMode: RoundingMode
): String {
    val formatter = NumberFormat.getInstance().apply {
        maximumFractionDigits = decimalPlaces
        this.roundingMode = roundingMode
    }
    return when {
        // Values under one thousand, including all negatives, are printed as plain digits with no
        // suffix or grouping.
        longNumber < ONE_THOUSAND -> longNumber.toString()
        // Example with the defaults: 1999 / 1000 = 1.999, which rounds DOWN to one fraction digit
        // as 1.9 (in an English locale), followed by the thousand suffix.
        longNumber < ONE_MILLION -> formatter.format(longNumber / ONE_THOUSAND.toDouble()) + context.resources.getString(R.string.sns_thousand_short_uppercase)
        // Example: 1_234_567 falls in this band, and 1.234567 truncates to 1.2 plus the million
        // suffix.
        longNumber < ONE_BILLION -> formatter.format(longNumber / ONE_MILLION.toDouble()) + context.resources.getString(R.string.sns_million_short_uppercase)
        longNumber < ONE_TRILLION -> formatter.format(longNumber / ONE_BILLION.toDouble()) + context.resources.getString(R.string.sns_billion_short_uppercase)
        longNumber < ONE_QUADRILLION -> formatter.format(longNumber / ONE_TRILLION.toDouble()) + context.resources.getString(R.string.sns_trillion_short_uppercase)
        else -> formatter.format(longNumber / ONE_QUADRILLION.toDouble()) + context.resources.getString(R.string.sns_quadrillion_short_uppercase)
    }
}

@JvmOverloads
fun Long.toSuffix(
        context: Context,
        decimalPlaces: Int = 1,
        roundingMode: RoundingMode = RoundingMode.DOWN
) = numberToSuffix(this, context, decimalPlaces, roundingMode)
