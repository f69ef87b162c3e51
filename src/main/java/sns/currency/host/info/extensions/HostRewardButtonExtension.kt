/*
 * Reward button description for the host currency, built by HostCurrencyInfoComponent from the
 * injected currency name resource and currency code.
 */
package sns.currency.host.info.extensions

import androidx.annotation.StringRes
import io.wondrous.sns.economy.SnsCurrencyButtonAction
import io.wondrous.sns.economy.SnsCurrencyButtonInfo
import io.wondrous.sns.economy.SnsCurrencyRewardButtonExtension
import io.wondrous.sns.util.TextWithParams
import javax.inject.Inject
import javax.inject.Named
import sns.currency.host.info.R

class HostRewardButtonExtension @Inject constructor(
    @Named("currency-name-res-id") @StringRes currencyNameResId: Int,
    @Named("currency-code") override val currencyCode: String
) : SnsCurrencyRewardButtonExtension {

    /**
     * Built once at construction. params holds the name's resource id, not its text, and
     * TextWithParams resolves it.
     */
    override val info = SnsCurrencyButtonInfo(
        textWithParams = TextWithParams(
            textResId = R.string.sns_currency_earn_app_currency_title,
            params = listOf(currencyNameResId)
        ),
        action = SnsCurrencyButtonAction.REWARD
    )
}
