/*
 * Formats currency amounts as plain numbers in the default locale.
 */
package sns.economy.currency

import java.text.NumberFormat
import java.util.Locale

class CurrencyNumberFormatter : CurrencyFormatter {

    /**
     * The locale is read once, at the first format call.
     */
    private val formatter: NumberFormat by lazy {
        NumberFormat.getNumberInstance(Locale.getDefault())
    }

    override fun format(amount: Long): CharSequence {
        return formatter.format(amount)
    }
}
