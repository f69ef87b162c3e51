/*
 * Contract for Resource-wrapped streams of payment products, together with a Factory keyed by
 * recharge menu source. fromPlugins builds that Factory from the context's plugin registry.
 */
package sns.payments.data

import android.content.Context
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.data.rx.Resource
import io.wondrous.sns.economy.RechargeMenuSource
import sns.plugins.requirePluginRegistry
import io.reactivex.Observable

interface PaymentProductUpdatesUseCase {

    fun paymentProductUpdates(): Observable<Resource<List<PaymentProduct>>>

    fun consumableProductUpdates(): Observable<Resource<List<PaymentProduct>>>

    interface Factory {

        companion object {

            @JvmStatic
            fun fromPlugins(context: Context): Factory = PaymentProductUpdatesPluginFactory(context.requirePluginRegistry())
        }

        fun create(source: RechargeMenuSource): PaymentProductUpdatesUseCase
    }
}
