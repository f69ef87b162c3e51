/*
 * Gives the education select module its data: the config it was built with, the current education
 * read from the profile repository, and a profile update for the chosen value. Education holds one
 * value, so selections are sets of at most one.
 */
package sns.profile.edit.page.module.education

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.Education
import io.wondrous.sns.data.model.ProfileUpdate
import io.wondrous.sns.data.rx.filterValue
import java.util.concurrent.TimeUnit
import sns.profile.edit.config.ProfileEditSelectModule
import sns.profile.edit.page.module.select.ProfileEditSelectViewModel

class ProfileEditEducationViewModel(
    private val moduleConfig: ProfileEditSelectModule<Education>,
    private val profileRepository: SnsProfileRepository
) : ProfileEditSelectViewModel<Education>() {

    interface Factory {
        fun create(moduleConfig: ProfileEditSelectModule<Education>): ProfileEditEducationViewModel
    }

    init {
        clearAll = Education.NOT_SPECIFIED
    }

    override fun moduleConfig(): Single<ProfileEditSelectModule<Education>> {
        return Single.just(moduleConfig)
    }

    /**
     * Takes the first profile value that passes filterValue and wraps its education in a set,
     * which is empty when education is null. firstOrError fails if no value arrives.
     */
    override fun currentSelection(): Single<Set<Education>> {
        return profileRepository.getCurrentProfile()
            .filterValue()
            .map { setOfNotNull(it.education) }
            .firstOrError()
    }

    override fun update(availableOptions: List<Education>, newValues: Set<Education>): Completable {
        return profileRepository.updateProfile(
            ProfileUpdate().apply {
                // Only the first element in set order is sent, and an empty set sends null.
                education = newValues.firstOrNull()
                isGdprMessageRequired = moduleConfig.isGdprMessageRequired
            }
        )
    }

    fun setSeen(triggerName: String): Completable {
        // Only startBroadcast writes the preference, under the key
        // education-roadblock-startBroadcast, holding the computation scheduler's current time in
        // milliseconds. Every other trigger completes at once.
        return if (triggerName == "startBroadcast") {
            profileRepository.setLongPreference(
                "education-roadblock-$triggerName",
                Schedulers.computation().now(TimeUnit.MILLISECONDS)
            )
        } else {
            Completable.complete()
        }
    }

}
