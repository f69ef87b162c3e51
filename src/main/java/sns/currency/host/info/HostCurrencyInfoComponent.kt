/*
 * Dagger component that builds the host currency's recharge and reward button extensions from
 * three instances set on its Builder: a context, a currency name string resource and a currency
 * code. Callers get a Builder from newBuilder, set every value, then call build.
 */
package sns.currency.host.info

import android.content.Context
import androidx.annotation.StringRes
import dagger.BindsInstance
import dagger.Component
import javax.inject.Named
import sns.currency.host.info.extensions.HostRechargeButtonExtension
import sns.currency.host.info.extensions.HostRewardButtonExtension

@Component
abstract class HostCurrencyInfoComponent {

    internal abstract fun hostRechargeButtonExtension(): HostRechargeButtonExtension

    internal abstract fun hostRewardButtonExtension(): HostRewardButtonExtension

    @Component.Builder
    interface Builder {

        @BindsInstance
        fun context(context: Context): Builder

        @BindsInstance
        fun currencyNameResId(@Named("currency-name-res-id") @StringRes currencyName: Int): Builder

        @BindsInstance
        fun currencyCode(@Named("currency-code") currencyCode: String): Builder

        fun build(): HostCurrencyInfoComponent
    }

    companion object {

        @JvmStatic
        fun newBuilder(): Builder {
            return HostCurrencyInfoComponentFactory.builder()
        }
    }
}
