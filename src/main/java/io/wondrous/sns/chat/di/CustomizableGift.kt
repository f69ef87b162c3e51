/*
 * Groups the injection component for the customizable gift fragment with the module that supplies
 * its view model and theme. The view model is scoped to the fragment, and the theme is a plain
 * SnsFeatureTheme built from a style attribute and a style instead of a composite challenges
 * theme.
 */
package io.wondrous.sns.chat.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory

import io.wondrous.sns.chat.input.CustomizableGiftFragment
import io.wondrous.sns.customizable.viewmodel.CustomizableGiftViewModel
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.SnsTheme

import kotlin.jvm.JvmStatic

import sns.core.R
interface CustomizableGift {

    interface Component {
        fun inject(fragment: CustomizableGiftFragment)
    }

    object Module {

        @ViewModel
        @JvmStatic
        fun getViewModel(
            fragment: Fragment,
            factory: ViewModelFactory<CustomizableGiftViewModel>
        ): CustomizableGiftViewModel =
            ViewModelProvider(fragment, factory).get(CustomizableGiftViewModel::class.java)

        @JvmStatic
        fun provideSnsTheme(): SnsTheme = SnsFeatureTheme(R.attr.snsCustomizableGiftStyle, R.style.Sns_CustomizableGift)
    }
}
