/*
 * Loads the current profile and an edit-screen configuration picked by source, and exposes the
 * enabled content modules once. The config stream only emits after setSource has pushed a source
 * into sourceSubject, so modules stays silent until that call. Both profile and config are shared
 * with replay(1), so late subscribers get the latest value without starting a new fetch.
 */
package sns.profile.edit.main

import androidx.lifecycle.ViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.rx.filterValue
import javax.inject.Inject
import sns.profile.edit.config.ProfileEditConfig
import sns.profile.edit.config.ProfileEditModuleConfig
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class SnsProfileEditViewModel @Inject constructor(
    configRepository: ConfigRepository,
    profileRepository: SnsProfileRepository
) : ViewModel() {
    private val sourceSubject = BehaviorSubject.create<String>()
    val profile: Observable<Profile> = profileRepository
        .getCurrentProfile()
        .subscribeOn(Schedulers.io())
        .filterValue()
        .replay(1)
        .refCount()

    /**
     * For each config emission, the mapping runs against the latest source and every later one
     * pushed, choosing the config section for that source.
     */
    private val modularConfig: Observable<ProfileEditConfig> = configRepository
        .editProfileConfig
        .flatMap { config ->
            sourceSubject.map { source ->
                config.getBySource(source)
            }
        }
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    /**
     * Only the first config counts; modules keep their order, disabled ones drop out, and the
     * Single errors if the stream completes empty.
     */
    val modules: Single<List<ProfileEditModuleConfig>> = modularConfig
        .map { config ->
            config.contentModules.filter(ProfileEditModuleConfig::enabled)
        }
        .firstOrError()

    fun setSource(source: String?) {
        // A null source becomes a fixed placeholder, because RxJava subjects reject null values.
        sourceSubject.onNext(source ?: "_unknown_")
    }
}
