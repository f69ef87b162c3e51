/*
 * Reads and saves the user's LookingFor choices for the select module through the profile
 * repository. The config comes from the factory; it is returned as is and also consulted for the
 * GDPR flag when saving.
 */
package sns.profile.edit.page.module.lookingfor

import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.LookingFor
import io.wondrous.sns.data.model.ProfileUpdate
import io.wondrous.sns.data.rx.filterValue
import sns.profile.edit.config.ProfileEditSelectModule
import sns.profile.edit.page.module.select.ProfileEditSelectViewModel
import io.reactivex.Completable
import io.reactivex.Single

class ProfileEditLookingForViewModel(
    private val moduleConfig: ProfileEditSelectModule<LookingFor>,
    private val profileRepository: SnsProfileRepository
) : ProfileEditSelectViewModel<LookingFor>() {

    interface Factory {
        fun create(moduleConfig: ProfileEditSelectModule<LookingFor>): ProfileEditLookingForViewModel
    }

    init {
        clearAll = LookingFor.NOT_SPECIFIED
    }

    /**
     * Takes the first profile that passes filterValue and turns its lookingFor list into a set, so
     * duplicates collapse; it fails if the stream ends before one arrives.
     */
    override fun currentSelection(): Single<Set<LookingFor>> =
        profileRepository
            .getCurrentProfile()
            .filterValue()
            .map { profile -> profile.lookingFor.toSet() }
            .firstOrError()

    override fun moduleConfig(): Single<ProfileEditSelectModule<LookingFor>> =
        Single.just(moduleConfig)

    override fun update(availableOptions: List<LookingFor>, newValues: Set<LookingFor>): Completable {
        // An empty selection is sent as null rather than an empty list; for example, {} gives
        // lookingFor = null.
        val lookingFor = if (newValues.isNotEmpty()) newValues.toList() else null
        return profileRepository.updateProfile(
            ProfileUpdate().apply {
                this.lookingFor = lookingFor
                isGdprMessageRequired = moduleConfig.isGdprMessageRequired
            }
        )
    }
}
