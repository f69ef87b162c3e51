/*
 * Formats a currency amount for display by filling a localized Phrase template. One function pairs
 * the amount with a named currency, the other with a currency symbol.
 */
package io.wondrous.sns.economy

import android.content.Context
import androidx.annotation.StringRes
import io.wondrous.sns.data.economy.CurrencyAmount
import com.squareup.phrase.Phrase
import java.text.NumberFormat
import java.util.Currency
import sns.payments.recharge.R

fun CurrencyAmount.formatExchangeValue(
    format: NumberFormat,
    context: Context,
    @StringRes currencyName: Int
): CharSequence {
    // The caller's NumberFormat decides grouping and decimals.
    val formatted = format.format(amount)
    val name = context.getString(currencyName)

    return Phrase.from(context, R.string.sns_payment_exchange)
        .put("currency_amount", formatted)
        .put("currency_name", name)
        .format()
}

fun CurrencyAmount.formatPurchaseValue(
    format: NumberFormat,
    context: Context,
    currency: Currency
): CharSequence {
    // java.util.Currency gives the symbol for the default display locale, so the same currency may
    // show differently per device.
    val symbol = currency.symbol
    val formatted = format.format(amount)

    return Phrase.from(context, R.string.sns_payment_value)
        .put("currency_symbol", symbol)
        .put("currency_amount", formatted)
        .format()
}
