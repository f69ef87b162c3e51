/*
 * Supplies what the dialog's injection needs. The args are read back from the fragment's
 * arguments, the theme comes from a feature theme builder, and the view model comes from a
 * ViewModelProvider scoped to the fragment.
 */
package io.wondrous.sns.droprate.mysterybox

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.meetme.util.android.os.getParcelableDataExtra
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.theme.SnsTheme

import kotlin.jvm.JvmStatic

import sns.core.R
import sns.theme.vpaas.SnsFeatureThemeBuilder

import unnamed.ViewModelFactory

internal object MysteryBoxDropRateModule {

    @JvmStatic
    fun providesArgs(fragment: Fragment): MysteryBoxDropRateArgs =
            fragment.requireArguments().getParcelableDataExtra()

    @JvmStatic
    fun providesTheme(): SnsTheme {
        // Combines the feature theme attribute and the overlay attribute with separate default and
        // Vpaas overlay styles.
        return SnsFeatureThemeBuilder.from(R.attr.snsMysteryBoxDropRateTheme)
            .defaultThemeOverlay(R.style.Sns_MysteryWheelDropRateThemeOverlay)
            .vpaasThemeOverlay(R.style.Sns_MysteryWheelDropRateThemeOverlay_Vpaas)
            .overlayThemeAttrId(R.attr.snsMysteryBoxDropRateThemeOverlay)
            .build()
    }

    @JvmStatic
    @ViewModel
    fun providesViewModel(
        fragment: Fragment,
        factory: ViewModelFactory
    ): MysteryBoxDropRateViewModel =
            ViewModelProvider(fragment, factory)[MysteryBoxDropRateViewModel::class.java]
}
