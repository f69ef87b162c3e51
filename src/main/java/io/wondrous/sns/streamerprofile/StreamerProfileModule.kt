/*
 * Dagger bindings for the streamer profile fragment, each built from the Fragment in the graph.
 * They supply its args from the arguments bundle, a level badge use case sized to the screen
 * density, a feature theme, and a view model scoped to that fragment.
 */
package io.wondrous.sns.streamerprofile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.meetme.util.android.os.getParcelableDataExtra
import com.selvetor.di.viewmodel.ViewModel

import dagger.Module
import dagger.Provides

import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.LevelRepository
import io.wondrous.sns.theme.SnsTheme

import kotlin.jvm.JvmStatic

import sns.core.R
import sns.theme.vpaas.SnsFeatureThemeBuilder

import unnamed.ViewModelFactory

@Module
internal object StreamerProfileModule {

    /**
     * Reads the [StreamerProfileArgs] stored in the arguments of [StreamerProfileFragment],
     * so they can be injected.
     */
    @Provides
    @JvmStatic
    fun providesArgs(fragment: Fragment): StreamerProfileArgs = fragment.requireArguments()
        .getParcelableDataExtra()

    /**
     * The use case receives the device's density dpi from the fragment's resources, for example
     * 480 on an xxhdpi screen.
     */
    @Provides
    @JvmStatic
    fun providesLevelBadgeSourceUseCase(
        fragment: Fragment,
        configRepo: ConfigRepository,
        levelRepo: LevelRepository
    ): LevelBadgeSourceUseCase = LevelBadgeSourceUseCase(
        levelRepository = levelRepo,
        configRepository = configRepo,
        screenDpi = fragment.resources.displayMetrics.densityDpi
    )

    /**
     * Builds a new theme on each request from the theme attribute, with separate default and vpaas
     * overlays plus an overlay attribute.
     */
    @Provides
    @JvmStatic
    fun providesTheme(): SnsTheme = SnsFeatureThemeBuilder
        .from(R.attr.snsStreamerProfileTheme)
        .defaultThemeOverlay(R.style.Sns_StreamerProfileTheme)
        .vpaasThemeOverlay(R.style.Sns_StreamerProfileTheme_Vpaas)
        .overlayThemeAttrId(R.attr.snsStreamerProfileThemeOverlay)
        .build()

    /**
     * Create [StreamerProfileViewModel] from [Fragment]
     */
    @Provides
    @ViewModel
    @JvmStatic
    fun providesViewModel(fragment: Fragment, factory: ViewModelFactory): StreamerProfileViewModel {
        // A ViewModelProvider keyed on the fragment returns the same instance across configuration
        // changes instead of creating one per injection.
        return ViewModelProvider(fragment, factory)[StreamerProfileViewModel::class.java]
    }
}
