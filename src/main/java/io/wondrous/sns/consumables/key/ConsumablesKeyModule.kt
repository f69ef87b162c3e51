/*
 * Supplies the key dialog's dependencies. The view model comes from a ViewModelProvider bound to
 * the fragment, so the fragment keeps one instance across recreation. The args are read back from
 * the bundle that the dialog's newInstance wrote. The theme resolves from a theme attribute, with
 * default and vpaas overlay styles.
 */
package io.wondrous.sns.consumables.key

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.meetme.util.android.os.getParcelableDataExtra
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.theme.SnsTheme
import sns.core.R
import sns.theme.vpaas.SnsFeatureThemeBuilder
import com.selvetor.di.viewmodel.ViewModelFactory

internal object ConsumablesKeyModule {

    @ViewModel
    @JvmStatic
    fun providesViewModel(fragment: Fragment, factory: ViewModelFactory<ConsumablesKeyViewModel>): ConsumablesKeyViewModel =
        ViewModelProvider(fragment, factory)[ConsumablesKeyViewModel::class.java]

    @JvmStatic
    fun providesUseArgs(fragment: Fragment): ConsumablesKeyArgs =
        fragment.requireArguments().getParcelableDataExtra<ConsumablesKeyArgs>()

    @JvmStatic
    fun providesTheme(): SnsTheme = SnsFeatureThemeBuilder
        .from(R.attr.snsConsumablesKeyDialogTheme)
        .defaultThemeOverlay(R.style.Sns_Consumables_KeyDialogStyle)
        .vpaasThemeOverlay(R.style.Sns_Consumables_KeyDialogStyle_Vpaas)
        .overlayThemeAttrId(R.attr.snsConsumablesKeyDialogThemeOverlay)
        .build()
}
