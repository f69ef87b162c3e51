/*
 * Drives a screen for choosing which gender to search for and saving that choice to the profile.
 * The selection starts from a saved-state value if one exists, otherwise from the first remote
 * profile value, and then follows user picks. It is combined with the fixed choices from args into
 * one state stream, which also enables or disables submit. Submit takes the latest non-null
 * selection, sends a profile update on the io scheduler, and splits the result into success, error
 * and loading streams.
 */
package sns.profile.edit.page.module.searchGender

import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import com.selvetor.di.viewmodel.nullableSavedState
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.ProfileUpdate
import io.wondrous.sns.data.model.SearchGender
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.data.rx.filterValue
import sns.option.Option
import sns.option.toOption
import sns.profile.edit.page.util.applyLoadingTransformer
import io.reactivex.subjects.BehaviorSubject

class ProfileEditSearchGenderViewModel(
    private val args: ProfileEditSearchGenderArgs,
    private val profileRepository: SnsProfileRepository
) : RxViewModel() {

    /**
     * A BehaviorSubject, so a pick made before the concat below reaches this stream is still
     * replayed to it.
     */
    private val userSelectedSearchGenderSubject: BehaviorSubject<Option<SearchGender>> = BehaviorSubject.create()
    private val _showLoading = PublishSubject.create<Boolean>()
    private val submit = PublishSubject.create<Unit>()

    private val profile = profileRepository.getCurrentProfile()
        .subscribeOn(Schedulers.io())
        .filterValue()
        .replay(1)
        .refCount()

    // Only take the initial state from remote
    private val profileSearchGender = profile.map { it.searchGender.toOption() }
        .take(1)
    private var userSelectedSavedState: SearchGender? by nullableSavedState()
    /**
     * fromCallable reads the saved value at subscription time. An undefined option is filtered
     * out, so the concat below falls through to the remote value.
     */
    private val userSelectedSaved = Observable.fromCallable { userSelectedSavedState.toOption() }.filter { it.isDefined() }

    /**
     * take(1) keeps only the first of saved or remote. For example, a restored FEMALE wins, and
     * the profile stream is then never subscribed for this value.
     */
    private val searchGenderSavedOrRemote = Observable.concat(userSelectedSaved, profileSearchGender).take(1)

    /**
     * Each pick is written back to saved state, so a later subscription restores it through
     * userSelectedSaved.
     */
    private val userSelectedSearchGender = userSelectedSearchGenderSubject
        .doOnNext { userSelectedSavedState = it.orNull() }
    private val selectedSearchGender: Observable<Option<SearchGender>> =
        Observable.concat(searchGenderSavedOrRemote, userSelectedSearchGender)

    private val searchGenders = Observable.just(args.searchGenders)
    private val currentState: Observable<SearchGenderState> = Observable.combineLatest(
        searchGenders,
        selectedSearchGender,
        BiFunction { genders, selectedSearchGender ->
            SearchGenderState(
                items = genders,
                selectedSearchGender = selectedSearchGender.orNull()
            )
        })
        .distinctUntilChanged()

    val state = currentState.replay(1).refCount()

    // Determine if fields are valid according to local state to enable/disable the submit button
    // immediately, on every change
    val submitEnabled = state.map { it.selectedSearchGender != null }

    /**
     * Each submit is paired with the latest state that has a selection, so taps made before any
     * selection exists are dropped. share lets the success and error streams use one request.
     */
    private val saveToRemote: Observable<Result<Unit>> = submit
        .withLatestFrom(state.filter { it.selectedSearchGender != null },
            BiFunction { _: Unit, second: SearchGenderState -> second.selectedSearchGender!! })
        .observeOn(Schedulers.io())
        .flatMap { saveToRemote(it) }
        .share()

    val finishWithSuccess = saveToRemote.success()
    val showLoading = _showLoading.hide()
    val showGenericError = saveToRemote.error()

    /**
     * The Completable update becomes a single Unit emission, so toResult can wrap either success
     * or failure.
     */
    private fun saveToRemote(newSearchGender: SearchGender): Observable<Result<Unit>> {
        val update = ProfileUpdate().also { it.searchGender = newSearchGender; it.isGdprMessageRequired = args.isGdprMessageRequired }

        val updateObservable = profileRepository.updateProfile(update)
            .subscribeOn(Schedulers.io())
            .andThen(Observable.just(Unit))

        return updateObservable
            .toResult()
            .applyLoadingTransformer(_showLoading)
    }

    fun searchGenderSelected(gender: SearchGender) {
        userSelectedSearchGenderSubject.onNext(gender.toOption())
    }

    fun submit() {
        submit.onNext(Unit)
    }

    interface Factory {
        fun create(args: ProfileEditSearchGenderArgs): ProfileEditSearchGenderViewModel
    }
}
