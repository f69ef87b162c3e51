/*
 * Supplies the Dagger bindings for the verification UI: a verification theme, three repositories
 * taken from the VerificationComponent's data component, a composite logger, a clock, a tracker
 * and an optional image loader. The logger is built on top of the events repository binding, and
 * the tracker is built on top of the logger, so the three form a chain. Values passed in from the
 * builder override the defaults where they are present.
 */
package io.wondrous.sns.verification

import dagger.Module
import dagger.Provides
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.events.EventsRepository
import io.wondrous.sns.di.FromBuilder
import io.wondrous.sns.di.VerificationComponent
import io.wondrous.sns.logger.CompositeSnsLogger
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.verification.tracking.VerificationUiLogger
import io.wondrous.sns.verification.tracking.VerificationUiTracker
import io.wondrous.sns.verification.tracking.VerificationUiTrackerImpl
import kotlin.jvm.JvmStatic
import sns.verification.ui.R
import io.wondrous.sns.util.SnsClock

@Module
internal object VerificationUiModule {

    /**
     * None of these methods has a scope annotation, so Dagger calls the method again for every
     * injection and builds a new theme or clock each time.
     */
    @Provides
    @JvmStatic
    fun providesSnsTheme(): SnsTheme {
        return SnsFeatureTheme(
            featureOverlayThemeRes = R.attr.snsVerificationTheme,
            featureOverlayThemeDefaultStyle = R.style.Sns_Verification_ThemeOverlay
        )
    }

    /**
     * The repository is not created here; it is taken from the data component that the
     * VerificationComponent exposes.
     */
    @JvmStatic
    @Provides
    fun providesProfileRepository(verificationComponent: VerificationComponent): SnsProfileRepository {
        return verificationComponent.dataComponent().profile()
    }

    @JvmStatic
    @Provides
    fun providesConfigRepository(verificationComponent: VerificationComponent): ConfigRepository {
        return verificationComponent.dataComponent().config()
    }

    @JvmStatic
    @Provides
    fun providesEventsRepository(verificationComponent: VerificationComponent): EventsRepository {
        return verificationComponent.dataComponent().events()
    }

    @JvmStatic
    @Provides
    fun providesLogger(@FromBuilder externalLogger: SnsLogger?, eventsRepository: EventsRepository): SnsLogger {
        // This logger writes to the events repository bound above, so events that the UI logs end
        // up in that repository.
        val uiLogger = VerificationUiLogger(eventsRepository)
        // With no external logger the list is just [uiLogger]; with one it is [uiLogger,
        // external], so the UI logger always comes first.
        val loggers = externalLogger?.let { listOf<SnsLogger>(uiLogger, it) } ?: listOf<SnsLogger>(uiLogger)
        return CompositeSnsLogger(loggers)
    }

    @JvmStatic
    @Provides
    fun providesSnsClock(): SnsClock = SnsClock()

    /**
     * An external tracker from the builder wins. Only when it is null is the default
     * implementation built, and it is wired to the composite logger.
     */
    @JvmStatic
    @Provides
    fun providesTracker(
        @FromBuilder externalTracker: VerificationUiTracker?,
        logger: SnsLogger
    ): VerificationUiTracker {
        return externalTracker ?: VerificationUiTrackerImpl(logger)
    }

    /**
     * The nullable builder value is passed through unchanged, so the binding's type is
     * SnsImageLoader? and may be null.
     */
    @JvmStatic
    @Provides
    fun providesSnsImageLoader(@FromBuilder imageLoader: SnsImageLoader?) = imageLoader
}
