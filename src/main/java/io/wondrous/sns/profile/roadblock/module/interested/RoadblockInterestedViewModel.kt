/*
 * Drives a screen where the user picks an InterestedIn value from a fixed list and saves it to
 * their profile. The starting selection comes from saved state if present, otherwise from the
 * current profile, and each later pick from itemSelected replaces it and is written back to saved
 * state. interestedInState pairs the item list with the current selection for the view. Each
 * submit() sends the latest non-null selection to the repository, and that shared result feeds
 * finishWithSuccess and showGenericError.
 */
package io.wondrous.sns.profile.roadblock.module.interested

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
import io.wondrous.sns.data.model.InterestedIn
import io.wondrous.sns.data.model.ProfileUpdate
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.data.rx.filterValue
import io.wondrous.sns.profile.roadblock.common.LoadingTransformer.Companion.applyLoadingTransformer
import org.midefen.option.Option
import org.midefen.option.toOption
import javax.inject.Inject

class RoadblockInterestedViewModel @Inject constructor(
    private val profileRepository: SnsProfileRepository
) : RxViewModel() {

    private val userSelectedSubject = BehaviorSubject.create<Option<InterestedIn>>()

    private val submit = PublishSubject.create<Unit>()

    val showLoading = PublishSubject.create<Boolean>()

    /**
     * replay(1).refCount() gives late subscribers the last profile and disposes the upstream once
     * no one is subscribed.
     */
    private val profile = profileRepository.getCurrentProfile()
        .subscribeOn(Schedulers.io())
        .filterValue()
        .replay(1)
        .refCount()

    private val profileInterestedIn = profile
        .map { it.interestedIn.toOption() }
        .take(1L)

    private var userSelectedSavedState: InterestedIn? by nullableSavedState()

    /**
     * fromCallable reads the saved state at subscription time, and the filter makes it complete
     * empty when nothing was saved.
     */
    private val userSelectedSaved = Observable
        .fromCallable { userSelectedSavedState.toOption() }
        .filter { it.isDefined() }

    /**
     * concat subscribes to the profile only if no saved value was emitted, so a saved WOMEN wins
     * over a profile MEN.
     */
    private val itemSelectedSavedOrRemote = Observable
        .concat(
            userSelectedSaved,
            profileInterestedIn
        )
        .take(1L)

    /**
     * Saving each pick lets a recreated view model restore it through userSelectedSaved.
     */
    private val userSelectedItem = userSelectedSubject.doOnNext {
        userSelectedSavedState = it.orNull()
    }

    /**
     * User picks follow only after the initial value completes, and the BehaviorSubject replays
     * the latest pick made before then.
     */
    private val currentlySelected: Observable<Option<InterestedIn>> = Observable
        .concat(
            itemSelectedSavedOrRemote,
            userSelectedItem
        )

    private val interestedInItems: Observable<List<InterestedIn>> = Observable.just(
        listOf(
            InterestedIn.MEN,
            InterestedIn.WOMEN,
            InterestedIn.BOTH
        )
    )

    val interestedInState = Observable.combineLatest(
        interestedInItems,
        currentlySelected,
        BiFunction { items: List<InterestedIn>, selected: Option<InterestedIn> ->
            InterestedInState(items, selected.orNull())
        })
        .distinctUntilChanged()

    /**
     * Submits arriving before any non-null selection are dropped, and the filter keeps the !! from
     * ever seeing null.
     */
    private val updateInterestedIn = submit
        .withLatestFrom(interestedInState.filter { it.selected != null },
            BiFunction { _: Unit, state: InterestedInState ->
                state.selected!!
            })
        .observeOn(Schedulers.io())
        .flatMap(::updateProfile)
        // need to share here so two observables don't exist here
        .share()

    val finishWithSuccess = updateInterestedIn
        .success()

    val showGenericError = updateInterestedIn
        .error()

    /**
     * The Completable becomes one Unit wrapped in a Result, with loading toggled through
     * showLoading.
     */
    private fun updateProfile(newInterestedIn: InterestedIn): Observable<Result<Unit>> {
        return profileRepository
            .updateProfile(ProfileUpdate().also { it.interestedIn = newInterestedIn })
            .subscribeOn(Schedulers.io())
            .andThen(Observable.just(Unit))
            .toResult()
            .applyLoadingTransformer(showLoading)
    }

    fun itemSelected(interestedIn: InterestedIn) {
        userSelectedSubject.onNext(interestedIn.toOption())
    }

    fun submit() {
        submit.onNext(Unit)
    }

}
