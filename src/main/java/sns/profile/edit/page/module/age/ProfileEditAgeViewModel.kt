/*
 * Runs the birthdate edit screen as reactive streams. The shown date starts from the saved-state
 * value, then the profile's birthdate, then the current time, and afterwards follows each date the
 * user picks, which is also written back to saved state. Each submit turns the latest date into an
 * AgeResult. A date that falls today is first emitted as a confirmation request and is only sent
 * once birthdayIsTodayConfirmed passes it back. The update's shared Result stream then splits into
 * success, inappropriate-content and generic-error outputs.
 */
package sns.profile.edit.page.module.age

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
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.ProfileUpdate
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.data.rx.filterValue
import io.wondrous.sns.util.DateUtils
import java.util.Date
import sns.option.toOption
import sns.profile.edit.page.util.applyLoadingTransformer

class ProfileEditAgeViewModel(
    private val args: ProfileEditAgeArgs,
    private val profileRepository: SnsProfileRepository,
) : ViewModel() {

    /**
     * Both values are computed once, when the result is built, so they reflect the clock at submit
     * time.
     */
    data class AgeResult(val date: Date) {
        val isToday: Boolean = DateUtils.isToday(date)
        val age: Int = DateUtils.getYearsFromNow(date)
    }

    interface Factory {
        fun create(args: ProfileEditAgeArgs): ProfileEditAgeViewModel
    }

    private val submitSubject = PublishSubject.create<Unit>()
    private val userSelectedDateSubject = PublishSubject.create<Date>()
    private val birthdayIsToday = PublishSubject.create<AgeResult>()
    private val finishWithError = PublishSubject.create<Unit>()

    private val profile: Observable<Profile> = profileRepository.getCurrentProfile()
        .subscribeOn(Schedulers.io())
        .filterValue()

    /**
     * Only the first profile emission counts. A null birthDate becomes an empty option that
     * defined() drops, so the concat below falls through to the current date.
     */
    private val userProfileBirthDate: Observable<Date> = profile.map { it.birthDate?.let { ms -> Date(ms) }.toOption() }
        .take(1)
        .defined()

    private var userSelectedDateSavedState: Date? by nullableSavedState()

    private val userSelectedDateSaved: Observable<Date> = Observable
        .fromCallable { userSelectedDateSavedState.toOption() }
        .defined()

    /**
     * take(1) keeps the first source that emits. For example, with no saved date and no profile
     * birthdate, the screen starts at the moment of subscription.
     */
    private val userDateSavedOrRemote: Observable<Date> = Observable.concat(
        userSelectedDateSaved,
        userProfileBirthDate,
        Observable.just(Date()),
    )
        .take(1)

    val selectedDate: Observable<Date> = Observable.concat(
        userDateSavedOrRemote,
        userSelectedDateSubject.doOnNext { userSelectedDateSavedState = it },
    )

    /**
     * Submits that arrive before selectedDate has emitted are dropped by withLatestFrom. The
     * replay/refCount pair lets both filtered streams below share one chain.
     */
    private val ageResult: Observable<AgeResult> = submitSubject
        .withLatestFrom(selectedDate) { _, date -> date }
        .map { AgeResult(it) }
        .replay(1)
        .refCount()

    val showLoading = PublishSubject.create<Boolean>()

    /**
     * flatMap lets several submits run their updates concurrently.
     */
    private val updateAge: Observable<Result<Unit>> = Observable
        .merge(
            ageResult.filter { !it.isToday }, // Normal flow when date isn't today
            birthdayIsToday // Only when user already confirmed
        )
        .observeOn(Schedulers.io())
        .flatMap { updateProfile(it.date) }
        .replay(1)
        .refCount()

    val showBirthdayIsTodayConfirmation: Observable<AgeResult> = ageResult
        .filter { it.isToday }
        .map { it }

    val showCantProceed: Observable<Unit> = updateAge
        .error()
        .ofType(SnsInappropriateException::class.java)
        .map { Unit }

    /**
     * A getter, so each access builds a new chain, but all of them read the same shared updateAge.
     */
    val showGenericError: Observable<Throwable>
        get() = updateAge
            .error()
            .filter { it !is SnsInappropriateException }

    val finishSuccess: Observable<Unit> = updateAge.success()
    val finishError: Observable<Unit> = finishWithError

    /**
     * The result passed here reaches the update directly, bypassing the isToday filter.
     */
    fun birthdayIsTodayConfirmed(result: AgeResult) {
        birthdayIsToday.onNext(result)
    }

    fun cantProceedConfirmed() {
        finishWithError.onNext(Unit)
    }

    fun dateSelected(date: Date) {
        userSelectedDateSubject.onNext(date)
    }

    fun submit() {
        submitSubject.onNext(Unit)
    }

    /**
     * The completable's success becomes one Unit wrapped as a success Result, and a failure
     * becomes an error Result.
     */
    private fun updateProfile(newBirthdate: Date): Observable<Result<Unit>> {
        val update = ProfileUpdate()
        update.birthdate = newBirthdate
        update.isGdprMessageRequired = args.isGdprMessageRequired
        return profileRepository.updateProfile(update)
            .subscribeOn(Schedulers.io())
            .andThen(Observable.just(Unit))
            .toResult()
            .applyLoadingTransformer(showLoading)
    }
}
