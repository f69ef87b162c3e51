/*
 * Drives a form for creating a scheduled show or, when a show is injected, editing it. The UI
 * pushes events through the on* methods into PublishSubjects, and every public Observable is built
 * from those subjects, the live config and repository calls. On submit, the latest title,
 * description and combined date/time go to createShow when no show was injected, or to editShow
 * otherwise. Submit errors become per-field highlight flags, which clear on the next edit of that
 * field or the next submit. Title and description must each have been pushed at least once before
 * a submit produces anything.
 */
package io.wondrous.sns.scheduledshows.create

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.ScheduledShowsRepository
import io.wondrous.sns.data.config.ScheduledShowsConfig
import io.wondrous.sns.data.exception.scheduledshows.AdvancedSchedulingException
import io.wondrous.sns.data.exception.scheduledshows.InvalidDateException
import io.wondrous.sns.data.exception.scheduledshows.InvalidTimeException
import io.wondrous.sns.data.exception.scheduledshows.NotEligibleDescriptionException
import io.wondrous.sns.data.exception.scheduledshows.NotEligibleTitleException
import io.wondrous.sns.data.exception.scheduledshows.ScheduledShowsCompositeException
import io.wondrous.sns.data.exception.scheduledshows.ScheduledShowsException
import io.wondrous.sns.data.exception.scheduledshows.WeeklyShowLimitException
import io.wondrous.sns.data.model.scheduledshows.ScheduledShow
import java.util.Calendar
import javax.inject.Inject
import javax.inject.Named
import sns.option.toOption
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.Subject

