package sns.payments.data

import android.content.Context
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.data.rx.Resource
import io.wondrous.sns.economy.RechargeMenuSource
import sns.plugins.requirePluginRegistry
import unnamed.ou8

interface PaymentProductUpdatesUseCase {

    fun paymentProductUpdates(): ou8<Resource<List<PaymentProduct>>>

    fun consumableProductUpdates(): ou8<Resource<List<PaymentProduct>>>

    interface Factory {

        companion object {

            /**
             * Requires a plugin registry for the context. Creation throws when no extension yields
             * a use case for the source.
             */
            @JvmStatic
            fun fromPlugins(context: Context): Factory = PaymentProductUpdatesPluginFactory(requirePluginRegistry(context))
        }

        fun create(source: RechargeMenuSource): PaymentProductUpdatesUseCase
    }
}
