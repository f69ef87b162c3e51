/*
 * Supplies the tools-menu dialog's dependencies through Dagger: a fragment-scoped view model, a
 * feature theme, and the item list, tracking flag and title read from the fragment's arguments
 * bundle. All three argument providers call requireArguments on the same fragment, so its
 * arguments must be set before injection runs, or the call throws.
 */
package io.wondrous.sns.toolsmenu

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory
import dagger.Module
import dagger.Provides
import io.wondrous.sns.data.config.ToolsMenuItemType
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Named
import sns.core.R
internal interface SnsToolsMenu {
    @Module
    object ToolsMenuModule {
        @Provides
        @JvmStatic
        @ViewModel
        fun providesToolsMenuViewModel(fragment: Fragment, factory: ViewModelFactory<ToolsMenuViewModel>): ToolsMenuViewModel {
            // The provider is bound to the fragment's view model store, so repeated injection into
            // that fragment returns the same instance instead of building a new one.
            return ViewModelProvider(fragment, factory).get(ToolsMenuViewModel::class.java)
        }

        @Provides
        @JvmStatic
        fun providesSnsTheme(): SnsTheme {
            return SnsFeatureTheme(R.attr.snsToolsMenuTheme, R.style.Sns_ToolsMenu)
        }

        @Provides
        @JvmStatic
        fun providesToolsMenuItems(fragment: Fragment): List<ToolsMenuItemType> =
            fragment.requireArguments().getSerializable("arguments:items") as List<ToolsMenuItemType>

        @Provides
        @JvmStatic
        @Named("tools-menu-suppress-tracking")
        fun providesSuppressTracking(fragment: Fragment): Boolean =
            fragment.requireArguments().getBoolean("arguments:suppress_tracking")

        @Provides
        @JvmStatic
        @Named("tools-menu-title")
        fun providesTitle(fragment: Fragment): String? =
            fragment.requireArguments().getString("arguments:title")
    }

    interface Component {
        fun inject(fragment: ToolsMenuDialogFragment)
    }
}
