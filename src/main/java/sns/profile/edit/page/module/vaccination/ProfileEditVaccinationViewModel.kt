/*
 * Backs the vaccination select screen with the profile repository. The current selection is read
 * from the current profile, the config is the one passed in, and saving writes the chosen status
 * into a ProfileUpdate. A profile holds at most one status, so each selection is a set of zero or
 * one elements.
 */
package sns.profile.edit.page.module.vaccination

import io.reactivex.Single
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.CovidVaccinationStatus
import io.wondrous.sns.data.model.ProfileUpdate
import io.wondrous.sns.data.rx.filterValue
import sns.profile.edit.config.ProfileEditSelectModule
import sns.profile.edit.page.module.select.ProfileEditSelectViewModel

class ProfileEditVaccinationViewModel(
    private val moduleConfig: ProfileEditSelectModule<CovidVaccinationStatus>,
    private val profileRepository: SnsProfileRepository
) : ProfileEditSelectViewModel<CovidVaccinationStatus>() {

    interface Factory {
        fun create(moduleConfig: ProfileEditSelectModule<CovidVaccinationStatus>): ProfileEditVaccinationViewModel
    }

    /**
     * A null status becomes an empty set; firstOrError fails if the stream completes without an
     * item.
     */
    override fun currentSelection() = profileRepository.getCurrentProfile()
        .filterValue()
        .map { setOfNotNull(it.covidVaccinationStatus) }
        .firstOrError()

    override fun moduleConfig() = Single.just(moduleConfig)

    override fun update(availableOptions: List<CovidVaccinationStatus>, newValues: Set<CovidVaccinationStatus>) = ProfileUpdate()
        .apply {
            // An empty selection stores null; with several values only the first in iteration
            // order is kept.
            covidVaccinationStatus = newValues.firstOrNull()
            this.isGdprMessageRequired = moduleConfig.isGdprMessageRequired
        }
        .let(profileRepository::updateProfile)
}
