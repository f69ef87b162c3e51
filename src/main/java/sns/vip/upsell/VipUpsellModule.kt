/*
 * Supplies the VIP upsell screen's dependencies: a dialog theme built from an attribute with
 * default and vpaas overlays, the UPSELL view type, and a VipUpsellViewModel.
 */
package sns.vip.upsell

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.theme.SnsTheme
import sns.theme.vpaas.SnsFeatureThemeBuilder
import sns.vip.data.VipViewType
import sns.vip.res.R
import unnamed.ViewModelFactory

internal object VipUpsellModule {
    @JvmStatic
    fun providesSnsTheme(): SnsTheme {
        return SnsFeatureThemeBuilder.from(R.attr.snsVipUpsellDialogTheme)
            .defaultThemeOverlay(R.style.Sns_VipUpsell_DialogTheme)
            .vpaasThemeOverlay(R.style.Sns_VipUpsell_DialogTheme_Vpaas)
            .build()
    }

    fun provideVipViewType(): VipViewType {
        return VipViewType.UPSELL
    }

    @ViewModel
    fun providesVipUpsellViewModel(
        fragment: Fragment,
        factory: ViewModelFactory
    ): VipUpsellViewModel {
        // Scoped to the given fragment: repeated calls for the same fragment return one instance,
        // created through the factory.
        return ViewModelProvider(fragment, factory)[VipUpsellViewModel::class.java]
    }
}
