/*
 * Ruby currency definition with a fixed code, name string and icon selector, handed to the economy
 * registry by RubyCurrencyInitExtension.
 */
package sns.currency.ruby

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.wondrous.sns.economy.SnsCurrency
import javax.inject.Inject
import sns.currency.ruby.res.R

internal class RubyCurrency @Inject constructor() : SnsCurrency {

    override val code = CURRENCY_CODE
    @StringRes override val nameResourceId = R.string.sns_rubies
    @DrawableRes override val iconResourceId = R.drawable.sns_ic_currency_ruby_selector

    companion object {
        /**
         * RubyCurrencyInitializer also passes this value to the info component as its currency
         * code.
         */
        const val CURRENCY_CODE = "RBY"
    }
}
