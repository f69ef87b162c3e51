/*
 * Backs the generic select screen with religion data: a fixed config, the current religion from
 * the profile repository, and an update that saves the choice.
 */
package sns.profile.edit.page.module.religion

import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.ProfileUpdate
import io.wondrous.sns.data.model.Religion
import io.wondrous.sns.data.rx.filterValue
import sns.profile.edit.config.ProfileEditSelectModule
import sns.profile.edit.page.module.select.ProfileEditSelectViewModel
import io.reactivex.Single
import io.reactivex.Completable

internal class ProfileEditReligionViewModel(
    private val moduleConfig: ProfileEditSelectModule<Religion>,
    private val profileRepository: SnsProfileRepository
) : ProfileEditSelectViewModel<Religion>() {

    override fun moduleConfig(): Single<ProfileEditSelectModule<Religion>> =
        Single.just(moduleConfig)

    /**
     * Uses the first profile value emitted, and errors if the stream ends without one; a null
     * religion gives an empty set, so at most one item is preselected.
     */
    override fun currentSelection(): Single<Set<Religion>> =
        profileRepository.getCurrentProfile()
            .filterValue()
            .map { setOfNotNull(it.religion) }
            .firstOrError()

    override fun update(availableOptions: List<Religion>, newValues: Set<Religion>): Completable =
        profileRepository.updateProfile(
            ProfileUpdate().also {
                // Religion takes a single choice: only the first element of the set is kept, and
                // an empty set clears it to null.
                it.religion = newValues.firstOrNull()
                it.isGdprMessageRequired = moduleConfig.isGdprMessageRequired
            }
        )

    interface Factory {

        fun create(moduleConfig: ProfileEditSelectModule<Religion>): ProfileEditReligionViewModel
    }
}
