/*
 * Provides the reaction gift panel's dependencies: its own view model, the shared battles view
 * model, and its theme. The panel view model is tied to the fragment, and the theme is built from
 * a panel theme attribute with default and vpaas overlays.
 */
package io.wondrous.sns.economy.reaction

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.battles.BattlesViewModel
import io.wondrous.sns.theme.SnsTheme
import sns.core.R
import sns.theme.vpaas.SnsFeatureThemeBuilder
import unnamed.ViewModelFactory

internal object ReactionGiftsPanelModule {

    @ViewModel
    fun providesViewModel(fragment: Fragment, factory: ViewModelFactory): ReactionGiftsPanelViewModel {
        // Fragment scope gives each panel fragment its own view model instance.
        return ViewModelProvider(fragment, factory).get(ReactionGiftsPanelViewModel::class.java)
    }

    // Scoped to the host activity so the battle state is shared
    @ViewModel
    fun providesBattlesViewModel(fragment: Fragment, factory: ViewModelFactory): BattlesViewModel {
        return ViewModelProvider(fragment.requireActivity(), factory).get(BattlesViewModel::class.java)
    }

    /**
     * Starts from the snsReactionGiftsPanelTheme attribute and registers both overlays. The
     * builder decides which overlay applies.
     */
    fun providesSnsTheme(): SnsTheme = SnsFeatureThemeBuilder.from(R.attr.snsReactionGiftsPanelTheme)
        .defaultThemeOverlay(R.style.Sns_Gifts_Reactions_Panel_Theme)
        .vpaasThemeOverlay(R.style.Sns_Gifts_Reactions_Panel_Theme_Vpaas)
        .build()
}
