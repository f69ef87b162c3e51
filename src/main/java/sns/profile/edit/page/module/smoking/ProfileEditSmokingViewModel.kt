/*
 * Backs the smoking select page. The current selection is read from the repository's current
 * profile, the options are the fixed module config, and saving sends a ProfileUpdate with the
 * chosen smoker. Factory builds each instance from a page's config.
 */
package sns.profile.edit.page.module.smoking

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.ProfileUpdate
import io.wondrous.sns.data.model.Smoker
import io.wondrous.sns.data.rx.filterValue
import sns.profile.edit.config.ProfileEditSelectModule
import sns.profile.edit.page.module.select.ProfileEditSelectViewModel

class ProfileEditSmokingViewModel(
    private val moduleConfig: ProfileEditSelectModule<Smoker>,
    private val profileRepository: SnsProfileRepository
) : ProfileEditSelectViewModel<Smoker>() {

    /**
     * Completes with the first profile emission that passes filterValue, or errors if the stream
     * ends without one.
     */
    override fun currentSelection(): Single<Set<Smoker>> {
        return profileRepository
            .getCurrentProfile()
            .filterValue()
            .map {
                // A profile with no smoker yields an empty set, not a set holding null.
                setOfNotNull(it.smoker)
            }
            .firstOrError()
    }

    override fun moduleConfig(): Single<ProfileEditSelectModule<Smoker>> {
        return Single.just(moduleConfig)
    }

    override fun update(
        availableOptions: List<Smoker>,
        newValues: Set<Smoker>
    ): Completable {
        val update = ProfileUpdate().apply {
            // Only the set's first value is sent, and an empty set sends smoker = null;
            // availableOptions is not used.
            smoker = newValues.firstOrNull()
            isGdprMessageRequired = moduleConfig.isGdprMessageRequired
        }
        return profileRepository.updateProfile(update)
    }

    interface Factory {
        fun create(moduleConfig: ProfileEditSelectModule<Smoker>): ProfileEditSmokingViewModel
    }
}
