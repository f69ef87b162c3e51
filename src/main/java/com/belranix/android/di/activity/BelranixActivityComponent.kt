/*
 * Defines the activity-scoped Dagger subcomponent. Its Builder takes a FragmentActivity, and
 * BelranixActivityModule turns that activity into the ViewModelStoreOwner and ActivityCaller
 * bindings. BelranixInterstitialModule is installed beside it. The component hands out child
 * subcomponents that inherit these activity bindings, and injects members into a fixed set of
 * activity classes. Instances bound with ActivityScope live as long as one built component, so two
 * components built for the same activity do not share them.
 */
package com.belranix.android.di.activity

import androidx.fragment.app.FragmentActivity

import com.belranix.android.activities.BaseFeatureActivity
import com.belranix.android.activities.ChangePassword
import com.belranix.android.activities.ChatRequests
import com.belranix.android.activities.DeactivateAccountSecondStep
import com.belranix.android.activities.MeetPeople
import com.belranix.android.activities.PictureGallery
import com.belranix.android.activities.PrivacyProtectionSettingsActivity
import com.belranix.android.activities.Settings
import com.belranix.android.activities.SolicitPhotosActivity
import com.belranix.android.activities.me_activity_feature.dependency_injection.MeActivityFeatureComponent
import com.belranix.android.activities.points.PointsComponent
import com.belranix.android.activities.profile.ProfileRouterActivity
import com.belranix.android.activities.upsell_carousel.PremiumCarouselComponent
import com.belranix.android.activityfeatures.chat.ChatsFeatureComponent
import com.belranix.android.activityfeatures.chat.dependency_injection.ChatFeatureComponent
import com.belranix.android.di.chat.ChatComponent
import com.belranix.android.di.interstitial.BelranixInterstitialModule
import com.belranix.android.di.scope.ActivityScope
import com.belranix.android.payments.Payment
import com.belranix.android.tmgmatch.TmgMatchActivity
import com.belranix.android.verification.sms.SmsVerificationComponent
import com.belranix.android.widgets.chatrequests.InterestedHorizontalActivity

import dagger.BindsInstance
import dagger.Subcomponent

import tmg.interstitial.TmgInterstitialActivityComponent

@Subcomponent(modules = [
    BelranixActivityModule::class,
    BelranixInterstitialModule::class
])
@ActivityScope
interface BelranixActivityComponent {

    /**
     * activity() must be called before build(), because the generated build() throws when a
     * BindsInstance value that is not nullable was never set.
     */
    @Subcomponent.Builder
    interface Builder {
        /**
         * The activity given here is the root binding that BelranixActivityModule reuses as
         * ViewModelStoreOwner and ActivityCaller.
         */
        @BindsInstance
        fun activity(activity: FragmentActivity): Builder

        /**
         * Each call returns a new component with its own set of ActivityScope instances.
         */
        fun build(): BelranixActivityComponent
    }

    /**
     * Returns the same instance that was passed to Builder.activity.
     */
    fun activity(): FragmentActivity
    /**
     * Each accessor builds a new child subcomponent on every call, and that child can resolve the
     * bound activity and its derived bindings.
     */
    fun chatComponent(): ChatComponent
    fun chatFeatureComponent(): ChatFeatureComponent
    fun chatsFeatureComponent(): ChatsFeatureComponent
    fun smsVerificationComponent(): SmsVerificationComponent
    fun paymentComponent(): Payment.Component
    fun pointsComponent(): PointsComponent
    fun premiumCarouselComponent(): PremiumCarouselComponent
    fun tmgInterstitialComponent(): TmgInterstitialActivityComponent
    fun meActivityFeatureComponent(): MeActivityFeatureComponent

    /**
     * Member injection is chosen by the argument's static type. A subclass passed through one of
     * these overloads only gets the members of the declared type and its supertypes filled.
     */
    fun inject(activity: ProfileRouterActivity)
    /**
     * A subclass of BaseFeatureActivity without its own overload is injected only with
     * BaseFeatureActivity's members.
     */
    fun inject(activity: BaseFeatureActivity)
    fun inject(activity: ChangePassword)
    fun inject(activity: ChatRequests)
    fun inject(activity: DeactivateAccountSecondStep)
    fun inject(activity: MeetPeople)
    fun inject(activity: PictureGallery)
    fun inject(activity: PrivacyProtectionSettingsActivity)
    fun inject(activity: Settings)
    fun inject(activity: SolicitPhotosActivity)
    fun inject(activity: InterestedHorizontalActivity)
    fun inject(activity: TmgMatchActivity)
}
