/*
 * Builds the panel fragment's theme, its fixed view type and its view model. The view model is
 * fetched through the fragment's own provider, so the factory is asked to build one only when the
 * fragment has none yet.
 */
package sns.vip.progress

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.theme.SnsTheme
import kotlin.jvm.JvmStatic
import sns.theme.vpaas.SnsFeatureThemeBuilder
import sns.vip.data.VipViewType
import sns.vip.res.R
import unnamed.ViewModelFactory

/**
 * Provides UI level dependencies for [sns.vip.progress.panel.VipProgressPanelFragment].
 */
internal object VipProgressPanelModule {
    @JvmStatic
    fun providesSnsTheme(): SnsTheme {
        // The theme is resolved from a theme attribute, with separate overlays for the default and
        // vpaas cases.
        return SnsFeatureThemeBuilder.from(R.attr.snsVipProgressPanelTheme)
            .defaultThemeOverlay(R.style.Sns_VipProgress_Theme)
            .vpaasThemeOverlay(R.style.Sns_VipProgress_Theme_Vpaas)
            .build()
    }

    /**
     * This panel is always a recharge view; no other view type can come from here.
     */
    fun provideVipViewType(): VipViewType = VipViewType.RECHARGE

    @ViewModel
    fun providesVipProgressViewModel(
        fragment: Fragment,
        factory: ViewModelFactory
    ): VipProgressViewModel {
        // Scoped to the fragment, so the same instance is returned on each call while the
        // fragment's view model store lives.
        return ViewModelProvider(fragment, factory).get(VipProgressViewModel::class.java)
    }
}
