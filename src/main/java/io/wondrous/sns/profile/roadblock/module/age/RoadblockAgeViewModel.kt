/*
 * Drives a birthdate roadblock: it picks a starting date, collects the user's picks, and on each
 * submit turns the latest date into an AgeResult. A date other than today is written to the
 * profile repository at once. A date equal to today is first sent out for confirmation and saved
 * only after birthdayIsTodayConfirmed feeds it back. The update's Result is split into success,
 * inappropriate-content and generic-error streams, while showLoading reports progress.
 */
package io.wondrous.sns.profile.roadblock.module.age

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.defined
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import com.selvetor.di.viewmodel.nullableSavedState
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.exception.SnsInappropriateException
import io.wondrous.sns.data.model.ProfileUpdate
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.data.rx.filterValue
import io.wondrous.sns.profile.roadblock.common.LoadingTransformer
import io.wondrous.sns.util.DateUtils
import java.util.Date
import javax.inject.Inject
import org.midefen.option.toOption

class RoadblockAgeViewModel @Inject constructor(
    private val profileRepository: SnsProfileRepository
) : ViewModel() {

    private val submitSubject = PublishSubject.create<Unit>()
    private val userSelectedDateSubject = PublishSubject.create<Date>()


    private val birthdayIsToday = PublishSubject.create<AgeResult>()
    private val finishWithError = PublishSubject.create<Unit>()

    private val profile = profileRepository.getCurrentProfile()
        .subscribeOn(Schedulers.io())
        .filterValue()

    /**
     * Only the first profile emission is read; a null birthdate yields no item, so concat falls
     * through to the current date.
     */
    private val userProfileBirthDate = profile.map { it.birthDate.toOption() }.take(1).defined()

    private var userSelectedDateSavedState by nullableSavedState<Date>()

    /**
     * Read lazily on each subscription, so a date kept in saved state is preferred; null yields no
     * item.
     */
    private val userSelectedDateSaved = Observable.fromCallable { userSelectedDateSavedState.toOption() }.defined()

    /**
     * Show saved, last selected birthdate first, then user's profile birthdate, finally fallback to current day.
     */
    private val userDateSavedOrRemote =  Observable.concat(
        userSelectedDateSaved,
        userProfileBirthDate,
        Observable.just(Date())
    ).take(1)

    /**
     * Emits the starting date once, then each picked date, which is written to saved state only
     * while something is subscribed.
     */
    val selectedDate = Observable.concat(
        userDateSavedOrRemote,
        userSelectedDateSubject.doOnNext { userSelectedDateSavedState = it }
    )

    /**
     * A submit that arrives before selectedDate has emitted is dropped by withLatestFrom. Replay
     * with refCount lets both today filters share one upstream.
     */
    private val ageResult = submitSubject.withLatestFrom(selectedDate, { _, date -> date })
        .map { AgeResult(it) }
        .replay(1)
        .refCount()


    val showLoading = PublishSubject.create<Boolean>()

    /**
     * Today's dates skip this branch until confirmed through birthdayIsToday, so setting the
     * birthdate to the current day takes two steps.
     */
    private val updateAge = Observable.merge(
        ageResult.filter { !it.isToday },
        birthdayIsToday
    )
        .observeOn(Schedulers.io())
        .flatMap { this@RoadblockAgeViewModel.updateProfile(it.date) }
        .replay(1)
        .refCount()

    val showBirthdayIsTodayConfirmation = ageResult.filter { it.isToday }.map { it }
    val showCantProceed = updateAge.error().ofType(SnsInappropriateException::class.java).map { }
    /**
     * A getter, so each access builds a new chain, though all of them share updateAge.
     */
    val showGenericError: Observable<Throwable>
        get() = updateAge.error().filter { it !is SnsInappropriateException }
    val finishSuccess = updateAge.success()
    val finishError: Observable<Unit> = finishWithError

    private fun updateProfile(newBirthdate: Date): Observable<Result<Unit>> {
        val update = ProfileUpdate()
        update.birthdate = newBirthdate
        // The Completable is mapped to one Unit so toResult can wrap the outcome as a Result,
        // later read by success() and error().
        return LoadingTransformer.applyLoadingTransformer(
            profileRepository.updateProfile(update)
                .subscribeOn(Schedulers.io())
                .andThen(Observable.just(Unit))
                .toResult(),
            showLoading
        )
    }

    fun birthdayIsTodayConfirmed(result: AgeResult) = birthdayIsToday.onNext(result)

    fun cantProceedConfirmed() = finishWithError.onNext(Unit)

    fun dateSelected(date: Date) = userSelectedDateSubject.onNext(date)

    fun submit() = submitSubject.onNext(Unit)

    data class AgeResult(val date: Date) {

        // Both values are computed once, at construction, against the clock at that moment.
        val isToday: Boolean = DateUtils.isToday(date)

        val age: Int = DateUtils.getYearsFromNow(date)
    }
}
