/*
 * Builds the diamond dialog's display state from the economy config stream and reports which
 * button the user pressed. message() and showBuyMore() map one shared config stream, and the click
 * methods push a Result into a subject that result() exposes.
 */
package io.wondrous.sns.economy.diamonddialog

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.model.LiveDataEvent
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Named

class DiamondDialogViewModel @Inject constructor(
    @Named("dd-isBroadcaster") private val isBroadcaster: Boolean,
    @Named("dd-showBuyMore") private val showBuyMore: Boolean,
    private val economy: SnsEconomyManager,
    config: ConfigRepository
) : ViewModel() {

    data class Message(
        val isBroadcaster: Boolean,
        val isEnabled: Boolean,
        @StringRes
        val currencyResource: Int)

    /**
     * share() lets message() and showBuyMore() use one upstream config subscription while either
     * has a subscriber. The subscription is made on the scheduler from Schedulers.io().
     */
    private val economyConfig = config.economyConfig
        .subscribeOn(Schedulers.io())
        .share()

    fun message() = economyConfig.map {
        Message(isBroadcaster, (it.isGiftsEnabled && it.isCashoutEnabled),
            economy.currencyName)
    }

    /**
     * Buy-more shows only when all five hold: economy not in maintenance, viewer not broadcaster,
     * gifts and cashout both enabled, and the injected flag true; for example, a broadcaster
     * always gets false.
     */
    fun showBuyMore() = economyConfig
        .map { !economy.isInMaintenance && !isBroadcaster && it.isGiftsEnabled && it.isCashoutEnabled && showBuyMore }

    /**
     * A PublishSubject does not replay, so clicks made before result() is subscribed are lost.
     */
    private val onClick = PublishSubject.create<Result>()

    enum class Result { OK, BUY_MORE }

    fun onOkClick() {
        onClick.onNext(Result.OK)
    }

    fun onBuyMoreClick() {
        onClick.onNext(Result.BUY_MORE)
    }

    fun result() = onClick.map(::LiveDataEvent)
}
