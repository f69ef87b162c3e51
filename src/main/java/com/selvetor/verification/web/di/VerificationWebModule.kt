/*
 * Supplies the web-specific bindings: the repository and navigator interfaces resolve to their web
 * implementations, the theme comes from a verification overlay attribute and style, and the host
 * API falls back to a no-op when none is supplied.
 */
package com.selvetor.verification.web.di

import com.selvetor.verification.VerificationRepository
import com.selvetor.verification.api.NoOpVerificationHostApi
import com.selvetor.verification.api.VerificationHostApi
import com.selvetor.verification.navigation.VerificationNavigator
import com.selvetor.verification.web.navigation.WebVerificationNavigator
import com.selvetor.verification.web.repository.WebVerificationRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import io.wondrous.sns.di.FromBuilder
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.SnsTheme
import kotlin.jvm.JvmStatic
import sns.verification.ui.R

@Module
internal abstract class VerificationWebModule {

    @Binds
    abstract fun bindWebRepository(repo: WebVerificationRepository): VerificationRepository

    @Binds
    abstract fun bindWebNavigator(navigator: WebVerificationNavigator): VerificationNavigator

    @Module
    companion object {

        @Provides
        @JvmStatic
        fun providesSnsTheme(): SnsTheme =
            SnsFeatureTheme(
                featureOverlayThemeRes = R.attr.snsVerificationTheme,
                featureOverlayThemeDefaultStyle = R.style.Sns_Verification_ThemeOverlay
            )

        /**
         * The method is unscoped, so with a null builder input each injection gets a fresh
         * NoOpVerificationHostApi.
         */
        @Provides
        fun providesVerificationHostApi(
            @FromBuilder verificationHostApi: VerificationHostApi?
        ): VerificationHostApi =
            verificationHostApi ?: NoOpVerificationHostApi()
    }
}
