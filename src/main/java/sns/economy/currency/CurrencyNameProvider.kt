package sns.economy.currency

import android.content.Context

/**
 * The display name of the in-app currency, in the given context's language.
 */
fun interface CurrencyNameProvider {
    fun getCurrencyName(context: Context): CharSequence
}
