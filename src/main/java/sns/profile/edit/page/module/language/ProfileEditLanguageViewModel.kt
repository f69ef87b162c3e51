/*
 * Backs the language module. It loads the current profile's languages as the starting selection,
 * returns the injected config, and saves the chosen set as a profile update. It also stores a
 * timestamp preference when the screen is reached from one specific trigger.
 */
package sns.profile.edit.page.module.language

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.ProfileUpdate
import io.wondrous.sns.data.model.Profiles
import io.wondrous.sns.data.rx.filterValue
import java.util.Locale
import java.util.concurrent.TimeUnit
import sns.profile.edit.config.ProfileEditSelectModule
import sns.profile.edit.page.module.select.ProfileEditSelectViewModel

internal class ProfileEditLanguageViewModel(
    private val moduleConfig: ProfileEditSelectModule<Locale>,
    private val profileRepository: SnsProfileRepository
) : ProfileEditSelectViewModel<Locale>() {

    /**
     * The undefined locale is set as the clear-all value.
     */
    init {
        clearAll = Profiles.LOCALE_UNDEFINED
    }

    override fun currentSelection(): Single<Set<Locale>> {
        // Takes the first profile that carries a value. Null languages give an empty set, and
        // firstOrError fails if the stream completes before any profile arrives.
        return profileRepository.getCurrentProfile()
            .filterValue()
            .map { it.languages.orEmpty().toSet() }
            .firstOrError()
    }

    override fun moduleConfig(): Single<ProfileEditSelectModule<Locale>> {
        return Single.just(moduleConfig)
    }

    /**
     * Only "startBroadcast" writes anything: the key "language-roadblock-startBroadcast" gets the
     * computation scheduler's clock in milliseconds. Every other name completes at once.
     */
    fun setSeen(triggerName: String): Completable {
        return when (triggerName) {
            "startBroadcast" -> profileRepository.setLongPreference("language-roadblock-" + triggerName,
                Schedulers.computation().now(TimeUnit.MILLISECONDS))
            else -> Completable.complete()
        }
    }

    override fun update(availableOptions: List<Locale>, newValues: Set<Locale>): Completable {
        // An empty selection is sent as null languages, not as an empty list.
        val languages = when {
            newValues.isEmpty() -> null
            else -> newValues.toList()
        }
        val profileUpdate = ProfileUpdate()
        profileUpdate.languages = languages
        // The GDPR flag is copied from the module config on every update.
        profileUpdate.isGdprMessageRequired = moduleConfig.isGdprMessageRequired
        return profileRepository.updateProfile(profileUpdate)
    }

    interface Factory {
        fun create(moduleConfig: ProfileEditSelectModule<Locale>): ProfileEditLanguageViewModel
    }
}
