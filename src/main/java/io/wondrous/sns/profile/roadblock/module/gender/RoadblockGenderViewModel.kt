/*
 * Builds the state of a gender roadblock screen from the current profile, values kept in saved
 * state and the user's picks, then saves the chosen gender and search gender back to the profile.
 * The preselected gender comes from saved state if present, otherwise from the first profile
 * value; later user picks follow and are written back to saved state. The search gender is seeded
 * and updated the same way. Both selections feed one combined state, which is split into a Simple
 * or Other stream. A submit call saves the latest ready state and reports loading, success or a
 * generic error.
 */
package io.wondrous.sns.profile.roadblock.module.gender

import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import com.selvetor.di.viewmodel.nullableSavedState
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.data.model.ProfileUpdate
import io.wondrous.sns.data.model.SearchGender
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.data.rx.filterValue
import io.wondrous.sns.profile.roadblock.common.LoadingTransformer.Companion.applyLoadingTransformer
import javax.inject.Inject
import org.midefen.option.Option
import org.midefen.option.toOption

class RoadblockGenderViewModel @Inject constructor(
    private val args: RoadblockGenderArgs,
    private val profileRepository: SnsProfileRepository
) : RxViewModel() {

    private val userSelectedGender = BehaviorSubject.create<Option<Gender>>()
    private val userSelectedSearchGender = BehaviorSubject.create<Option<SearchGender>>()
    private val _showLoading = PublishSubject.create<Boolean>()
    private val otherOptions = PublishSubject.create<Unit>()
    private val submit = PublishSubject.create<Unit>()

    /**
     * replay(1).refCount() lets the gender and search gender streams share one repository
     * subscription, and replays the last profile to a late subscriber.
     */
    private val profile = profileRepository.getCurrentProfile()
        .subscribeOn(Schedulers.io())
        .filterValue()
        .replay(1)
        .refCount()

    /**
     * take(1) uses only the first profile to seed the selection, so later profile emissions don't
     * overwrite a user pick.
     */
    private val profileGender =
        profile
            .map { it.gender.toOption() }
            .take(1)

    private val profileSearchGender =
            profile
                    .map { it.searchGender.toOption() }
                    .take(1)

    // The selection restored from saved state wins over the one stored in the profile
    private var selectedGenderSavedState by nullableSavedState<Gender>()
    /**
     * Saved state is read when the stream is subscribed, not when it is built; an empty value is
     * filtered out so the concat below falls through to the profile.
     */
    private var selectedGenderSaved = Observable.fromCallable { selectedGenderSavedState.toOption() }
        .filter { it.isDefined() }

    /**
     * With a saved gender, take(1) completes before profileGender is ever subscribed, so the
     * profile is only consulted when nothing was saved.
     */
    private val selectedGenderSavedOrRemote = Observable.concat(selectedGenderSaved, profileGender)
        .take(1)

    /**
     * concat subscribes to user picks only after the seed completes; because a BehaviorSubject
     * holds its last value, a pick made before the profile loaded is still delivered then.
     */
    private val selectedGender = Observable
        .concat(
            selectedGenderSavedOrRemote,
            userSelectedGender.doOnNext { selectedGenderSavedState = it.orNull() }
        )

    private var selectedSearchGenderSavedState by nullableSavedState<SearchGender>()
    private val selectedSearchGenderSaved = Observable.fromCallable { selectedSearchGenderSavedState.toOption() }
            .filter { it.isDefined() }

    private val selectedSearchGenderSavedOrRemote = Observable.concat(selectedSearchGenderSaved, profileSearchGender)
            .take(1)

    private val selectedSearchGender = Observable
            .concat(
                    selectedSearchGenderSavedOrRemote,
                    userSelectedSearchGender.doOnNext { selectedSearchGenderSavedState = it.orNull() }
            )

    private val mainGenders = Observable.just(listOf(Gender.MALE, Gender.FEMALE))
    private val otherGenders = Observable.just(args.otherGenders)
    private val searchGenders = Observable.just(listOf(SearchGender.MALE, SearchGender.FEMALE))

    /**
     * combineLatest waits until every source has emitted once, so no state appears before both
     * selections are seeded.
     */
    private val currentState = Observable.combineLatest(
        mainGenders,
        otherGenders,
        searchGenders,
        selectedGender,
        selectedSearchGender,
        { main, other, search, selected, selectedSearchGender ->
            val enableDivider = !main.containsAll(other)

            if (selected.isDefined()) {
                selected.get().let {
                    // For example, FEMALE gives a Simple state with FEMALE selected, while a
                    // gender from the other list gives an Other state that also offers the search
                    // genders.
                    if (main.contains(it)) {
                        RoadblockGenderState.Simple(
                            options = main,
                            selectedGender = it,
                            showOtherOptionsDivider = enableDivider
                        )
                    } else RoadblockGenderState.Other(
                            gender = it,
                            searchGenderOptions = search,
                            selectedSearchGender = selectedSearchGender.orNull()
                    )
                }
            } else {
                RoadblockGenderState.Simple(
                    options = main,
                    selectedGender = null,
                    showOtherOptionsDivider = enableDivider
                )
            }
        }
    )

    val state = currentState.replay(1).refCount()

    val simpleState = state.ofType(RoadblockGenderState.Simple::class.java)
        .distinctUntilChanged()
    val advancedState = state.ofType(RoadblockGenderState.Other::class.java)
        .distinctUntilChanged()
    /**
     * Each otherOptionSelected call emits the current list of other genders.
     */
    val showOtherOptions = otherOptions.withLatestFrom(otherGenders) { _, otherGenders ->
        otherGenders
    }
    val submitEnabled = state.map { it.readyToSubmit() }
    /**
     * Submits made before any ready state exists are dropped, because withLatestFrom has no value
     * to pair with yet.
     */
    private val saveToRemote = submit.withLatestFrom(state.filter { it.readyToSubmit() }) { _, state ->
        state
    }.map {
        it.submitGender()!!
    }.switchMap { saveToRemote(it.first, it.second ) }
        .share()
    val finishWithSuccess = saveToRemote.success()

    val showLoading = _showLoading.hide()
    val showGenericError = saveToRemote.error()

    /**
     * The update completes without a value, so it is turned into a single Unit before toResult,
     * and the loading flag is pushed to _showLoading.
     */
    private fun saveToRemote(newGender: Gender, newSearchGender: SearchGender?): Observable<Result<Unit>> {
        return profileRepository.updateProfile(
                ProfileUpdate().also {
                    it.gender = newGender
                    it.searchGender = newSearchGender
                })
            .subscribeOn(Schedulers.io())
            // A successful update doesn't return anything so return a non-null result
            .andThen(Observable.just(Unit))
            .toResult()
            .applyLoadingTransformer(_showLoading)
    }

    fun genderSelected(gender: Gender) {
        userSelectedGender.onNext(gender.toOption())
    }

    fun otherOptionSelected() {
        otherOptions.onNext(Unit)
    }

    fun searchGenderSelected(gender: SearchGender) {
        userSelectedSearchGender.onNext(gender.toOption())
    }
    fun submit() = submit.onNext(Unit)
}
