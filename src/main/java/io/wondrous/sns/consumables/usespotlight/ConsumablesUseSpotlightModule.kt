/*
 * Dagger module that provides the spotlight dialog's dependencies: the args read from the
 * fragment's arguments, a fragment-scoped view model, and the feature theme. Each provider takes
 * what it needs from the Fragment in the injecting component.
 */
package io.wondrous.sns.consumables.usespotlight

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get

import com.meetme.util.android.os.getParcelableDataExtra
import com.selvetor.di.viewmodel.ViewModel

import dagger.Module
import dagger.Provides

import io.wondrous.sns.consumables.usespotlight.data.UseSpotlightArgs
import io.wondrous.sns.theme.SnsTheme

import javax.inject.Named

import kotlin.jvm.JvmStatic

import sns.core.R
import sns.theme.vpaas.SnsFeatureThemeBuilder

import unnamed.ViewModelFactory

@Module
internal object ConsumablesUseSpotlightModule {

    @Provides
    @Named("use-spotlight-product")
    @JvmStatic
    fun provideSpotlightData(fragment: Fragment): UseSpotlightArgs {
        // requireArguments throws if no arguments were set, so the fragment must be created
        // through newInstance.
        return fragment.requireArguments().getParcelableDataExtra()
    }

    @Provides
    @ViewModel
    @JvmStatic
    fun providesConsumablesUseSpotlightViewModel(fragment: Fragment, factory: ViewModelFactory) =
        ViewModelProvider(fragment, factory).get<ConsumablesUseSpotlightViewModel>()

    @Provides
    @JvmStatic
    fun providesTheme(): SnsTheme {
        // The theme is built from a style attribute, a default overlay, a Vpaas overlay and an
        // overlay attribute.
        return SnsFeatureThemeBuilder
            .from(R.attr.snsConsumablesUseSpotlightDialogStyle)
            .defaultThemeOverlay(R.style.Sns_Consumables_UseSpotlightDialogStyle)
            .vpaasThemeOverlay(R.style.Sns_Consumables_UseSpotlightDialogStyle_Vpaas)
            .overlayThemeAttrId(R.attr.snsConsumablesUseSpotlightDialogThemeOverlay)
            .build()
    }
}
