/*
 * Dagger module for the live preview feature: it supplies a feature theme built from a theme
 * attribute and a theme overlay style, and binds LivePreviewLoadManager to its default
 * implementation.
 */
package io.wondrous.sns.livepreview.di

import dagger.Module
import dagger.Provides
import io.wondrous.sns.livepreview.DefaultLivePreviewLoadManager
import io.wondrous.sns.livepreview.LivePreviewLoadManager
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.SnsTheme
import sns.live.preview.R

@Module
class LivePreviewModule {

    @Provides
    fun providesSnsTheme(): SnsTheme {
        return SnsFeatureTheme(
            R.attr.snsLivePreviewTheme,
            R.style.Sns_LivePreview_ThemeOverlay)
    }

    @Provides
    fun providesLivePreviewLoadManager(impl: DefaultLivePreviewLoadManager): LivePreviewLoadManager {
        return impl
    }
}
