/*
 * Dagger bindings for the number selector dialog: its arguments read from the fragment, its theme
 * and its view model.
 */
package io.wondrous.sns.consumables.useboost

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.meetme.util.android.os.getParcelableDataExtra
import com.selvetor.di.viewmodel.ViewModel

import dagger.Module
import dagger.Provides

import io.wondrous.sns.consumables.useboost.data.MultiUseArgs
import io.wondrous.sns.theme.SnsTheme

import kotlin.jvm.JvmStatic

import sns.core.R
import sns.theme.vpaas.SnsFeatureThemeBuilder

import unnamed.ViewModelFactory

@Module
object ConsumablesMultiUserSelectorModule {

    @Provides
    @JvmStatic
    fun providesMultiUseArgs(fragment: Fragment): MultiUseArgs {
        // requireArguments throws when the fragment has no arguments, so the dialog must be
        // created through showDialog, which sets them.
        return fragment.requireArguments().getParcelableDataExtra()
    }

    @JvmStatic
    @Provides
    fun providesTheme(): SnsTheme {
        // The built theme is what the dialog exposes as snsTheme through its injectedTheme field.
        return SnsFeatureThemeBuilder.from(R.attr.snsConsumablesMultiUseDialogTheme)
            .defaultThemeOverlay(R.style.Sns_Consumables_MultiUseDialogTheme)
            .vpaasThemeOverlay(R.style.Sns_Consumables_MultiUseDialogTheme_Vpaas)
            .overlayThemeAttrId(R.attr.snsConsumablesMultiUseDialogThemeOverlay)
            .build()
    }

    /**
     * ViewModelProvider keeps one instance per fragment, so a recreated fragment gets the existing
     * view model rather than a new one.
     */
    @Provides
    @ViewModel
    @JvmStatic
    fun providesViewModel(fragment: Fragment, factory: ViewModelFactory): ConsumablesMultiUseSelectorViewModel =
        ViewModelProvider(fragment, factory)[ConsumablesMultiUseSelectorViewModel::class.java]
}
