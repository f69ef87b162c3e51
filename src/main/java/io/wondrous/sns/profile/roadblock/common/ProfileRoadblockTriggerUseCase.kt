/*
 * Decides whether a roadblock should block a given trigger. It combines the current profile, that
 * trigger's entry in the live config and three per-trigger "seen" preferences. The config and
 * profile streams are shared across callers with `replay(1).refCount()`. `shouldShowRoadblock`
 * gives a stream of decisions, and `checkRoadblockOrThrow` turns the first decision into a
 * `Completable` that succeeds or fails.
 */
package io.wondrous.sns.profile.roadblock.common

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function5
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.exception.SnsRoadblockException
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.rx.filterValue
import io.wondrous.sns.profile.roadblock.data.ProfileRoadblockTrigger
import javax.inject.Inject
import sns.option.Option
import sns.profile.edit.config.ProfileEditEducationModule
import sns.profile.edit.config.ProfileEditEthnicityModule
import sns.profile.edit.config.ProfileEditLanguageModule

class ProfileRoadblockTriggerUseCase @Inject constructor(
    configRepository: ConfigRepository,
    profileRepository: SnsProfileRepository
) {

    private val profileRepository = profileRepository
    /**
     * Subscribers share one upstream subscription while any remain, and each new one gets the
     * latest value at once. The upstream is dropped when the count reaches zero.
     */
    private val liveConfig = configRepository.liveConfig
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    private val currentProfile = profileRepository.getCurrentProfile()
        .filterValue()
        .replay(1)
        .refCount()

    /**
     * Only the first decision counts: true fails with `SnsRoadblockException(triggerType)`, false
     * completes. Load errors already became false upstream, so a failure to load lets the action
     * go ahead.
     */
    fun checkRoadblockOrThrow(triggerType: String): Completable =
        shouldShowRoadblock(triggerType)
            .firstOrError()
            .flatMapCompletable { if (it) Completable.error(SnsRoadblockException(triggerType)) else Completable.complete() }

    /**
     * Nothing is emitted until all five sources have emitted, and the decision is re-evaluated
     * whenever any of them changes. Preference keys embed the trigger, for example
     * "language-roadblock-startBroadcast". A non-empty `Option` means that roadblock was seen. A
     * disabled trigger always yields false, and any error ends the stream with false.
     */
    fun shouldShowRoadblock(triggerType: String): Observable<Boolean> = Observable.combineLatest(
        currentProfile,
        liveConfig.map { it.profileRoadblockConfig.getTrigger(triggerType) },
        profileRepository.getLongPreference("ethnicity-roadblock-$triggerType"),
        profileRepository.getLongPreference("education-roadblock-$triggerType"),
        profileRepository.getLongPreference("language-roadblock-$triggerType"),
        Function5<Profile, ProfileRoadblockTrigger, Option<Long>, Option<Long>, Option<Long>, Boolean>
        { profile, trigger, ethnicityRoadblockSeen, educationRoadblockSeen, languageRoadblockSeen ->
            trigger.enabled && requiresDataCollection(
                profile,
                trigger,
                !ethnicityRoadblockSeen.isEmpty,
                !educationRoadblockSeen.isEmpty,
                !languageRoadblockSeen.isEmpty
            )
        }
    ).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .onErrorReturnItem(false)

    private fun requiresDataCollection(
        profile: Profile,
        trigger: ProfileRoadblockTrigger,
        ethnicityRoadblockSeen: Boolean,
        educationRoadblockSeen: Boolean,
        languageRoadblockSeen: Boolean
    ): Boolean {
        // True as soon as one module still requires data. An empty module list yields false.
        return trigger.modules.any {
            var required = it.isApplicableTo(profile)

            // Only for "startBroadcast" do the seen flags suppress the ethnicity, education and
            // language modules, and other triggers ignore them. For example, if only the ethnicity
            // module applies and its preference is set, the result is false.
            if (trigger.name == "startBroadcast") {
                required = when (it) {
                    is ProfileEditEthnicityModule -> required && !ethnicityRoadblockSeen
                    is ProfileEditEducationModule -> required && !educationRoadblockSeen
                    is ProfileEditLanguageModule -> required && !languageRoadblockSeen
                    else -> required
                }
            }

            required
        }
    }
}
