/*
 * Declares the verification module's top-level dependency graph. It exposes shared verification
 * services, creates per-fragment and per-activity child component builders, and injects members
 * into verification screens and views. Its builder takes a context, an image loader, the
 * verification component, a logger and a tracker before build, and the companion builder() returns
 * the generated Dagger implementation.
 */
package io.wondrous.sns.verification

import android.content.Context
import com.selvetor.verification.VerificationRepository
import com.selvetor.verification.appinfo.VerificationAppInfo
import com.selvetor.verification.navigation.VerificationNavigator
import com.selvetor.verification.permission.VerificationPermission
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.di.FromBuilder
import io.wondrous.sns.di.VerificationComponent
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.verification.badge.VerificationBadgeExplanationDialogFragment
import io.wondrous.sns.verification.photo.PhotoVerificationBadgeIntroLastSeenTracker
import io.wondrous.sns.verification.photo.PhotoVerificationBadgeIsSelfVerifiedUseCase
import io.wondrous.sns.verification.tracking.VerificationUiTracker
import io.wondrous.sns.verification.ui.PhotoVerificationBadgeView
import kotlin.jvm.JvmStatic

/**
 * Top level component for the verification module.
 */
interface VerificationUiComponent {

    fun repository(): VerificationRepository
    fun appInfo(): VerificationAppInfo

    fun photoBadgeIntroLastSeenTracker(): PhotoVerificationBadgeIntroLastSeenTracker
    fun photoBadgeIsSelfVerifiedUseCase(): PhotoVerificationBadgeIsSelfVerifiedUseCase

    fun navigator(): VerificationNavigator
    fun tracker(): VerificationUiTracker
    fun permission(): VerificationPermission

    fun fragmentComponent(): VerificationUiFragmentComponent.Builder
    fun activityComponent(): VerificationUiActivityComponent.Builder

    /**
     * Each overload fills the injected members of one screen or view type. The badge package
     * classes share simple names with the top-level ones, so they are fully qualified to tell the
     * overloads apart.
     */
    fun inject(fragment: SolicitVerificationFragment)
    fun inject(activity: SolicitVerificationActivity)
    fun inject(view: PhotoVerificationBadgeView)
    fun inject(fragment: io.wondrous.sns.verification.badge.SolicitVerificationFragment)
    fun inject(activity: io.wondrous.sns.verification.badge.SolicitVerificationActivity)
    fun inject(fragment: VerificationBadgeExplanationDialogFragment)

    interface Builder {
        fun context(context: Context): Builder
        fun imageLoader(@FromBuilder imageLoader: SnsImageLoader): Builder
        fun verificationComponent(verificationComponent: VerificationComponent): Builder
        fun logger(@FromBuilder loggeer: SnsLogger): Builder
        fun tracker(@FromBuilder tracker: VerificationUiTracker): Builder

        fun build(): VerificationUiComponent
    }

    companion object {
        /**
         * Lets Java callers write VerificationUiComponent.builder() without going through
         * Companion.
         */
        @JvmStatic
        fun builder(): Builder = DaggerVerificationUiComponent.builder()
    }
}
