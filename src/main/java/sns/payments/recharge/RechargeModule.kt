/*
 * Supplies the SnsLogger binding: the builder's logger when one was given, otherwise the no-op
 * logger.
 */
package sns.payments.recharge

import dagger.Module
import dagger.Provides
import dagger.Reusable

import io.wondrous.sns.di.FromBuilder
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.logger.SnsNoopLogger

@Module
internal object RechargeModule {
    /**
     * Reusable lets Dagger reuse one provided logger rather than calling this every time.
     */
    @Reusable
    @Provides
    @JvmStatic
    fun providesLogger(@FromBuilder fromBuilder: SnsLogger?): SnsLogger =
        fromBuilder ?: SnsNoopLogger
}
