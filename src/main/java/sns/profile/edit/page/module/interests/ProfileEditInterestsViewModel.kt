/*
 * Backs the interests module of profile editing. It returns the injected module config unchanged
 * and reads the current selection from the repository's current profile. The chosen set is saved
 * back through a ProfileUpdate. currentSelection takes the first profile that passes filterValue
 * and turns its interests into a set; if the stream ends before any profile arrives, the Single
 * fails instead.
 */
package sns.profile.edit.page.module.interests

import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.Interest
import io.wondrous.sns.data.model.ProfileUpdate
import io.wondrous.sns.data.rx.filterValue
import sns.profile.edit.config.ProfileEditSelectModule
import sns.profile.edit.page.module.select.ProfileEditSelectViewModel
import io.reactivex.Completable
import io.reactivex.Single

class ProfileEditInterestsViewModel(
    private val moduleConfig: ProfileEditSelectModule<Interest>,
    private val profileRepository: SnsProfileRepository
) : ProfileEditSelectViewModel<Interest>() {

    override fun moduleConfig(): Single<ProfileEditSelectModule<Interest>> {
        return Single.just(moduleConfig)
    }

    override fun currentSelection(): Single<Set<Interest>> {
        return profileRepository.getCurrentProfile()
            .filterValue()
            .map { it.interests.toSet() }
            .firstOrError()
    }

    override fun update(
        availableOptions: List<Interest>,
        newValues: Set<Interest>
    ): Completable {
        return profileRepository.updateProfile(
            ProfileUpdate().apply {
                // An empty selection is sent as null rather than as an empty list, so callers
                // should treat clearing all interests and sending no interests as the same update.
                interests = newValues.takeIf { it.isNotEmpty() }?.toList()
                // The GDPR flag is copied from the module config on every save, whatever the
                // selection holds.
                isGdprMessageRequired = moduleConfig.isGdprMessageRequired
            }
        )
    }

    interface Factory {

        fun create(
            moduleConfig: ProfileEditSelectModule<Interest>
        ): ProfileEditInterestsViewModel
    }
}
