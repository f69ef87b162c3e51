package sns.economy.currency

/**
 * Formats an amount of the in-app currency for display.
 */
fun interface CurrencyFormatter {
    fun format(amount: Long): CharSequence
}
