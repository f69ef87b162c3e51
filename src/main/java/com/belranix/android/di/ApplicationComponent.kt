/*
 * Declares the application-wide object graph: the modules it draws bindings from, its one outside
 * input (the Application), what callers may pull out of it and which classes it can fill with
 * members. DaggerApplicationComponent implements it, and BelranixDi builds one lazily through the
 * Builder. Activities and fragments get their own child components through the two builder
 * methods.
 */
package com.belranix.android.di

import android.app.Application

import com.belranix.android.activities.editprofile.EditProfilePictures
import com.belranix.android.activities.editprofile.ProfileEditActivity
import com.belranix.android.base.BelranixApp
import com.belranix.android.billing.PurchaseReporter
import com.belranix.android.di.sharedchat.SharedChatModule
import com.belranix.android.di.tmgmatch.TmgMatchModule
import com.belranix.android.di.verification.VerificationModule
import com.belranix.android.di.activity.BelranixActivityComponent
import com.belranix.android.di.activity.fragment.BelranixFragmentComponent
import com.belranix.android.init.PushInitializer
import com.belranix.android.services.BackgroundChatService
import com.belranix.android.utils.trackers.AnalyticsEventListener

import dagger.BindsInstance
import dagger.Component

import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.chat.shared.ui.di.SharedChatComponent
import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.livepreview.di.LivePreviewComponent
import io.wondrous.sns.match.di.MatchComponent
import io.wondrous.sns.profile.modular.SnsProfileComponent
import io.wondrous.sns.services.SnsServiceLocator
import io.wondrous.sns.tracker.SnsTracker

import javax.inject.Singleton

import sns.premium.nav.SnsPremiumSubscriptionNavigator

import unnamed.NotificationsFragment
import unnamed.PremiumManager
import unnamed.WhosInterestedInMeFragment

/**
 * The application's object graph: app-wide singletons, the live (Sns) components, and the
 * builders of the activity and fragment components.
 */
@Singleton
@Component(modules = [
    ApplicationModule::class,
    BelranixModule::class,
    SnsModule::class,
    SnsDataModule::class,
    SnsDataBindModule::class,
    SnsParseApiModule::class,
    SnsBillingModule::class,
    SnsPushModule::class,
    TmgApiModule::class,
    OAuthModule::class,
    TmgAdsModule::class,
    TmgMatchModule::class,
    SharedChatModule::class,
    VerificationModule::class,
    BelranixDestinationsPushModule::class,
    BelranixMatchesPushModule::class
])
/**
 * The singleton scope holds scoped bindings once per built component, not once per process.
 * Building a second component would give a second set of those objects.
 */
interface ApplicationComponent {

    @Component.Builder
    interface Builder {
        /**
         * Binds the Application instance into the graph; build() fails if this was never called.
         */
        @BindsInstance
        fun application(application: Application): Builder

        fun build(): ApplicationComponent
    }

    fun serviceLocator(): SnsServiceLocator
    fun profileComponent(): SnsProfileComponent
    fun matchComponent(): MatchComponent
    fun livePreviewComponent(): LivePreviewComponent
    fun sharedChatComponent(): SharedChatComponent
    /**
     * Returns the same LoginScopeCorrelationHelper instance that MeetPeople gets injected, typed
     * as the listener interface.
     */
    fun loginTracker(): AnalyticsEventListener
    fun getPurchaseReporter(): PurchaseReporter

    /** What the app's live part (SnsComponent) is built from. */
    fun snsDataComponent(): SnsDataComponent
    fun snsAppSpecifics(): SnsAppSpecifics
    fun imageLoader(): SnsImageLoader
    fun snsTracker(): SnsTracker
    /**
     * Unlike most getters here, this one yields a new navigator on every call.
     */
    fun premiumSubscriptionNavigator(): SnsPremiumSubscriptionNavigator

    fun activityComponentBuilder(): BelranixActivityComponent.Builder
    fun fragmentComponentBuilder(): BelranixFragmentComponent.Builder

    /**
     * Each inject overload writes the target's injectable members from the graph. The target must
     * already exist, because the graph does not create it.
     */
    fun inject(app: BelranixApp)
    fun inject(service: BackgroundChatService)
    fun inject(initializer: PushInitializer)
    fun inject(activity: EditProfilePictures)
    fun inject(activity: ProfileEditActivity)
    fun inject(fragment: NotificationsFragment)
    fun inject(fragment: WhosInterestedInMeFragment)
    fun inject(premiumManager: PremiumManager)
}
