/*
 * Loads the current profile to prefill the name fields and saves the names the user confirms. Each
 * name passed to nameSelected goes through a subject into an IO-scheduled profile update. The
 * outcome is turned into a result and exposed as separate success and error streams, while
 * showLoading is handed to the loading transformer.
 */
package sns.profile.edit.page.module.name.full

import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.ProfileUpdate
import io.wondrous.sns.data.rx.filterValue

import sns.profile.edit.page.util.applyLoadingTransformer

class ProfileEditFullNameViewModel(
    private val args: ProfileEditFullNameArgs,
    private val profileRepository: SnsProfileRepository
) : RxViewModel() {

    data class FullName(val first: String?, val last: String?)

    /**
     * A PublishSubject emits only to current subscribers, so a selection made before anyone
     * subscribes to the derived streams is lost.
     */
    private val selectedName = PublishSubject.create<FullName>()
    val showLoading = PublishSubject.create<Boolean>()

    private val profile: Observable<Profile> =
        profileRepository.getCurrentProfile().subscribeOn(Schedulers.io()).filterValue()

    val fullName: Observable<FullName> =
        profile.map {
            FullName(it.firstName, it.lastName)
        }.take(1)

    /**
     * share() lets finishWithSuccess and showGenericError use one upstream, so a single selection
     * runs one update and not one per subscriber.
     */
    private val updateName = selectedName
        .observeOn(Schedulers.io())
        .flatMap { name ->
            updateProfile(name)
        }
        .share()

    val finishWithSuccess = updateName.success()
    val showGenericError = updateName.error()

    /**
     * The fields on ProfileUpdate are left null when the name is null, and the GDPR flag always
     * comes from the arguments.
     */
    private fun updateProfile(name: FullName?) =
        profileRepository.updateProfile(ProfileUpdate()
            .also {
                it.firstName = name?.first
                it.lastName = name?.last
                it.isGdprMessageRequired = args.isGdprMessageRequired
            })
            .subscribeOn(Schedulers.io())
            .andThen(Observable.just(Unit))
            .toResult()
            .applyLoadingTransformer(showLoading)

    /**
     * An empty string becomes null in the same way a null does, so "" and null are sent
     * identically as a missing name part.
     */
    fun nameSelected(firstName: String?, lastName: String?) {
        selectedName.onNext(FullName(first = if (firstName.isNullOrEmpty()) null else firstName, last = if (lastName.isNullOrEmpty()) null else lastName))
    }

    interface Factory {
        fun create(args: ProfileEditFullNameArgs): ProfileEditFullNameViewModel
    }
}
