/*
 * Backs the ethnicity select module with a fixed config, uses the current profile's ethnicities as
 * the starting selection, and saves changes as a profile update. setSeen writes a timestamp
 * preference for one trigger name and completes at once for any other.
 */
package sns.profile.edit.page.module.ethnicity

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.Ethnicity
import io.wondrous.sns.data.model.ProfileUpdate
import io.wondrous.sns.data.rx.filterValue
import java.util.concurrent.TimeUnit
import sns.profile.edit.config.ProfileEditSelectModule
import sns.profile.edit.page.module.select.ProfileEditSelectViewModel

class ProfileEditEthnicityViewModel constructor(
    private val moduleConfig: ProfileEditSelectModule<Ethnicity>,
    private val profileRepository: SnsProfileRepository
) : ProfileEditSelectViewModel<Ethnicity>() {

    init {
        // Sets the inherited clearAll option to NOT_SPECIFIED for this module.
        clearAll = Ethnicity.NOT_SPECIFIED
    }

    override fun moduleConfig(): Single<ProfileEditSelectModule<Ethnicity>> =
        Single.just(moduleConfig)

    /**
     * Reads the current profile once: after filterValue, firstOrError takes the first remaining
     * emission, or errors if the stream ends first. Its ethnicity list becomes a set, so
     * duplicates collapse.
     */
    override fun currentSelection(): Single<Set<Ethnicity>> =
        profileRepository
            .getCurrentProfile()
            .filterValue()
            .map { it.ethnicity.toSet() }
            .firstOrError()

    // Stores when the roadblock was last seen, only for the start-broadcast trigger
    fun setSeen(triggerName: String) = if (triggerName == "startBroadcast") {
        // The key ends with the trigger name, and the value is the computation scheduler's current
        // time in milliseconds.
        profileRepository.setLongPreference(
            "ethnicity-roadblock-$triggerName",
            Schedulers.computation().now(TimeUnit.MILLISECONDS))
    } else {
        Completable.complete()
    }

    override fun update(
        availableOptions: List<Ethnicity>,
        newValues: Set<Ethnicity>
    ): Completable {
        // Sends only ethnicity and the GDPR flag. An empty selection is sent as null rather than
        // an empty list, while two chosen values go as a two-item list.
        return profileRepository.updateProfile(ProfileUpdate().apply {
            ethnicity = (
                newValues
                    .takeIf { it.isNotEmpty() }
                    ?.toList()
            )
            isGdprMessageRequired = moduleConfig.isGdprMessageRequired
        })
    }

    /**
     * Callers pass only the module config, as the fragment does with the config from its
     * arguments.
     */
    interface Factory {

        fun create(
            moduleConfig: ProfileEditSelectModule<Ethnicity>
        ): ProfileEditEthnicityViewModel
    }
}
