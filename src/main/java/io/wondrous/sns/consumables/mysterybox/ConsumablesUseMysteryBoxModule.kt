/*
 * Dagger module that supplies a fragment-scoped view model, a dialog theme and the parsed
 * arguments for the mystery box use screen. All three providers read from the injected Fragment or
 * from static resources. The view model is fetched through ViewModelProvider, so the same instance
 * is returned for that fragment across configuration changes.
 */
package io.wondrous.sns.consumables.mysterybox

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.meetme.util.android.os.getParcelableDataExtra
import com.selvetor.di.viewmodel.ViewModel

import dagger.Module
import dagger.Provides

import io.wondrous.sns.theme.SnsTheme

import sns.core.R
import sns.theme.vpaas.SnsFeatureThemeBuilder

import unnamed.ViewModelFactory

@Module
object ConsumablesUseMysteryBoxModule {

    @JvmStatic
    @Provides
    @ViewModel
    fun providesViewModel(fragment: Fragment, factory: ViewModelFactory): ConsumablesUseMysteryBoxViewModel =
        ViewModelProvider(fragment, factory).get(ConsumablesUseMysteryBoxViewModel::class.java)

    @JvmStatic
    @Provides
    fun providesTheme(): SnsTheme =
        SnsFeatureThemeBuilder.from(R.attr.snsConsumablesUseMysteryBoxDialogTheme)
            .defaultThemeOverlay(R.style.Sns_Consumables_UseMysteryBoxDialogStyle)
            .vpaasThemeOverlay(R.style.Sns_Consumables_UseMysteryBoxDialogStyle_Vpaas)
            .overlayThemeAttrId(R.attr.snsConsumablesUseMysteryBoxDialogThemeOverlay)
            .build()

    /**
     * Throws if the fragment has no arguments bundle, because requireArguments is used.
     */
    @JvmStatic
    @Provides
    fun providesUseArgs(fragment: Fragment): ConsumablesMysteryBoxUseArgs =
        fragment.requireArguments().getParcelableDataExtra()

}
