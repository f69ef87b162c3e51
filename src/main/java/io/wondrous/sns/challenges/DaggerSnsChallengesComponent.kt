/*
 * Builds the challenges graph by hand. The builder checks and collects five instances, the
 * component keeps them, and its helpers build new objects on every call. fragmentFactory binds one
 * host fragment to a FragmentComponentImpl. Each subcomponent getter on it returns a fresh object
 * whose inject sets the target fragment's fields. View models come from Providers that the module
 * functions receive together with the host fragment, not the injected one. Values read from the
 * host, such as user info, challenge group or toast data, are fetched inside those Providers, so
 * they are read only when a view model is actually created.
 */
package io.wondrous.sns.challenges

import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import com.selvetor.di.viewmodel.SavedStateTypedViewModelFactory
import com.selvetor.di.viewmodel.ViewModelFactory
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.challenges.bottomsheet.ChallengesBottomSheetDialogFragment
import io.wondrous.sns.challenges.bottomsheet.ChallengesUserViewModel
import io.wondrous.sns.challenges.bottomsheet.di.ChallengesBottomSheetComponent
import io.wondrous.sns.challenges.info.ChallengesInfoDialogFragment
import io.wondrous.sns.challenges.info.di.ChallengesInfoComponent
import io.wondrous.sns.challenges.main.ChallengesFragment
import io.wondrous.sns.challenges.main.ChallengesViewModel
import io.wondrous.sns.challenges.main.data.UserInfo
import io.wondrous.sns.challenges.main.di.ChallengesMainComponent
import io.wondrous.sns.challenges.nav.LiveChallengesNavigator_Factory
import io.wondrous.sns.challenges.onboarding.ChallengesOnboardingDialogFragment
import io.wondrous.sns.challenges.onboarding.ChallengesOnboardingViewModel
import io.wondrous.sns.challenges.onboarding.di.ChallenegesOnboardingComponent
import io.wondrous.sns.challenges.realtime.overlayservice.ChallengesOverlayServiceFragment
import io.wondrous.sns.challenges.realtime.overlayservice.ChallengesOverlayServiceViewModel
import io.wondrous.sns.challenges.realtime.overlayservice.di.ChallengesRealtimeComponent
import io.wondrous.sns.challenges.realtime.toast.ChallengesBaseToastFragment
import io.wondrous.sns.challenges.realtime.toast.ChallengesBaseToastViewModel
import io.wondrous.sns.challenges.realtime.toast.completed.ChallengeCompletedToastFragment
import io.wondrous.sns.challenges.realtime.toast.completed.ChallengeCompletedToastViewModel
import io.wondrous.sns.challenges.realtime.toast.completed.di.ChallengeCompletedComponent
import io.wondrous.sns.challenges.realtime.toast.completed.di.ChallengeCompletedModule
import io.wondrous.sns.challenges.realtime.toast.progress.ChallengesProgressChangedToastFragment
import io.wondrous.sns.challenges.realtime.toast.progress.ChallengesProgressChangedViewModel
import io.wondrous.sns.challenges.realtime.toast.progress.di.ChallengesProgressChangedComponent
import io.wondrous.sns.challenges.realtime.toast.progress.di.ChallengesProgressChangedModule
import io.wondrous.sns.challenges.usecase.ChallengesClaimUseCase
import io.wondrous.sns.challenges.usecase.ChallengesGetUseCase
import io.wondrous.sns.challenges.usecase.ChallengesUserUseCase
import io.wondrous.sns.data.ChallengesRepository
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import javax.inject.Provider
import sns.challenges.nav.SnsChallengesNavigator

/**
 * The challenges' graph as Dagger builds it from [SnsChallengesComponent] and its modules: the
 * builder's instances, [SnsChallengesModule]'s preferences, and one fragment component per
 * fragment, whose subcomponents inject the challenges screens. Written in Kotlin because the
 * component's fragment factory is internal. Nothing is scoped.
 */
