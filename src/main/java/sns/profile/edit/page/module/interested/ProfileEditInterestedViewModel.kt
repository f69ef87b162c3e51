/*
 * Backs the interested-in select page with the profile repository. The current selection is the
 * profile's interestedIn value as a set of zero or one element. update saves the first chosen
 * value with the config's GDPR flag. The config is injected per instance through the assisted
 * factory.
 */
package sns.profile.edit.page.module.interested

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.InterestedIn
import io.wondrous.sns.data.model.ProfileUpdate
import io.wondrous.sns.data.rx.filterValue
import sns.profile.edit.config.ProfileEditSelectModule
import sns.profile.edit.page.module.select.ProfileEditSelectViewModel

internal class ProfileEditInterestedViewModel @AssistedInject constructor(
    @Assisted private val moduleConfig: ProfileEditSelectModule<InterestedIn>,
    private val profileRepository: SnsProfileRepository,
) : ProfileEditSelectViewModel<InterestedIn>() {

    override fun currentSelection(): Single<Set<InterestedIn>> {
        // Null profile values are skipped, and the first real profile is used. The Single errors
        // if the stream completes before emitting one.
        return profileRepository.getCurrentProfile()
            .filterValue()
            .map { profile -> setOfNotNull(profile.interestedIn) }
            .firstOrError()
    }

    override fun moduleConfig(): Single<ProfileEditSelectModule<InterestedIn>> {
        return Single.just(moduleConfig)
    }

    override fun update(availableOptions: List<InterestedIn>, newValues: Set<InterestedIn>): Completable {
        val profileUpdate = ProfileUpdate().also {
            // Only one value is stored. An empty selection clears it to null, and extra elements
            // are ignored.
            it.interestedIn = newValues.firstOrNull()
            it.isGdprMessageRequired = moduleConfig.isGdprMessageRequired
        }
        return profileRepository.updateProfile(profileUpdate)
    }

    @AssistedFactory
    interface Factory {
        /**
         * Lets the fragment supply the config at creation while the repository is injected.
         */
        fun create(moduleConfig: ProfileEditSelectModule<InterestedIn>): ProfileEditInterestedViewModel
    }
}
