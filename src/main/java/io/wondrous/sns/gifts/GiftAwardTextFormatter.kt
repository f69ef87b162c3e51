package io.wondrous.sns.gifts

import android.content.Context
import androidx.core.os.ConfigurationCompat
import java.text.NumberFormat

/**
 * Text of the award a gift earns its sender: the amount, signed and grouped in the user's locale
 * ("+1,200").
 */
class GiftAwardTextFormatter(context: Context) {

    private val numberFormat: NumberFormat = NumberFormat.getIntegerInstance(
        ConfigurationCompat.getLocales(context.resources.configuration)[0] ?: java.util.Locale.getDefault()
    )

    fun format(amount: Int): String = "+" + numberFormat.format(amount.toLong())
}
