/*
 * Parses ISO 8601 date-only periods into years, months and days, folding weeks into days, then
 * derives either a month total or a per-year, per-month or per-day label. Both of those go through
 * parseOrNull, so text it rejects yields 0 or an empty string.
 */
package sns.time

import android.content.Context
import com.meetme.util.sns.R
import java.util.regex.Pattern

data class SimplePeriod(val years: Int, val months: Int, val days: Int) {
    companion object {
        // Regex for ISO8601 period. Hours, minutes and seconds are not supported.
        private val PATTERN = Pattern.compile(
            "([-+]?)P(?:([-+]?[0-9]+)Y)?(?:([-+]?[0-9]+)M)?(?:([-+]?[0-9]+)W)?(?:([-+]?[0-9]+)D)?",
            Pattern.CASE_INSENSITIVE)

        /** Parse `text` as `SimplePeriod` and get the number of months (including years).  */
        fun getPeriodInMonths(text: CharSequence): Int {
            val period = parseOrNull(text) ?: return 0
            // Years count as twelve months each, so "P1Y2M" gives 2 + 1*12 = 14.
            return Math.addExact(period.months, Math.multiplyExact(period.years, 12))
        }

        fun parseOrNull(text: CharSequence): SimplePeriod? {
            val matcher = PATTERN.matcher(text)
            if (!matcher.matches()) return null

            // A leading sign applies to every component on top of that component's own sign, so
            // "-P1Y-2D" gives years -1 and days 2.
            val negate = if ("-" == matcher.group(1)) -1 else 1
            val yearsNum = matcher.group(2)
            val monthsNum = matcher.group(3)
            val weeksNum = matcher.group(4)
            val daysNum = matcher.group(5)
            // Every group is optional, so a bare "P" still matches the pattern and is rejected
            // here for having no component.
            if (yearsNum == null && monthsNum == null && daysNum == null && weeksNum == null) return null

            return try {
                val years = parseNumber(text, yearsNum, negate)
                val months = parseNumber(text, monthsNum, negate)
                val weeks = parseNumber(text, weeksNum, negate)
                // Weeks are folded into days, so "P2W3D" gives 3 + 2*7 = 17 days.
                val days = Math.addExact(parseNumber(text, daysNum, negate), Math.multiplyExact(weeks, 7))
                SimplePeriod(years, months, days)
            } catch (e: NumberFormatException) {
                null
            } catch (e: ArithmeticException) {
                // weeks folded into days beyond Int range
                null
            }
        }

        private fun parseNumber(text: CharSequence, number: String?, negate: Int): Int {
            if (number == null) return 0
            val parsed = Integer.parseInt(number)
            try {
                // Negating Int.MIN_VALUE overflows, so it is rethrown as NumberFormatException,
                // and parseOrNull then returns null.
                return Math.multiplyExact(parsed, negate)
            } catch (e: ArithmeticException) {
                throw NumberFormatException("Text cannot be parsed to a SimplePeriod, text=$text")
            }
        }

        fun formatPeriod(context: Context, value: String): String {
            val period = parseOrNull(value) ?: return ""

            // Only the largest positive unit picks the label, so "P-1Y2M" yields the per-month
            // string, and a period with no positive unit yields an empty string.
            val stringResId = if (period.years > 0) {
                R.string.sns_time_per_year
            } else if (period.months > 0) {
                R.string.sns_time_per_month
            } else if (period.days > 0) {
                R.string.sns_time_per_day
            } else {
                0
            }

            return stringResId.takeUnless { it == 0 }?.let { context.getString(it) } ?: ""
        }
    }
}
