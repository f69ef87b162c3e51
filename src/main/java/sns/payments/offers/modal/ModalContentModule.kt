/*
 * Dagger module with the per-fragment bindings for the modal offer screen. It reads the product id
 * and tracking source from the arguments that ModalContentFragment.newInstance writes, and scopes
 * the view model to the fragment. It also fixes the recharge menu source and theme.
 */
package sns.payments.offers.modal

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
object ModalContentModule {

    @Named("product-id")
    @Provides
    fun providesProductId(fragment: Fragment): String {
        // The !! throws if the fragment was created without the product id argument, so the
        // fragment must be built through newInstance.
        return fragment.requireArguments().getString("args:product_id")!!
    }

    @Provides
    @ViewModel
    fun providesViewModel(
        fragment: Fragment,
        factory: ViewModelFactory
    ): ModalContentViewModel {
        // ViewModelProvider keeps one ModalContentViewModel per fragment and calls the factory
        // only when none exists yet.
        return ViewModelProvider(fragment, factory).get(ModalContentViewModel::class.java)
    }

    /**
     * Source
     */
    @Provides
    fun providesSource(): RechargeMenuSource {
        return RechargeMenuSource.PAYMENT_OFFER_MODAL
    }

    @Provides
    fun providesTrackingSource(fragment: Fragment): TrackingSource {
        return fragment.requireArguments()
            .run {
                // API 33 and up use the typed getSerializable overload; older versions cast the
                // untyped result to a nullable type. In both cases a missing or null argument
                // falls through to UNKNOWN.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getSerializable("args:tracking_source", TrackingSource::class.java)
                } else {
                    getSerializable("args:tracking_source") as TrackingSource?
                }
            } ?: TrackingMenuSource.UNKNOWN
    }

    @Provides
    fun providesSnsTheme(): SnsTheme {
        return SnsFeatureThemeBuilder.from(R.attr.snsPaymentOffersModalTheme)
            .defaultThemeOverlay(R.style.Sns_PaymentOffers_Modal_ThemeOverlay)
            .vpaasThemeOverlay(R.style.Sns_PaymentOffers_Modal_ThemeOverlay_Vpaas)
            .build()
    }
}
