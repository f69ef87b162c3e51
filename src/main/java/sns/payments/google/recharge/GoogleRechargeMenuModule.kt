/*
 * Defines the per-fragment Dagger graph for the Google recharge menu. The subcomponent factory
 * binds the fragment instance, and most providers build from it. The source is read back from the
 * fragment arguments, the two view models are scoped to the fragment through ViewModelProvider,
 * and the product-updates use case is created for that source. The theme pairs a theme attribute
 * with a recharge menu overlay style.
 */
package sns.payments.google.recharge

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.meetme.util.android.os.getDataArg
import com.selvetor.di.viewmodel.ViewModel
import dagger.Module
import dagger.Provides
import io.wondrous.sns.economy.RechargeConfigViewModel
import io.wondrous.sns.economy.RechargeMenuSource
import io.wondrous.sns.economy.RechargeViewModel
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.SnsTheme
import sns.payments.data.PaymentProductUpdatesUseCase
import unnamed.ViewModelFactory
import dagger.BindsInstance
import dagger.Subcomponent

@Module
internal object GoogleRechargeMenuModule {
    @Provides
    fun providesSnsTheme(): SnsTheme {
        // Pairs a theme attribute with a style resource for the recharge menu.
        return SnsFeatureTheme(
            sns.common.ui.R.attr.snsGoogleRechargeMenuStyle,
            sns.payments.recharge.R.style.Sns_RechargeMenu_Overlay_Vpaas
        )
    }

    /**
     * Reads the source that newInstance put into the arguments; the target type comes from the
     * declared RechargeMenuSource.
     */
    @Provides
    fun providesSource(fragment: Fragment): RechargeMenuSource {
        val rechargeMenuSource: RechargeMenuSource = fragment.requireArguments().getDataArg()
        return rechargeMenuSource
    }

    /**
     * ViewModelProvider keyed on the fragment returns the same instance for repeated lookups while
     * that fragment's store lives.
     */
    @Provides
    @ViewModel
    fun providesRechargeViewModel(
        fragment: Fragment,
        factory: ViewModelFactory
    ): RechargeViewModel = ViewModelProvider(fragment, factory).get(RechargeViewModel::class.java)

    /**
     * This uses the same fragment-scoped lookup as the recharge view model, with the same factory.
     */
    @Provides
    @ViewModel
    fun providesRechargeConfigViewModel(
        fragment: Fragment,
        factory: ViewModelFactory
    ): RechargeConfigViewModel = ViewModelProvider(fragment, factory).get(RechargeConfigViewModel::class.java)

    /**
     * The use case is created per source, so each fragment gets updates for the source in its own
     * arguments.
     */
    @Provides
    fun bindsPaymentProductUpdates(
        factory: PaymentProductUpdatesUseCase.Factory,
        source: RechargeMenuSource
    ): PaymentProductUpdatesUseCase =
        factory.create(source)

}

/**
 * The recharge menu's graph, one per [GoogleRechargeMenuFragment]; built by
 * [GoogleRechargeComponent.rechargeMenuFactory].
 */
@Subcomponent(modules = [GoogleRechargeMenuModule::class])
internal abstract class GoogleRechargeMenu {

    abstract fun inject(fragment: GoogleRechargeMenuFragment)

    @Subcomponent.Factory
    interface Factory {
        // @BindsInstance makes this fragment the Fragment that every provider above receives.
        fun create(@BindsInstance fragment: Fragment): GoogleRechargeMenu
    }
}
