/*
 * Decides whether a streamer's chat message gets the first-gift decoration by combining the live
 * onboarding config with a stored end time for the current user. With the feature enabled, the
 * first emission that finds no stored end time and zero diamonds writes one and returns true.
 * Later emissions only compare that end time with the clock.
 */
package io.wondrous.sns.chat

import android.content.SharedPreferences
import io.wondrous.sns.chat.prefs.SnsStreamerFirstGiftMessageDecorationEndTimePreference
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.ProfileRepository
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import io.wondrous.sns.util.SnsClock
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class GiftMessageUseCase @Inject constructor(
    configRepository: ConfigRepository,
    profileRepository: ProfileRepository,
    preferences: SharedPreferences,
    private val snsClock: SnsClock
) {

    /**
     * Only the onboarding section of the live config is used, and each new config re-runs the
     * combine.
     */
    private val onboardingConfig = configRepository.liveConfig.map { it.liveOnboardingConfig }
        .subscribeOn(Schedulers.io())

    /**
     * The preference is built with the current user's objectId, so the end time belongs to that
     * user.
     */
    private val endTimePreference = profileRepository.currentUser.toObservable()
        .map { user ->
            SnsStreamerFirstGiftMessageDecorationEndTimePreference(
                preferences,
                user.objectId
            )
        }
        .subscribeOn(Schedulers.io())

    fun decorateChatMessage(diamonds: Long?): Observable<Boolean> = Observable.combineLatest(
        onboardingConfig,
        endTimePreference
    ) { config, preference ->
            if (!config.streamerFirstGiftMessageDecorationEnabled) {
                return@combineLatest false
            }
            if (!preference.isSet) {
                // The decoration period starts only while the streamer has no diamonds yet
                if (diamonds == 0L) {
                    // Example: a duration of 24 stores the current time plus 86,400,000 ms.
                    preference.set(
                        snsClock.currentTime() + TimeUnit.HOURS.toMillis(
                            config.streamerFirstGiftMessageDecorationDuration
                        )
                    )
                    return@combineLatest true
                }
                // A null diamonds value also ends here, since null does not equal 0L.
                return@combineLatest false
            } else {
                // Once set, the result depends only on the clock and ignores the diamonds
                // argument.
                return@combineLatest preference.get() > snsClock.currentTime()
            }
        }
}