internal class DaggerSnsChallengesComponent private constructor(
    private val context: Context,
    private val challengesRepository: ChallengesRepository,
    private val configRepository: ConfigRepository,
    private val imageLoader: SnsImageLoader,
    private val profileRepository: SnsProfileRepository
) : SnsChallengesComponent() {

    companion object {
        @JvmStatic
        fun builder(): SnsChallengesComponent.Builder = Builder()
    }

    /**
     * The fields stay null until set. Each setter returns the builder through apply, so calls
     * chain in any order, and setting a value twice keeps the last one.
     */
    private class Builder : SnsChallengesComponent.Builder {
        private var context: Context? = null
        private var challengesRepository: ChallengesRepository? = null
        private var configRepository: ConfigRepository? = null
        private var imageLoader: SnsImageLoader? = null
        private var profileRepository: SnsProfileRepository? = null

        override fun context(context: Context) = apply { this.context = context }

        override fun challengesRepository(repository: ChallengesRepository) = apply { challengesRepository = repository }

        override fun configRepository(repository: ConfigRepository) = apply { configRepository = repository }

        override fun imageLoader(imageLoader: SnsImageLoader) = apply { this.imageLoader = imageLoader }

        override fun profileRepository(repository: SnsProfileRepository) = apply { profileRepository = repository }

        /**
         * The values are checked in constructor order, so the first missing one throws
         * IllegalStateException. For example, with no image loader set, the message reads
         * "io.wondrous.sns.SnsImageLoader must be set".
         */
        override fun build(): SnsChallengesComponent = DaggerSnsChallengesComponent(
            checkNotNull(context) { "${Context::class.java.canonicalName} must be set" },
            checkNotNull(challengesRepository) { "${ChallengesRepository::class.java.canonicalName} must be set" },
            checkNotNull(configRepository) { "${ConfigRepository::class.java.canonicalName} must be set" },
            checkNotNull(imageLoader) { "${SnsImageLoader::class.java.canonicalName} must be set" },
            checkNotNull(profileRepository) { "${SnsProfileRepository::class.java.canonicalName} must be set" }
        )
    }

    /**
     * The module is asked again on every call, so each view model that needs preferences gets them
     * fresh from the kept context.
     */
    private fun sharedPreferences(): SharedPreferences = SnsChallengesModule.providesSharedPreferences(context)

    /**
     * Each call makes a new factory whose Provider builds a new onboarding view model each time it
     * is invoked. The bottom sheet, main and onboarding injections each ask for their own factory.
     */
    private fun onboardingViewModelFactory() = ViewModelFactory(Provider {
        ChallengesOnboardingViewModel(configRepository, profileRepository, sharedPreferences())
    })

    /**
     * A new claim use case per call, used by both the overlay service view model and the main
     * challenges view model.
     */
    private fun claimUseCase() = ChallengesClaimUseCase(challengesRepository)

    /**
     * This is handed as a bare Provider, not a ViewModelFactory, because the toast modules'
     * providesBaseViewModel takes a Provider.
     */
    private fun baseToastViewModelProvider() = Provider { ChallengesBaseToastViewModel(configRepository) }

    /**
     * A new navigator per call, made through its factory's newInstance.
     */
    override fun challengesNavigator(): SnsChallengesNavigator = LiveChallengesNavigator_Factory.newInstance()

    /**
     * Each call returns a new factory object. Every create wraps the given fragment in its own
     * FragmentComponentImpl.
     */
    override fun fragmentFactory(): SnsChallengesComponent.FragmentComponent.Factory =
        object : SnsChallengesComponent.FragmentComponent.Factory {
            override fun create(fragment: Fragment): SnsChallengesComponent.FragmentComponent =
                FragmentComponentImpl(fragment)
        }

    private inner class FragmentComponentImpl(private val fragment: Fragment) : SnsChallengesComponent.FragmentComponent {

        /**
         * Used only by the main component's user use case. The bottom sheet reads user info
         * through its own module instead.
         */
        private fun userInfo(): UserInfo = ChallengesMainComponent.Module.providesUserInfo(fragment)

        override fun bottomSheetComponent(): ChallengesBottomSheetComponent = object : ChallengesBottomSheetComponent {
            override fun inject(fragment: ChallengesBottomSheetDialogFragment) {
                // Captured before the Provider lambda, because inside inject the name fragment
                // means the bottom sheet being injected, not the host.
                val host = this@FragmentComponentImpl.fragment
                fragment.snsTheme = ChallengesBottomSheetComponent.Module.providesSnsTheme()
                fragment.challengesOnboardingViewModel =
                    ChallengesBottomSheetComponent.Module.providesOnboardingViewModel(host, onboardingViewModelFactory())
                // providesUserInfo(host) sits inside the Provider, so the host's user info is read
                // only when the view model is first built, not at injection.
                fragment.challengesUserViewModel = ChallengesBottomSheetComponent.Module.providesUserViewModel(
                    host,
                    ViewModelFactory(Provider {
                        ChallengesUserViewModel(
                            ChallengesUserUseCase(profileRepository, ChallengesBottomSheetComponent.Module.providesUserInfo(host))
                        )
                    })
                )
            }
        }

        override fun realtimeComponent(): ChallengesRealtimeComponent = object : ChallengesRealtimeComponent {
            override fun inject(fragment: ChallengesOverlayServiceFragment) {
                // The overlay service view model gets the config and challenges repositories plus
                // a new claim use case of its own.
                fragment.viewModel = ChallengesRealtimeComponent.Module.providesViewModel(
                    this@FragmentComponentImpl.fragment,
                    ViewModelFactory(Provider {
                        ChallengesOverlayServiceViewModel(configRepository, challengesRepository, claimUseCase())
                    })
                )
            }
        }

        /**
         * The info dialog gets only a theme, with no view model or repository.
         */
        override fun infoComponent(): ChallengesInfoComponent = object : ChallengesInfoComponent {
            override fun inject(fragment: ChallengesInfoDialogFragment) {
                fragment.snsTheme = ChallengesInfoComponent.Module.providesSnsTheme()
            }
        }

        override fun mainComponent(): ChallengesMainComponent = object : ChallengesMainComponent {
            override fun inject(challengesFragment: ChallengesFragment) {
                // The parameter here is named challengesFragment, so fragment refers to the host
                // directly; host is an alias for it.
                val host = fragment
                challengesFragment.snsTheme = ChallengesMainComponent.Module.providesSnsTheme()
                // Unlike the others, this Provider goes straight to the module without a
                // ViewModelFactory. Preferences, user info, challenge group and screen source are
                // all read from the host only when it runs.
                challengesFragment.viewModel = ChallengesMainComponent.Module.providesViewModel(host, Provider {
                    ChallengesViewModel(
                        configRepository,
                        ChallengesGetUseCase(challengesRepository, profileRepository, sharedPreferences()),
                        ChallengesUserUseCase(profileRepository, userInfo()),
                        claimUseCase(),
                        ChallengesMainComponent.Module.providesChallengeGroup(host),
                        ChallengesMainComponent.Module.providesScreenSource(host)
                    )
                })
                challengesFragment.onboardingViewModel =
                    ChallengesMainComponent.Module.providesOnboardingViewModel(host, onboardingViewModelFactory())
                // The same image loader instance the builder received, shared by every injection
                // rather than created per fragment.
                challengesFragment.imageLoader = imageLoader
            }
        }

        override fun onboardingComponent(): ChallenegesOnboardingComponent = object : ChallenegesOnboardingComponent {
            override fun inject(challengesOnboardingDialogFragment: ChallengesOnboardingDialogFragment) {
                challengesOnboardingDialogFragment.snsTheme = ChallenegesOnboardingComponent.Module.providesSnsTheme()
                // The parameter name differs from the host's, so fragment here is the host passed
                // to create.
                challengesOnboardingDialogFragment.viewModel =
                    ChallenegesOnboardingComponent.Module.providesViewModel(fragment, onboardingViewModelFactory())
            }
        }

        override fun progressChangedComponent(): ChallengesProgressChangedComponent = object : ChallengesProgressChangedComponent {
            override fun inject(fragment: ChallengesProgressChangedToastFragment) {
                val host = this@FragmentComponentImpl.fragment
                fragment.snsTheme = ChallengesProgressChangedModule.providesSnsTheme()
                // The toast's base view model is set through injectBaseToast, before the
                // fragment's own progress view model.
                injectBaseToast(fragment, ChallengesProgressChangedModule.providesBaseViewModel(host, baseToastViewModelProvider()))
                // The progress data comes from the host inside the Provider, so it is read when
                // the view model is built.
                fragment.viewModel = ChallengesProgressChangedModule.providesViewModel(host, Provider {
                    ChallengesProgressChangedViewModel(
                        challengesRepository,
                        ChallengesProgressChangedModule.providesProgressChangedData(host),
                        configRepository
                    )
                })
                fragment.imageLoader = imageLoader
            }
        }

        override fun challengeCompletedComponent(): ChallengeCompletedComponent = object : ChallengeCompletedComponent {
            override fun inject(fragment: ChallengeCompletedToastFragment) {
                val host = this@FragmentComponentImpl.fragment
                fragment.snsTheme = ChallengeCompletedModule.providesSnsTheme()
                // Same pattern as the progress toast: first the base view model, then the
                // completed toast's own.
                injectBaseToast(fragment, ChallengeCompletedModule.providesBaseViewModel(host, baseToastViewModelProvider()))
                // The challenge name is read from the host only when this Provider builds the view
                // model.
                fragment.viewModel = ChallengeCompletedModule.providesViewModel(host, Provider {
                    ChallengeCompletedToastViewModel(
                        challengesRepository,
                        ChallengeCompletedModule.providesChallengeName(host),
                        configRepository
                    )
                })
                fragment.imageLoader = imageLoader
            }
        }

        /**
         * The star projection lets both toast fragment types share this one assignment of the base
         * view model.
         */
        private fun injectBaseToast(fragment: ChallengesBaseToastFragment<*>, viewModel: ChallengesBaseToastViewModel) {
            fragment.baseViewModel = viewModel
        }
    }
}
