/*
 * Decides whether the onboarding dialog should show by combining the live config's
 * nueDialogEnabled flag with the cached shown flag for NUE_LIVE_TAB. It emits true only while the
 * flag is enabled and the cached value is false, and it re-evaluates whenever either source emits.
 */
package io.wondrous.sns.liveonboarding.nue

import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.config.LiveOnboardingConfig
import io.wondrous.sns.data.model.liveonboarding.OnboardingType
import io.wondrous.sns.liveonboarding.LiveOnboardingCacheUseCase

import javax.inject.Inject
import javax.inject.Singleton

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

@Singleton
class LiveOnboardingNueDialogShowUseCase @Inject constructor(
    configRepository: ConfigRepository,
    cacheUseCase: LiveOnboardingCacheUseCase
) {
    /**
     * replay(1).refCount() lets all subscribers share one upstream config subscription on the io
     * scheduler.
     */
    private val onboardingConfig: Observable<LiveOnboardingConfig> =
        configRepository.liveConfig
            .map {
                it.liveOnboardingConfig
            }
            .subscribeOn(Schedulers.io())
            .replay(1).refCount()
    val showNueDialog: Observable<Boolean> =
        Observable.combineLatest(onboardingConfig, cacheUseCase.getBoolean(OnboardingType.NUE_LIVE_TAB)
        ) { config, wasShown ->
            config.nueDialogEnabled && !wasShown
        }
}
