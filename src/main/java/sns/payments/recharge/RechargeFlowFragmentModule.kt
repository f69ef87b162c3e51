package sns.payments.recharge

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

import io.wondrous.sns.economy.RechargeConfigViewModel
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.SnsTheme

import unnamed.ViewModelFactory
import dagger.BindsInstance
import dagger.Subcomponent
import sns.experimental.SnsInternal

/**
 * Provides the theme and the view models for [RechargeFlowFragmentAbs].
 */
@Module
internal object RechargeFlowFragmentModule {

    /**
     * Theme overlay for the recharge menu.
     */
    @IntoSet
    @Provides
    fun providesTheme() : SnsTheme =
        SnsFeatureTheme(R.attr.snsRechargeMenuTheme, R.style.Sns_RechargeMenu_Overlay_Vpaas)

    /**
     * The recharge config view model scoped to the given fragment.
     */
    @ViewModel
    @Provides
    fun providesRechargeConfigViewModel(
        fragment: Fragment,
        factory: ViewModelFactory
    ): RechargeConfigViewModel =
        ViewModelProvider(fragment, factory).get(RechargeConfigViewModel::class.java)
}

/**
 * The graph of one recharge screen, built by [RechargeFlowComponent.fragmentComponent] around the
 * screen's fragment, against which its view model is obtained.
 */
@SnsInternal
@Subcomponent(modules = [RechargeFlowFragmentModule::class])
abstract class RechargeFlowFragmentComponent {

    internal abstract fun inject(fragment: RechargeFlowFragment)

    internal abstract fun inject(dependencies: RechargeFlowFragmentAbs.Dependencies)

    @Subcomponent.Factory
    interface Factory {
        fun create(@BindsInstance fragment: Fragment): RechargeFlowFragmentComponent
    }
}
