/*
 * Loads, describes and saves the has-children choice for the select-module screen. The current
 * value comes from the profile repository, and the config is the one passed through Factory.
 * Saving sends a single-field ProfileUpdate that carries the module's GDPR flag.
 */
package sns.profile.edit.page.module.children

import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.HasChildren
import io.wondrous.sns.data.model.ProfileUpdate
import io.wondrous.sns.data.rx.filterValue
import sns.profile.edit.config.ProfileEditSelectModule
import sns.profile.edit.page.module.select.ProfileEditSelectViewModel
import io.reactivex.Single
import io.reactivex.Completable

class ProfileEditChildrenViewModel(
    private val moduleConfig: ProfileEditSelectModule<HasChildren>,
    private val profileRepository: SnsProfileRepository
) : ProfileEditSelectViewModel<HasChildren>() {

    /**
     * Takes the first profile value emitted and wraps hasChildren in a set that is empty when
     * unset and has one element otherwise. It errors if the stream completes without a value.
     */
    override fun currentSelection(): Single<Set<HasChildren>> =
        profileRepository.getCurrentProfile().filterValue()
            .map { setOfNotNull(it.hasChildren) }
            .firstOrError()

    override fun moduleConfig(): Single<ProfileEditSelectModule<HasChildren>> =
        Single.just(moduleConfig)

    override fun update(
        availableOptions: List<HasChildren>,
        newValues: Set<HasChildren>
    ): Completable = profileRepository.updateProfile(
        ProfileUpdate().apply {
            // Single choice: only the first selected value is sent, and an empty selection sends
            // null.
            hasChildren = newValues.firstOrNull()
            isGdprMessageRequired = moduleConfig.isGdprMessageRequired
        }
    )

    interface Factory {
        fun create(moduleConfig: ProfileEditSelectModule<HasChildren>): ProfileEditChildrenViewModel
    }
}
