/*
 * Dagger module that supplies the social media screens with two themes, two fragment-scoped view
 * models and the SocialMediaInfo taken from the host activity's intent. It also pulls in the
 * bindings of SocialMediaModuleBinds.
 */
package io.wondrous.sns.socialmedia

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.selvetor.di.viewmodel.ViewModel

import dagger.Module
import dagger.Provides

import io.wondrous.sns.data.model.SocialMediaInfo
import io.wondrous.sns.theme.SnsTheme

import javax.inject.Named

import kotlin.jvm.JvmStatic

import sns.core.R
import sns.theme.vpaas.SnsFeatureThemeBuilder

import unnamed.ViewModelFactory

@Module(includes = [SocialMediaModuleBinds::class])
object SocialMediaModule {

    @Provides
    @Named("social_media_input_theme")
    @JvmStatic
    fun providesMediaInputTheme(): SnsTheme {
        // Built from a theme attribute, a default style overlay, a Vpaas style overlay and an
        // overlay attribute. The name qualifier keeps it apart from the unqualified theme below.
        return SnsFeatureThemeBuilder.from(R.attr.snsSocialMediaInputTheme)
            .defaultThemeOverlay(R.style.Sns_SocialMediaInputTheme)
            .vpaasThemeOverlay(R.style.Sns_SocialMediaInputTheme_Vpaas)
            .overlayThemeAttrId(R.attr.snsSocialMediaInputThemeOverlay)
            .build()
    }

    @Provides
    @ViewModel
    @JvmStatic
    fun providesSocialMediaInputViewModel(fragment: Fragment, factory: ViewModelFactory): SocialMediaInputViewModel {
        // Scoped to the fragment, so the same instance comes back for that fragment across
        // configuration changes; the factory creates it only on the first request.
        return ViewModelProvider(fragment, factory).get(SocialMediaInputViewModel::class.java)
    }

    @Provides
    @Named("social-media-info")
    @JvmStatic
    fun providesSocialMediaName(fragment: Fragment): SocialMediaInfo =
        fragment.requireActivity().intent.getParcelableExtra<SocialMediaInfo>(SocialMediaInputActivity.ARG_SOCIAL_MEDIA_INFO)!!

    @Provides
    @ViewModel
    @JvmStatic
    fun providesSocialMediaViewModel(fragment: Fragment, factory: ViewModelFactory): SocialMediaViewModel {
        return ViewModelProvider(fragment, factory).get(SocialMediaViewModel::class.java)
    }

    @Provides
    @JvmStatic
    fun providesTheme(): SnsTheme {
        return SnsFeatureThemeBuilder.from(R.attr.snsSocialMediaTheme)
            .defaultThemeOverlay(R.style.Sns_SocialMediaTheme)
            .vpaasThemeOverlay(R.style.Sns_SocialMediaTheme_Vpaas)
            .overlayThemeAttrId(R.attr.snsSocialMediaThemeOverlay)
            .build()
    }
}
