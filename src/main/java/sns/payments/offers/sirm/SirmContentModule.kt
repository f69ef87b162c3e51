/*
 * Provides the single-item recharge screen's dependencies from its host fragment. The product id
 * and tracking source come from the arguments written by SirmContentFragment.newInstance. The
 * theme and recharge menu source are fixed, and the view model is scoped to the fragment.
 */
package sns.payments.offers.sirm

import android.os.Build
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import dagger.Module
import dagger.Provides
import io.wondrous.sns.economy.RechargeMenuSource
import io.wondrous.sns.economy.TrackingMenuSource
import io.wondrous.sns.economy.TrackingSource
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Named
import sns.payments.offers.R
import sns.theme.vpaas.SnsFeatureThemeBuilder
import unnamed.ViewModelFactory

@Module
internal object SirmContentModule {

    @Provides
    @Named("product-id")
    fun providesProductId(fragment: Fragment): String {
        // Throws if the fragment has no arguments or the arguments lack a product id.
        return fragment.requireArguments().getString("args:product_id")!!
    }

    @Provides
    fun providesSnsTheme(): SnsTheme {
        return SnsFeatureThemeBuilder.from(R.attr.snsPaymentOffersSirmTheme)
            .defaultThemeOverlay(R.style.Sns_PaymentOffers_Sirm_ThemeOverlay)
            .vpaasThemeOverlay(R.style.Sns_PaymentOffers_Sirm_ThemeOverlay_Vpaas)
            .build()
    }

    @Provides
    fun providesSource(): RechargeMenuSource {
        return RechargeMenuSource.PAYMENT_OFFER_SIRM
    }

    @Provides
    fun providesTrackingSource(fragment: Fragment): TrackingSource {
        // A missing or null tracking source falls back to UNKNOWN, since newInstance accepts null.
        return fragment.requireArguments().run {
            // The typed getSerializable overload exists only from API 33, so older versions use
            // the untyped call with a cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable("args:tracking_source", TrackingSource::class.java)
            } else {
                getSerializable("args:tracking_source") as TrackingSource?
            }
        } ?: TrackingMenuSource.UNKNOWN
    }

    @ViewModel
    @Provides
    fun providesViewModel(fragment: Fragment, factory: ViewModelFactory): SirmContentViewModel {
        // Keyed on the fragment, the provider returns the same view model across configuration
        // changes and calls the factory only when none exists yet.
        return ViewModelProvider(fragment, factory).get(SirmContentViewModel::class.java)
    }
}
