/*
 * Supplies the customizable gift dialog's dependencies: a view model created through the given
 * factory and owned by the fragment, and the feature theme applied to the dialog.
 */
package io.wondrous.sns.chat.input

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.customizable.viewmodel.CustomizableGiftViewModel
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.SnsTheme

import sns.core.R

import unnamed.ViewModelFactory

internal object CustomizableGiftModule {

    @ViewModel
    @JvmStatic
    fun getViewModel(
        fragment: Fragment,
        factory: ViewModelFactory
    ): CustomizableGiftViewModel {
        // With the fragment as owner, the same instance is returned for as long as the fragment's
        // view model store lives.
        return ViewModelProvider(fragment, factory).get(CustomizableGiftViewModel::class.java)
    }

    @JvmStatic
    fun provideSnsTheme(): SnsTheme = SnsFeatureTheme(
        featureOverlayThemeRes = R.attr.snsCustomizableGiftStyle,
        featureOverlayThemeDefaultStyle = R.style.Sns_CustomizableGift
    )
}
