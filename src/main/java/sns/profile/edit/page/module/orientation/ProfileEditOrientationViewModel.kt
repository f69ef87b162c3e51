/*
 * Loads and saves the profile's single orientation for the generic select flow, using the profile
 * repository for both the current value and the update.
 */
package sns.profile.edit.page.module.orientation

import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.Orientation
import io.wondrous.sns.data.model.ProfileUpdate
import io.wondrous.sns.data.rx.filterValue
import sns.profile.edit.config.ProfileEditSelectModule
import sns.profile.edit.page.module.select.ProfileEditSelectViewModel
import io.reactivex.Single

internal class ProfileEditOrientationViewModel(
    private val moduleConfig: ProfileEditSelectModule<Orientation>,
    private val profileRepository: SnsProfileRepository
) : ProfileEditSelectViewModel<Orientation>() {

    /**
     * Emits a set with at most one element: empty when the profile has no orientation;
     * firstOrError fails if no value ever arrives.
     */
    override fun currentSelection() =
        profileRepository.getCurrentProfile().filterValue().map { setOfNotNull(it.orientation) }.firstOrError()

    override fun moduleConfig(): Single<ProfileEditSelectModule<Orientation>> = Single.just(moduleConfig)
    /**
     * Only the first chosen value is kept, so an empty selection sends a null orientation, and the
     * GDPR flag is copied from the config.
     */
    override fun update(availableOptions: List<Orientation>, newValues: Set<Orientation>) = ProfileUpdate().apply {
        orientation = newValues.firstOrNull()
        isGdprMessageRequired = moduleConfig.isGdprMessageRequired
    }.let(profileRepository::updateProfile)

    internal interface Factory {

        fun create(moduleConfig: ProfileEditSelectModule<Orientation>): ProfileEditOrientationViewModel
    }
}
