/*
 * Turns the live config stream into view state for the onboarding dialog: whether it can be
 * dismissed, when the action button shows, and what legal text to display.
 */
package io.wondrous.sns.liveonboarding.nue

import androidx.lifecycle.ViewModel
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.liveonboarding.nue.data.LegalInfo
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import io.reactivex.Observable

class LiveOnboardingNueViewModel @Inject constructor(
    configRepository: ConfigRepository,
    appSpecifics: SnsAppSpecifics
) : ViewModel() {

    /**
     * replay(1) with refCount lets all three streams share one config subscription and gives late
     * subscribers the latest config.
     */
    private val onboardingConfig = configRepository
        .liveConfig
        .map { it.liveOnboardingConfig }
        .replay(1)
        .refCount()

    val isDismissible: Observable<Boolean> = onboardingConfig
        .map { it.nueDialogIsDismissible }

    // The button stays hidden for a short while when the legal text is shown
    val ctaButtonVisible: Observable<Boolean> = onboardingConfig
        .delay {
            // Each config is held until this observable emits: 100 ms with legal text enabled, at
            // once otherwise, so startWith(false) hides the button until then.
            if (it.nueDialogLegalEnabled) {
                Observable.timer(100, TimeUnit.MILLISECONDS)
            } else {
                Observable.just(0L)
            }
        }
        .map { true }
        .startWith(false)

    /**
     * Configs with legal text disabled emit nothing here.
     */
    val legalInfo: Observable<LegalInfo> = onboardingConfig
        .filter { it.nueDialogLegalEnabled }
        .map { LegalInfo(
            appName = appSpecifics.getAppDefinition()!!.appName,
            gravity = it.nueDialogLegalGravity,
            privacyUrl = it.nueDialogLegalPartnerPolicyUrl,
            tosUrl = it.nueDialogLegalLiveTosUrl
        ) }
}
