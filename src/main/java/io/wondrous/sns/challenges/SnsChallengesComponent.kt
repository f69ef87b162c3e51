/*
 * Dagger graph for the challenges feature. The builder binds a context, the challenge, config and
 * profile repositories and an image loader, and SnsChallengesModule adds shared preferences on
 * top. Fragments reach the graph through requireFragmentComponent. It finds this component as a
 * service registered for the context, then creates a subcomponent that also binds the fragment and
 * hands out the screen-specific components. So the component has to be built and registered with
 * the service locator before any challenges fragment asks for it.
 */
package io.wondrous.sns.challenges

import android.content.Context
import androidx.fragment.app.Fragment
import dagger.BindsInstance
import dagger.Component
import dagger.Subcomponent
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.challenges.bottomsheet.di.ChallengesBottomSheetComponent
import io.wondrous.sns.challenges.info.di.ChallengesInfoComponent
import io.wondrous.sns.challenges.main.di.ChallengesMainComponent
import io.wondrous.sns.challenges.onboarding.di.ChallenegesOnboardingComponent
import io.wondrous.sns.challenges.realtime.overlayservice.di.ChallengesRealtimeComponent
import io.wondrous.sns.challenges.realtime.toast.completed.di.ChallengeCompletedComponent
import io.wondrous.sns.challenges.realtime.toast.progress.di.ChallengesProgressChangedComponent
import io.wondrous.sns.data.ChallengesRepository
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.services.AndroidServiceLocator
import sns.challenges.nav.SnsChallengesNavigator
import sns.experimental.SnsInternal

@Component(modules = [SnsChallengesModule::class])
abstract class SnsChallengesComponent {


    @SnsInternal
    abstract fun challengesNavigator(): SnsChallengesNavigator
    /**
     * Internal, so only code in this module can create fragment subcomponents; the navigator is
     * the one entry point marked for outside use.
     */
    internal abstract fun fragmentFactory(): FragmentComponent.Factory

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun context(context: Context): Builder
        @BindsInstance
        fun challengesRepository(repository: ChallengesRepository): Builder
        @BindsInstance
        fun configRepository(repository: ConfigRepository): Builder
        @BindsInstance
        fun imageLoader(imageLoader: SnsImageLoader): Builder
        @BindsInstance
        fun profileRepository(repository: SnsProfileRepository): Builder
        fun build(): SnsChallengesComponent
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = DaggerSnsChallengesComponent.builder()

        private fun requireComponent(context: Context): SnsChallengesComponent =
                AndroidServiceLocator.requireSnsLocator(context).requireService(SnsChallengesComponent::class.java)

        /**
         * Each call creates a new FragmentComponent bound to the given fragment. The context
         * serves only to locate the parent component.
         */
        internal fun requireFragmentComponent(fragment: Fragment, context: Context): SnsChallengesComponent.FragmentComponent =
                requireComponent(context).fragmentFactory().create(fragment)
    }


    /**
     * The subcomponent sees every binding of the parent graph plus the Fragment passed to its
     * factory.
     */
    @Subcomponent
    internal interface FragmentComponent {
        @Subcomponent.Factory
        interface Factory {
            fun create(@BindsInstance fragment: Fragment): FragmentComponent
        }

        /**
         * The screen components below are created from this subcomponent, so they can depend on
         * the bound Fragment and on the parent's bindings.
         */
        fun bottomSheetComponent(): ChallengesBottomSheetComponent
        fun realtimeComponent(): ChallengesRealtimeComponent
        fun infoComponent(): ChallengesInfoComponent
        fun mainComponent(): ChallengesMainComponent
        fun onboardingComponent(): ChallenegesOnboardingComponent
        fun progressChangedComponent(): ChallengesProgressChangedComponent
        fun challengeCompletedComponent(): ChallengeCompletedComponent
    }



}
