/*
 * Provides the tools menu's dependencies: a feature theme, a view model scoped to the hosting
 * fragment, and values read from that fragment's argument bundle. Every bundle read goes through
 * requireArguments, so the fragment must be created with arguments before any of these providers
 * is called.
 */
package io.wondrous.sns.toolsmenu

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.data.config.ToolsMenuItemType
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Named
import kotlin.jvm.JvmStatic
import sns.core.R
import unnamed.ViewModelFactory

internal object ToolsMenuModule {

    @JvmStatic
    fun providesSnsTheme(): SnsTheme = SnsFeatureTheme(R.attr.snsToolsMenuTheme, R.style.Sns_ToolsMenu)

    @ViewModel
    @JvmStatic
    fun providesToolsMenuViewModel(fragment: Fragment, factory: ViewModelFactory): ToolsMenuViewModel {
        // The provider is keyed to the fragment, so repeated calls return the same instance for as
        // long as that fragment's view model store lives.
        return ViewModelProvider(fragment, factory).get(ToolsMenuViewModel::class.java)
    }

    @Named("tools-menu-suppress-tracking")
    @JvmStatic
    fun providesSuppressTracking(fragment: Fragment): Boolean {
        // getBoolean returns false when the key is absent, so tracking is not suppressed unless
        // the flag is set.
        return fragment.requireArguments().getBoolean("arguments:suppress_tracking")
    }

    @Named("tools-menu-title")
    @JvmStatic
    fun providesTitle(fragment: Fragment): String? {
        // Null when no title was put into the arguments.
        return fragment.requireArguments().getString("arguments:title")
    }

    @JvmStatic
    fun providesToolsMenuItems(fragment: Fragment): List<ToolsMenuItemType> {
        // Reads the serialized item list back and casts it without a check.
        return fragment.requireArguments().getSerializable("arguments:items") as List<ToolsMenuItemType>
    }
}