class CreateScheduledShowViewModel @Inject constructor(
    scheduledShowsRepository: ScheduledShowsRepository,
    configRepository: ConfigRepository,
    @Named("scheduled-show") show: ScheduledShow?
) : ViewModel() {

    /**
     * The optional show is replayed, so isEditMode and showForEditing share one value.
     */
    private val showAsOption = Observable.just(show.toOption()).replay(1).refCount()
    /**
     * In create mode this emits nothing, so title, description and deleteShow stay silent.
     */
    private val showForEditing = showAsOption.filter { it.isDefined() }
        .map { it.get() }
        .replay(1).refCount()
    val isEditMode: Observable<Boolean> = showAsOption.map { it.isDefined() }

    val description: Observable<String> = showForEditing.map { it.description }

    val title: Observable<String> = showForEditing.map { it.title }

    /**
     * Defaults to the current time and is overwritten with the show's start in edit mode. It seeds
     * the initial date and time pickers.
     */
    private val initialCalendar = Calendar.getInstance().apply {
        show?.let { timeInMillis = it.startTimestamp }
    }

    // region ScheduledShowsConfig and CharCounters

    private val scheduledShowsConfig = configRepository.liveConfig
        .map {
            // Read on the io scheduler and replayed, so every combining stream shares one
            // subscription and starts from the latest config.
            it.scheduledShowsConfig
        }
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    private val descriptionChanged: Subject<String> = PublishSubject.create()
    private val titleChanged: Subject<String> = PublishSubject.create()
    private val submitClicked: Subject<Unit> = PublishSubject.create()

    /**
     * Emits only once title, description and config have each emitted. For example, with a title
     * minimum of 3, "ab" yields false.
     */
    val submitButtonEnabled: Observable<Boolean> = Observable.combineLatest(
        titleChanged, descriptionChanged, scheduledShowsConfig,
        { title: String, description: String, scConfig: ScheduledShowsConfig ->
            title.length >= scConfig.showTitleCharCountMin &&
                    description.length >= scConfig.descriptionCharCountMin
        })

    /**
     * Seeded with the existing description, or empty, so the counter shows before typing. With a
     * max of 200 and 50 chars, it gives 150. It goes negative if the text exceeds the max.
     */
    val descriptionCharsLeft: Observable<Int> =
        Observable.combineLatest(descriptionChanged.startWith(show?.description ?: ""), scheduledShowsConfig,
            { description: String, scConfig: ScheduledShowsConfig ->
                scConfig.descriptionCharCountMax - description.length
            })

    val descriptionMaxLength: Observable<Int> =
        scheduledShowsConfig.map { it.descriptionCharCountMax }

    val titleMaxLength: Observable<Int> =
        scheduledShowsConfig.map { it.showTitleCharCountMax }

    // endregion

    // region Date and Time EventSubjects

    private val datePicked: Subject<DatePicked> = PublishSubject.create()
    private val timePicked: Subject<TimePicked> = PublishSubject.create()

    private val timeClicked: Subject<Unit> = PublishSubject.create()
    private val dateClicked: Subject<Unit> = PublishSubject.create()

    // endregion

    // region Delete Show Events

    private val deleteClicked: Subject<Unit> = PublishSubject.create()

    // endregion

    private val datePickedWithInitial = datePicked
        .startWith(DatePicked(
            initialCalendar.get(Calendar.YEAR),
            initialCalendar.get(Calendar.MONTH),
            initialCalendar.get(Calendar.DAY_OF_MONTH)))

    /**
     * Seeded with the hour and minute from initialCalendar, so the combined calendar emits right
     * away.
     */
    private val timePickedWithInitial = timePicked
        .startWith(TimePicked(
            initialCalendar.get(Calendar.HOUR_OF_DAY),
            initialCalendar.get(Calendar.MINUTE)))

    /**
     * Reopens the picker at the last picked time, or at the initial time if none was picked.
     */
    val showTimePicker: Observable<TimePicked> = timeClicked
        .withLatestFrom(timePickedWithInitial, { _: Unit, timePicked: TimePicked -> timePicked })

    val showDatePicker: Observable<DatePicked> = dateClicked
        .withLatestFrom(datePickedWithInitial, { _: Unit, datePicked: DatePicked -> datePicked })

    /**
     * A fresh Calendar is built on each combine. Only these five fields are set, so seconds and
     * milliseconds stay as Calendar.getInstance() left them.
     */
    val calendar: Observable<Calendar> = Observable.combineLatest(datePickedWithInitial, timePickedWithInitial,
        { datePicked: DatePicked, timePicked: TimePicked ->
            val calendar = Calendar.getInstance()
            calendar[Calendar.YEAR] = datePicked.year
            calendar[Calendar.MONTH] = datePicked.month
            calendar[Calendar.DAY_OF_MONTH] = datePicked.dayOfMonth
            calendar[Calendar.HOUR_OF_DAY] = timePicked.hour
            calendar[Calendar.MINUTE] = timePicked.minute
            calendar
        })

    /**
     * withLatestFrom drops submits until titleChanged and descriptionChanged have both emitted. In
     * edit mode the UI must therefore push the prefilled text itself.
     */
    private val filledShowInfo = submitClicked.withLatestFrom(titleChanged, descriptionChanged, calendar, { _: Unit,
                                                                                                            title: String,
                                                                                                            description: String,
                                                                                                            combinedCalendar: Calendar ->
        Triple(title, description, combinedCalendar.timeInMillis)
    })

    // endregion

    // region Send new show details

    private val createShow = filledShowInfo
        .filter { show == null }
        .switchMap { (title, description, timeInMillis) ->
            scheduledShowsRepository.createShow(title, description, timeInMillis)
                .subscribeOn(Schedulers.io())
                .toResult()
        }
        .replay(1).refCount()

    /**
     * Mirrors createShow with the opposite filter, so each submit goes to exactly one of the two.
     * The show!! assertion only runs after the non-null filter passes. switchMap drops the result
     * of an earlier in-flight request when submit is pressed again.
     */
    private val editShow = filledShowInfo
        .filter { show != null }
        .switchMap { (title, description, timeInMillis) ->
            scheduledShowsRepository.editShow(title, description, timeInMillis, show!!.id)
                .subscribeOn(Schedulers.io())
                .toResult()
        }
        .replay(1).refCount()

    /**
     * Both create and edit results feed one success stream and one error stream.
     */
    val showSubmitted: Observable<Unit> = createShow.success().mergeWith(editShow.success())

    val showSubmittingError: Observable<Throwable> = createShow.error().mergeWith(editShow.error())

    // endregion

    // region Show Submit errors
    private val highlightError = showSubmittingError
        .withLatestFrom(scheduledShowsConfig, { exception: Throwable, config: ScheduledShowsConfig ->
            exception to config
        })
        .filter { (_, config) -> config.errorHighlighting }
        .map { (exception, _) -> exception }
        .ofType(ScheduledShowsException::class.java)


    /**
     * Matches the exception itself or any child of a composite exception. A null child list counts
     * as no match.
     */
    private inline fun <reified T> ScheduledShowsException.isExceptionType(): Boolean {
        return when {
            this is T -> true
            this is ScheduledShowsCompositeException -> exceptions?.any { it is T } ?: false
            else -> false
        }
    }

    // This nullify the error as soon as value is changed -->  it will keep error until user start typing the fields.
    private fun <T> mapErrorUpdates(filter: ScheduledShowsException.() -> Boolean, change: Observable<T>): Observable<Boolean> {
        // Emits true when a matching error arrives, and false on the given change or any submit,
        // starting from false. highlightError only passes errors when config.errorHighlighting is
        // set. Errors arriving before config has emitted are dropped by withLatestFrom.
        return highlightError.filter { it.filter() }
            .map { true }
            .mergeWith(change.map { false })
            .mergeWith(submitClicked.map { false })
            .startWith(false)
    }

    /**
     * The weekly-limit flag has no field of its own, so only the next submit clears it.
     */
    val highlightCounter: Observable<Boolean> = mapErrorUpdates(
        filter = { isExceptionType<WeeklyShowLimitException>() },
        change = submitClicked
    )

    val highlightTitle: Observable<Boolean> = mapErrorUpdates(
        filter = { isExceptionType<NotEligibleTitleException>() },
        change = titleChanged
    )

    /**
     * Either a date error or an advanced-scheduling error highlights the date.
     */
    val highlightDate: Observable<Boolean> = mapErrorUpdates(
        filter = {
            isExceptionType<InvalidDateException>() || isExceptionType<AdvancedSchedulingException>()
        },
        change = datePicked
    )

    val highlightTime: Observable<Boolean> = mapErrorUpdates(
        filter = { isExceptionType<InvalidTimeException>() },
        change = timePicked
    )

    val highlightDescription: Observable<Boolean> = mapErrorUpdates(
        filter = { isExceptionType<NotEligibleDescriptionException>() },
        change = descriptionChanged
    )

    /**
     * True if any field flag is set. Every submit error also emits true, even with highlighting
     * off. That merged true persists until some field flag changes and combineLatest re-emits.
     */
    val errorVisible: Observable<Boolean> = Observable.combineLatest(
        highlightTitle,
        highlightDate,
        highlightTime,
        highlightDescription,
        { title: Boolean, date: Boolean, time: Boolean, description: Boolean ->
            title || date || time || description
        })
        .mergeWith(showSubmittingError.map { true })

    /**
     * Goes true on submit and back to false on any create or edit result, whether success or
     * error.
     */
    val isShowSubmitting: Observable<Boolean> = submitClicked.map { true }
        .mergeWith(createShow.mergeWith(editShow).map { false })
        .startWith(false)



    /**
     * showForEditing is replayed, so each click gets the injected show immediately. In create
     * mode, clicks produce no request.
     */
    private val deleteShow = deleteClicked
        .switchMap {
            showForEditing
        }
        .switchMap { show ->
            scheduledShowsRepository.deleteShow(show.id)
                .subscribeOn(Schedulers.io())
                .toResult()
        }
        .replay(1).refCount()

    /**
     * Success and error are split from the same shared result.
     */
    val deleteShowSuccess = deleteShow.success()
    val deleteShowError = deleteShow.error()

    /**
     * Hidden when delete is clicked and shown again after any delete result.
     */
    val isDeleteVisible: Observable<Boolean> = isEditMode
        .mergeWith(deleteShow.map { true })
        .mergeWith(deleteClicked.map { false })

    // endregion

    // region Request to get Users scheduled shows Info

    private val scheduledShowsUserInfo = scheduledShowsRepository
        .getUserInfo()
        .subscribeOn(Schedulers.io())
        .toResult()
        .replay(1)
        .refCount()

    /**
     * The user info request starts on first subscription and is shared by both streams.
     */
    val scheduledShowsUserInfoSuccess = scheduledShowsUserInfo.success()
    val scheduledShowsUserInfoError = scheduledShowsUserInfo.error()

    // endregion

    fun onDateClicked() {
        // Each on* method only forwards its event to the matching subject. All derived behaviour
        // lives in the streams above.
        dateClicked.onNext(Unit)
    }

    fun onDatePicked(date: DatePicked) {
        datePicked.onNext(date)
    }

    fun onDeleteClicked() {
        deleteClicked.onNext(Unit)
    }

    fun onDescriptionChanged(description: String) {
        descriptionChanged.onNext(description)
    }

    fun onSubmitClicked() {
        submitClicked.onNext(Unit)
    }

    fun onTimeClicked() {
        timeClicked.onNext(Unit)
    }

    fun onTimePicked(time: TimePicked) {
        timePicked.onNext(time)
    }

    fun onTitleChanged(title: String) {
        titleChanged.onNext(title)
    }

    /**
     * month goes straight into Calendar.MONTH, so it uses Calendar's zero-based months.
     */
    data class DatePicked(val year: Int, val month: Int, val dayOfMonth: Int)

    /**
     * hour goes into Calendar.HOUR_OF_DAY, so it is on a 24-hour clock.
     */
    data class TimePicked(val hour: Int, val minute: Int)
}
