/*
 * Drives a roadblock screen where the user picks a search gender and saves it to the profile. The
 * first selection comes from saved state if one exists, or else from the remote profile. Later
 * picks from searchGenderSelected follow that first selection. These selections are combined with
 * the fixed list from args into state and submitEnabled. Each submit turns the latest selected
 * state into a profile update on the io scheduler, and its shared Result is split into
 * finishWithSuccess and showGenericError.
 */
package io.wondrous.sns.profile.roadblock.module.searchGender

import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import com.selvetor.di.viewmodel.nullableSavedState
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.ProfileUpdate
import io.wondrous.sns.data.model.SearchGender
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.data.rx.filterValue
import io.wondrous.sns.profile.roadblock.common.LoadingTransformer.Companion.applyLoadingTransformer
import org.midefen.option.Option
import org.midefen.option.toOption
import javax.inject.Inject

class RoadblockSearchGenderViewModel @Inject constructor(
    args: RoadblockSearchGenderArgs,
    private val profileRepository: SnsProfileRepository
) : RxViewModel() {

    /**
     * A BehaviorSubject gives the latest pick to a late subscriber, and each pick is also written
     * back to userSelectedSavedState in the doOnNext below.
     */
    private val userSelectedSearchGenderSubject = BehaviorSubject.create<Option<SearchGender>>()
    private val _showLoading = PublishSubject.create<Boolean>()
    private val submit = PublishSubject.create<Unit>()

    private val profile = profileRepository.getCurrentProfile()
        .subscribeOn(Schedulers.io())
        .filterValue()
        .replay(1).refCount()

    /**
     * take(1) makes this complete after the first profile value, which the concat below needs
     * before it moves on to live user picks.
     */
    private val profileSearchGender: Observable<Option<SearchGender>> = profile
        .map { it.searchGender.toOption() }
        .take(1)

    // already selected (by user, or from a previous session)
    private var userSelectedSavedState: SearchGender? by nullableSavedState()
    /**
     * fromCallable reads the saved state when subscribed, and the filter drops an empty Option so
     * the concat falls through to the profile value.
     */
    private val userSelectedSaved: Observable<Option<SearchGender>> = Observable
        .fromCallable { userSelectedSavedState.toOption() }
        .filter { it.isDefined() }

    // user selected saved, or else the profile search gender
    private val searchGenderSavedOrRemote: Observable<Option<SearchGender>> = Observable
        .concat(
            userSelectedSaved,
            profileSearchGender
        )
        .take(1)

    // user selects
    private val userSelectedSearchGender: Observable<Option<SearchGender>> = userSelectedSearchGenderSubject
        .doOnNext { userSelectedSavedState = it.orNull() }

    // initial value followed by user selections
    private val selectedSearchGender: Observable<Option<SearchGender>> = Observable
        .concat(
            searchGenderSavedOrRemote,
            userSelectedSearchGender
        )

    // items
    private val searchGenders = Observable.just(args.searchGenders)

    /**
     * A profile without a search gender yields None, which becomes a null selectedSearchGender and
     * disables submit until the user picks one.
     */
    private val currentState: Observable<RoadblockSearchGenderState> = Observable
        .combineLatest(
            searchGenders,
            selectedSearchGender
        ) { items, selected ->
            RoadblockSearchGenderState(
                currentItems = items,
                selectedSearchGender = selected.orNull()
            )
        }
        .distinctUntilChanged()

    /**
     * replay(1).refCount() shares one upstream chain among the UI, submitEnabled and the submit
     * pipeline.
     */
    val state: Observable<RoadblockSearchGenderState> = currentState.replay(1).refCount()

    val submitEnabled: Observable<Boolean> = state.map { it.selectedSearchGender != null }

    // save results
    private val saveToRemote: Observable<Result<Unit>> = submit
        .withLatestFrom(
            state.filter { it.selectedSearchGender != null },
            BiFunction { _: Unit, s: RoadblockSearchGenderState -> s.selectedSearchGender!! }
        )
        .observeOn(Schedulers.io())
        .flatMap { newSearchGender -> saveToRemote(newSearchGender) }
        .share()
    /**
     * share() above means finishWithSuccess and showGenericError are fed by one update request per
     * submit, not one each.
     */
    val finishWithSuccess: Observable<Unit> = saveToRemote.success()

    // states
    val showLoading: Observable<Boolean> = _showLoading.hide()
    val showGenericError: Observable<Throwable> = saveToRemote.error()

    /// ACTIONS ///

    fun searchGenderSelected(gender: SearchGender) {
        userSelectedSearchGenderSubject.onNext(gender.toOption())
    }

    /**
     * withLatestFrom drops a submit that arrives before any state with a selection exists, so
     * nothing is saved.
     */
    fun submit() {
        submit.onNext(Unit)
    }

    /// PROCESSES ///

    private fun saveToRemote(newSearchGender: SearchGender): Observable<Result<Unit>> = profileRepository
        .updateProfile(
            ProfileUpdate().apply {
                // The completion is mapped to Unit so toResult can wrap success or error, and
                // _showLoading is passed to applyLoadingTransformer.
                searchGender = newSearchGender
            }
        )
        .subscribeOn(Schedulers.io())
        .andThen(Observable.just(Unit))
        .toResult()
        .applyLoadingTransformer(_showLoading)
}
