/*
 * Turns two repository streams into LiveData for the recharge screen: the payment catalog and the
 * header title from the economy config. Each is subscribed on the IO scheduler and becomes a
 * Flowable that keeps only the newest item before conversion.
 */
package io.wondrous.sns.economy

import androidx.lifecycle.LiveData
import com.meetme.util.androidx.lifecycle.toLiveData
import io.reactivex.BackpressureStrategy
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.PaymentsRepository
import io.wondrous.sns.data.config.RechargeScreenHeaderTitle
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.tracker.SnsTracker
import javax.inject.Inject

/**
 * The products of the recharge menu (the Google Play catalog) and the title of its header.
 */
class RechargeFragmentViewModel @Inject constructor(
    paymentsRepository: PaymentsRepository,
    tracker: SnsTracker,
    configRepository: ConfigRepository
) : androidx.lifecycle.ViewModel() {

    /**
     * Only the Google payment type's catalog is requested; if lists arrive faster than they are
     * consumed, LATEST drops all but the newest one.
     */
    val products: LiveData<List<PaymentProduct>> = paymentsRepository
        .getPaymentCatalog(PaymentType.GOOGLE)
        .subscribeOn(Schedulers.io())
        .toFlowable(BackpressureStrategy.LATEST)
        .toLiveData()

    /**
     * Each economy config is reduced to just its header title.
     */
    val headerTitle: LiveData<RechargeScreenHeaderTitle> = configRepository.economyConfig
        .map { it.rechargeScreenHeaderTitle }
        .subscribeOn(Schedulers.io())
        .toFlowable(BackpressureStrategy.LATEST)
        .toLiveData()
}
