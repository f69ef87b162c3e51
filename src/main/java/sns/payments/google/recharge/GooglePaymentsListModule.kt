/*
 * Builds the dependency graph for the payments list screen. The subcomponent takes the hosting
 * Fragment as a bound instance, and its module supplies the recharge-menu source, a theme, the
 * product-updates use case and a view model scoped to that fragment. The source provided here is
 * HOST_APP, so inside this graph the product-updates use case is created with HOST_APP.
 */
package sns.payments.google.recharge

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import dagger.Module
import dagger.Provides

import io.wondrous.sns.economy.IRechargeMenuSource
import io.wondrous.sns.economy.RechargeMenuSource
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.SnsTheme

import sns.payments.data.PaymentProductUpdatesUseCase

import unnamed.ViewModelFactory
import dagger.Binds
import dagger.BindsInstance
import dagger.Subcomponent

@Module(includes = [GooglePaymentsAppModule::class])
internal object GooglePaymentsListModule {
    @Provides
    fun bindsPaymentProductUpdates(factory: PaymentProductUpdatesUseCase.Factory, source: IRechargeMenuSource): PaymentProductUpdatesUseCase {
        // Any IRechargeMenuSource that is not a RechargeMenuSource falls back to UNKNOWN. With
        // providesSource below, the value passed is HOST_APP.
        return factory.create(if (source is RechargeMenuSource) source else RechargeMenuSource.UNKNOWN)
    }

    /**
     * ViewModelProvider uses the fragment as the owner, so repeated lookups for the same fragment,
     * including after a configuration change, return the same GooglePaymentsViewModel rather than
     * a new instance per injection.
     */
    @Provides
    @ViewModel
    fun providesPaymentsViewModel(fragment: Fragment, factory: ViewModelFactory): GooglePaymentsViewModel =
        ViewModelProvider(fragment, factory).get(GooglePaymentsViewModel::class.java)

    /**
     * Pairs a theme attribute with a style resource into the SnsTheme this graph hands out.
     */
    @Provides
    fun providesSnsTheme(): SnsTheme = SnsFeatureTheme(
        R.attr.snsGooglePurchaseCurrencyStyle,
        R.style.Sns_PurchaseCurrency_Overlay_Vpaas
    )

    /**
     * This is the fixed source for this graph, and bindsPaymentProductUpdates above consumes it.
     */
    @Provides
    fun providesSource(): IRechargeMenuSource = RechargeMenuSource.HOST_APP
}

/**
 * Gives the payments list's view model to the ViewModelFactory, which creates the list's
 * [GooglePaymentsViewModel] from it.
 */
@Module
internal abstract class GooglePaymentsAppModule {

    @Binds
    abstract fun bindsPaymentsViewModel(viewModel: GooglePaymentsViewModel): androidx.lifecycle.ViewModel
}

/**
 * The payments list screen's graph, one per [GooglePaymentsFragment]; built by
 * [GoogleRechargeComponent.paymentsListFactory].
 */
@Subcomponent(modules = [GooglePaymentsListModule::class])
internal abstract class GooglePaymentsList {

    abstract fun inject(fragment: GooglePaymentsFragment)

    @Subcomponent.Factory
    interface Factory {
        // The Fragment bound here is the owner that providesPaymentsViewModel gives to
        // ViewModelProvider.
        fun create(@BindsInstance fragment: Fragment): GooglePaymentsList
    }
}
