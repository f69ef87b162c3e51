/*
 * Supplies body-type data to the generic select view model: the current selection comes from the
 * user's profile, the module config is fixed, and the new selection is written back through the
 * profile repository.
 */
package sns.profile.edit.page.module.bodytype

import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.BodyType
import io.wondrous.sns.data.model.ProfileUpdate
import io.wondrous.sns.data.rx.filterValue
import sns.profile.edit.config.ProfileEditSelectModule
import sns.profile.edit.page.module.select.ProfileEditSelectViewModel
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

class ProfileEditBodyTypeViewModel(
    private val moduleConfig: ProfileEditSelectModule<BodyType>,
    private val profileRepository: SnsProfileRepository
) : ProfileEditSelectViewModel<BodyType>() {

    interface Factory {
        fun create(
            moduleConfig: ProfileEditSelectModule<BodyType>
        ): ProfileEditBodyTypeViewModel
    }

    /**
     * `replay(1)` with `refCount` lets `currentSelection` and the fragment share one upstream
     * subscription and the latest profile.
     */
    val profile = profileRepository.getCurrentProfile()
        .filterValue()
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    /**
     * Uses only the first profile emitted and fails if the stream completes without one.
     */
    override fun currentSelection(): Single<Set<BodyType>> = profile
        .map { it.bodyTypes.toSet() }
        .firstOrError()

    override fun moduleConfig(): Single<ProfileEditSelectModule<BodyType>> = Single.just(moduleConfig)

    override fun update(availableOptions: List<BodyType>, newValues: Set<BodyType>) =
        profileRepository.updateProfile(ProfileUpdate().apply {
            // An empty selection is sent as null rather than an empty list; for example, two
            // chosen types become a two-element list.
            bodyTypes = newValues.takeIf { it.isNotEmpty() }?.toList()
            isGdprMessageRequired = moduleConfig.isGdprMessageRequired
        })

}
