/*
 * Runs a profile gender edit screen by merging a saved selection, the current profile's values and
 * the user's picks into one state stream, then saving the result through the profile repository.
 * Gender and search gender each come first from saved state, or else from the profile's first
 * value, followed by every later user pick, which is also written back to saved state.
 * combineLatest turns those picks into a Simple or Other state, and that state is shared by the
 * public streams. submit() takes the latest state and, if it is ready, sends one update whose
 * result splits into success and error streams.
 */
package sns.profile.edit.page.module.gender

import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import com.selvetor.di.viewmodel.nullableSavedState
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.data.model.ProfileUpdate
import io.wondrous.sns.data.model.SearchGender
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.data.rx.filterValue
import sns.option.Option
import sns.option.toOption
import sns.profile.edit.page.util.applyLoadingTransformer
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class ProfileEditGenderViewModel(
    private val args: ProfileEditGenderArgs,
    private val profileRepository: SnsProfileRepository
) : RxViewModel() {

    interface Factory {
        fun create(args: ProfileEditGenderArgs): ProfileEditGenderViewModel
    }

    //region inputs

    private var selectedGenderSavedState: Gender? by nullableSavedState()
    private val userSelectedGender = PublishSubject.create<Option<Gender>>()
    private val userSelectedSearchGender = PublishSubject.create<Option<SearchGender>>()
    private val _showLoading = PublishSubject.create<Boolean>()
    private val otherOptions = PublishSubject.create<Unit>()
    private val submit = PublishSubject.create<Unit>()

    //endregion

    //region outputs

    private val profile = profileRepository.getCurrentProfile()
        .subscribeOn(Schedulers.io())
        .filterValue()
        .replay(1)
        .refCount()

    /**
     * take(1) makes only the profile's first value a fallback, so later profile emissions never
     * overwrite a selection.
     */
    private val profileGender = profile
        .map { it.gender.toOption() }
        .take(1)

    private val profileSearchGender = profile
        .map { it.searchGender.toOption() }
        .take(1)

    private var selectedSearchGenderSavedState: SearchGender? by nullableSavedState()

    /**
     * fromCallable reads saved state at subscription time, and the filter drops an empty value so
     * the concat below falls through to the profile.
     */
    private val selectedSearchGenderSaved = Observable
        .fromCallable { selectedSearchGenderSavedState.toOption() }
        .filter { it.isDefined() }

    /**
     * concat subscribes to the profile only after the saved source completes empty, and take(1)
     * keeps whichever value comes first.
     */
    private val selectedSearchGenderSavedOrRemote = Observable
        .concat(
            selectedSearchGenderSaved,
            profileSearchGender
        )
        .take(1)

    private val selectedSearchGender = Observable
        .concat(
            selectedSearchGenderSavedOrRemote,
            userSelectedSearchGender
                .doOnNext {
                    // Storing each pick in saved state lets a recreated view model start from the
                    // user's choice instead of the profile's value.
                    selectedSearchGenderSavedState = it.orNull()
                }
        )

    private var selectedGenderSaved: Observable<Option<Gender>> = Observable
        .fromCallable { selectedGenderSavedState.toOption() }
        .filter { it.isDefined() }

    private val selectedGenderSavedOrRemote = Observable
        .concat<Option<Gender>>(
            selectedGenderSaved,
            // If the user hasn't updated the gender, fall back to remote
            profileGender
        )
        .take(1)

    private val selectedGender = Observable
        .concat(
            selectedGenderSavedOrRemote,
            userSelectedGender
                .doOnNext {
                    selectedGenderSavedState = it.orNull()
                }
        )

    private val mainGenders = Observable.just(listOf(Gender.MALE, Gender.FEMALE))
    private val otherGenders = Observable.just(args.otherGenders)

    private val searchGenders = Observable.just(listOf(SearchGender.MALE, SearchGender.FEMALE))

    /**
     * combineLatest emits nothing until every source has emitted once, so no state appears before
     * both a gender and a search gender arrive.
     */
    private val currentState: Observable<ProfileEditGenderState> = Observable
        .combineLatest(
            mainGenders,
            otherGenders,
            searchGenders,
            selectedGender,
            selectedSearchGender
        ) { main, other, search, selected, selectedSearch ->
            when {
                // For example, picking MALE gives Simple(main, MALE, flag), and the flag is true
                // when args.otherGenders holds any gender besides MALE and FEMALE.
                selected.isDefined() && selected.get() in main -> ProfileEditGenderState.Simple(
                    main, selected.get(), !main.containsAll(other)
                )
                // A picked gender outside the main list switches to Other, which carries the
                // search genders and the picked search gender or null.
                selected.isDefined() -> ProfileEditGenderState.Other(selected.get(), search, selectedSearch.orNull())
                else -> ProfileEditGenderState.Simple(main, null, !main.containsAll(other))
            }
        }

    /**
     * replay(1).refCount() shares one upstream subscription among all state consumers, including
     * submit's withLatestFrom.
     */
    val state = currentState
        .replay(1)
        .refCount()

    val simpleState = state
        .ofType(ProfileEditGenderState.Simple::class.java)
        .distinctUntilChanged()

    val advancedState = state
        .ofType(ProfileEditGenderState.Other::class.java)
        .distinctUntilChanged()

    val showOtherOptions = otherOptions
        .withLatestFrom(otherGenders) { _, genders -> genders }

    val submitEnabled = state
        .map { it.readyToSubmit() }

    /**
     * A submit that arrives before any state has been emitted is dropped by withLatestFrom, and a
     * state that is not ready to submit is filtered out. switchMap drops an in-flight save when a
     * new submit arrives, and share() lets the success and error streams use a single save.
     */
    private val saveToRemote = submit
        .withLatestFrom(state) { _, state -> state }
        .filter { it.readyToSubmit() }
        .map { it.submitGender()!! }
        .switchMap { saveToRemote(it.first, it.second) }
        .share()

    val finishWithSuccess: Observable<Unit> = saveToRemote.success()
    val showLoading = _showLoading.hide()
    val showGenericError = saveToRemote.error()

    //endregion

    //region events

    fun genderSelected(gender: Gender) {
        userSelectedGender.onNext(gender.toOption())
    }

    fun otherOptionSelected() {
        otherOptions.onNext(Unit)
    }

    fun searchGenderSelected(gender: SearchGender) {
        userSelectedSearchGender.onNext(gender.toOption())
    }

    fun submit() {
        submit.onNext(Unit)
    }

    //endregion

    //region private

    private fun saveToRemote(newGender: Gender?, newSearchGender: SearchGender?): Observable<Result<Unit>> {
        // Both fields are always sent together, along with the GDPR flag from args.
        val update = ProfileUpdate()
        update.gender = newGender
        update.searchGender = newSearchGender
        update.isGdprMessageRequired = args.isGdprMessageRequired
        val saved = profileRepository
            .updateProfile(update)
            .subscribeOn(Schedulers.io())
            .andThen(Observable.just(Unit))

        // toResult wraps completion or failure into a Result, and _showLoading, the subject behind
        // showLoading, is passed to the loading transformer.
        return saved
            .toResult()
            .applyLoadingTransformer(_showLoading)
    }

    //endregion

}
