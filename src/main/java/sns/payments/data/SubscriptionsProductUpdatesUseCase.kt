/*
 * Contract for a Resource-wrapped stream of subscription payment products. A Factory creates each
 * use case for a user, payment type, subscription type and optional source, and fromPlugins
 * returns a Factory backed by the context's plugin registry.
 */
package sns.payments.data

import android.content.Context
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.data.rx.Resource
import sns.live.subs.data.SubsType
import sns.plugins.requirePluginRegistry
import io.reactivex.Observable

interface SubscriptionsProductUpdatesUseCase {

    fun paymentProductUpdates(): Observable<Resource<List<PaymentProduct>>>

    interface Factory {
        fun create(
                userId: String,
                paymentType: PaymentType,
                subsType: SubsType,
                source: String?
        ): SubscriptionsProductUpdatesUseCase

        companion object {
            @JvmStatic
            fun fromPlugins(context: Context): Factory = SubscriptionsProductUpdatesPluginFactory(context.requirePluginRegistry())
        }
    }
}
