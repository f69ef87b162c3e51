/*
 * Dialog extension for the ruby currency: it reports the injected currency code and fixed dialog
 * content whose button uses the CHALLENGES action.
 */
package sns.currency.ruby.info.extensions

import io.wondrous.sns.economy.SnsCurrencyButtonAction
import io.wondrous.sns.economy.SnsCurrencyDialogInfo
import io.wondrous.sns.economy.SnsCurrencyInfoDialogExtension
import javax.inject.Inject
import sns.currency.ruby.res.R

class RubiesInfoDialogExtension @Inject constructor(
    override val currencyCode: String
) : SnsCurrencyInfoDialogExtension {

    /**
     * Built once per instance from fixed resource IDs, so every instance shows the same content
     * whatever currencyCode holds.
     */
    override val info: SnsCurrencyDialogInfo = SnsCurrencyDialogInfo(
        image = R.drawable.sns_ic_currency_ruby_150dp,
        titleResId = R.string.sns_earn_rubies_exclamation_point,
        descriptionResId = R.string.sns_rubies_info_description,
        buttonResId = R.string.sns_rubies_info_button,
        buttonAction = SnsCurrencyButtonAction.CHALLENGES
    )
}
