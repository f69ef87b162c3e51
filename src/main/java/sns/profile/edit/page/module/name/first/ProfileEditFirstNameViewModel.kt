/*
 * Loads the current user's first name once and sends a chosen name to the profile repository as an
 * update, giving the view success, error and loading streams. nameSelected turns the input into an
 * option and pushes it into a subject. Each pushed value becomes one update request on the io
 * scheduler, and its Result is shared by the success and error streams. showLoading is passed to
 * applyLoadingTransformer around each request.
 */
package sns.profile.edit.page.module.name.first

import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.ProfileUpdate
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.data.rx.filterValue
import sns.option.Option
import sns.option.toOption
import sns.profile.edit.page.util.applyLoadingTransformer

class ProfileEditFirstNameViewModel @AssistedInject constructor(
    @Assisted
    private val args: ProfileEditFirstNameArgs,
    private val profileRepository: SnsProfileRepository
) : RxViewModel() {

    /**
     * A PublishSubject replays nothing, so a name pushed while nothing observes finishWithSuccess
     * or showGenericError starts no update.
     */
    private val selectedName = PublishSubject.create<Option<String>>()

    /** Emits whether a name update is in progress */
    val showLoading = PublishSubject.create<Boolean>()

    private val profile = profileRepository.getCurrentProfile()
        .subscribeOn(Schedulers.io())
        .filterValue()

    /**
     * take(1) means only the first profile value that passes filterValue supplies the name, and
     * later profile changes are ignored.
     */
    val firstName = profile
        .map { it.firstName.toOption() }
        .take(1)

    /**
     * share() lets the success and error streams use one upstream, so each selection sends one
     * request rather than one per subscriber.
     */
    private val updateName = selectedName
        .observeOn(Schedulers.io())
        .flatMap { updateProfile(it.orNull()) }
        .share()

    /** If this is present, a successful update has occurred  */
    val finishWithSuccess = updateName.success()

    /** If this is present, something went wrong with the update  */
    val showGenericError = updateName.error()

    private fun updateProfile(name: String?): Observable<Result<Unit>> {
        val result = ProfileUpdate().apply {
            firstName = name
            isGdprMessageRequired = args.isGdprMessageRequired
        }
        // andThen emits a single Unit once the update finishes, which gives toResult a value to
        // wrap.
        val request = profileRepository
            .updateProfile(result)
            .subscribeOn(Schedulers.io())
            .andThen(Observable.just(Unit))
        return request
            .toResult()
            .applyLoadingTransformer(showLoading)
    }

    fun nameSelected(name: String?) {
        // Both null and "" become an empty option, so firstName is sent as null, while "Ann" is
        // kept as it is.
        val value = (if (!name.isNullOrEmpty()) name else null).toOption()
        selectedName.onNext(value)
    }

    @AssistedFactory
    interface Factory {
        fun create(args: ProfileEditFirstNameArgs): ProfileEditFirstNameViewModel
    }
}
