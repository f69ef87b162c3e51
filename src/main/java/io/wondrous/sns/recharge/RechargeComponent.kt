/*
 * Dagger component for the recharge screens. It depends on SnsDataComponent and a bound logger
 * instance, and hands out factories for the plain and the tracking fragment subcomponents.
 */
package io.wondrous.sns.recharge

import dagger.BindsInstance
import dagger.Component

import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.logger.SnsLogger

@Component(dependencies = [SnsDataComponent::class])
abstract class RechargeComponent internal constructor() {
    internal abstract fun fragmentComponent(): RechargeFragmentComponent.Factory
    internal abstract fun trackingFragmentComponent(): RechargeTrackingComponent.Factory

    @Component.Builder
    interface Builder {
        fun build(): RechargeComponent

        fun dataComponent(component: SnsDataComponent): Builder

        @BindsInstance
        fun logger(logger: SnsLogger): Builder
    }

    companion object {

        @JvmStatic
        fun newBuilder(): Builder {
            // build() throws IllegalStateException unless both dataComponent and logger were set
            // on this builder.
            return DaggerRechargeComponent.builder()
        }
    }
}
