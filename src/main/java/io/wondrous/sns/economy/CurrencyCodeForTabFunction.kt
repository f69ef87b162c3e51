/*
 * Turns a default currency code into a stream of the currency that the gifts config gives one
 * fixed tab. A null currency ends the stream with an error.
 */
package io.wondrous.sns.economy

import io.reactivex.ObservableSource

internal class CurrencyCodeForTabFunction(

    private val model: AbsPurchasableMenuViewModel,
    private val tabId: String

) : (String) -> ObservableSource<String> {

    override fun invoke(defaultCurrencyCode: String): ObservableSource<String> = model.configRepository.giftsConfig.map { it.currencyFor(tabId, defaultCurrencyCode)!! }
}
