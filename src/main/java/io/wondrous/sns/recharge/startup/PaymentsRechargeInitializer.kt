/*
 * Registers a lazily built recharge component in the SNS service locator at app startup. The
 * component is wired with the data component and logger that it looks up there.
 */
package io.wondrous.sns.recharge.startup

import android.content.Context
import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.recharge.RechargeComponent
import io.wondrous.sns.services.AndroidServiceLocator
import androidx.startup.Initializer

class PaymentsRechargeInitializer : Initializer<Unit> {

    /**
     * No initializer dependencies are declared. The data component and logger only need to be
     * registered by the time the recharge component is first requested.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context) {
        AndroidServiceLocator.requireSnsLocator(context).registerServiceLazy(RechargeComponent::class.java) {
            RechargeComponent.newBuilder()
                .dataComponent(
                    AndroidServiceLocator.requireSnsLocator(context).requireService(
                        SnsDataComponent::class.java))
                .logger(
                    AndroidServiceLocator.requireSnsLocator(context).requireService(
                        SnsLogger::class.java))
                .build()
        }
    }
}
