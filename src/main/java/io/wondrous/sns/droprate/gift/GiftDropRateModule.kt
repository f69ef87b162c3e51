/*
 * Supplies the dialog's dependencies. It reads GiftDropRateArgs back from the fragment's
 * arguments, obtains a fragment-scoped GiftDropRateViewModel and builds the drop-rate theme.
 */
package io.wondrous.sns.droprate.gift

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.meetme.util.android.os.getParcelableDataExtra
import com.selvetor.di.viewmodel.SavedStateTypedViewModelFactory
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Provider
import sns.core.R
import sns.theme.vpaas.SnsFeatureThemeBuilder

internal object GiftDropRateModule {
    @JvmStatic
    fun provideArgs(fragment: Fragment): GiftDropRateArgs {
        // requireArguments throws when the fragment has no arguments, so the dialog must be
        // created through its companion.
        val data = fragment.requireArguments()
        return data.getParcelableDataExtra<GiftDropRateArgs>()
    }


    @ViewModel
    @JvmStatic
    fun providesViewModel(fragment: Fragment, provider: Provider<GiftDropRateViewModel>): GiftDropRateViewModel {
        // The provider is used only when the ViewModelProvider holds no instance for this
        // fragment, so the same view model survives configuration changes.
        return ViewModelProvider(fragment, SavedStateTypedViewModelFactory(provider, fragment))[GiftDropRateViewModel::class.java]
    }

    @JvmStatic
    fun providesTheme(): SnsTheme {
        return  SnsFeatureThemeBuilder.from(R.attr.snsMysteryWheelDropRateTheme)
            .defaultThemeOverlay(R.style.Sns_MysteryWheelDropRateThemeOverlay)
            .vpaasThemeOverlay(R.style.Sns_MysteryWheelDropRateThemeOverlay_Vpaas)
            .overlayThemeAttrId(R.attr.snsMysteryWheelDropRateThemeOverlay)
            .build()
    }
}
