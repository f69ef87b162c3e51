/*
 * Ruby recharge-button extension: it reports the injected currency code and a fixed button
 * labelled with the earn-rubies string, with no parameters and the CHALLENGES action.
 */
package sns.currency.ruby.info.extensions

import io.wondrous.sns.economy.SnsCurrencyButtonAction
import io.wondrous.sns.economy.SnsCurrencyButtonInfo
import io.wondrous.sns.economy.SnsCurrencyRechargeButtonExtension
import io.wondrous.sns.util.TextWithParams
import javax.inject.Inject
import sns.currency.ruby.res.R

class RubyRechargeButtonExtension @Inject constructor(
    override val currencyCode: String
) : SnsCurrencyRechargeButtonExtension {
    override val info: SnsCurrencyButtonInfo = SnsCurrencyButtonInfo(
        TextWithParams(R.string.sns_earn_rubies),
        SnsCurrencyButtonAction.CHALLENGES
    )
}
