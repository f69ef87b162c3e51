/*
 * Dagger bindings for the offers component: a logger that falls back to SnsNoopLogger when the
 * builder supplies none, and the currency name string resource taken from RechargeFeature under a
 * named qualifier.
 */
package sns.payments.offers

import androidx.annotation.StringRes
import dagger.Module
import dagger.Provides
import io.wondrous.sns.di.FromBuilder
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.logger.SnsNoopLogger
import javax.inject.Named
import sns.economy.RechargeFeature

@Module
internal object PaymentOfferModule {

    @JvmStatic
    @Provides
    fun providesLogger(@FromBuilder fromBuilder: SnsLogger?): SnsLogger {
        return fromBuilder ?: SnsNoopLogger
    }

    @Provides
    @StringRes
    @Named("currency-name-resource")
    fun providesCurrencyNameResource(economy: RechargeFeature): Int {
        return economy.getCurrencyName()
    }
}
