/*
 * Drives a screen that creates a new scheduled show or, when a show is injected, edits or deletes
 * it. The on* methods push user events into PublishSubjects, and the public Observables combine
 * them with the live scheduled-show config and the injected show. On submit, the latest name,
 * description and picked date-time go to the repository's create or edit call, depending on
 * whether a show was injected. Repository results are shared and split into success, error and
 * progress streams, and delete follows the same pattern.
 */
package io.wondrous.sns.scheduledshows

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.ScheduledShowsRepository
import io.wondrous.sns.data.config.ScheduledShowsConfig
import io.wondrous.sns.data.model.scheduledshows.ScheduledShow
import io.wondrous.sns.data.rx.Result
import java.util.Calendar
import javax.inject.Inject
import javax.inject.Named
import org.midefen.option.toOption

class CreateScheduledShowViewModel @Inject constructor(
        scheduledShowsRepository: ScheduledShowsRepository,
        configRepository: ConfigRepository,
        @Named("scheduled-show") show: ScheduledShow?
) : ViewModel() {
    /**
     * The nullable injected show is wrapped once and shared through replay(1).refCount(), so every
     * derived stream reads the same option.
     */
    private val showAsOption = Observable.just(show.toOption()).replay(1).refCount()
    /**
     * When no show was injected this emits nothing, so title and description stay silent in create
     * mode and deleteShow never reaches the repository.
     */
    private val showForEditing = showAsOption.filter { it.isDefined() }.map { it.get() }.replay(1).refCount()

    val isEditMode: Observable<Boolean>
    val description: Observable<String>
    val title: Observable<String>

    init {
        isEditMode = showAsOption.map { it.isDefined() }
        description = showForEditing.map { it.description }
        title = showForEditing.map { it.title }
    }

    // Calendar used for initial date and time values.
    private val initialCalendar = Calendar.getInstance().also {
        // With no injected show the calendar keeps the current time, so the pickers open on now.
        if (show != null) {
            it.timeInMillis = show.startTimestamp
        }
    }

    /**
     * replay(1) lets each later subscriber, such as the max-length streams, get the last config
     * without waiting for another config emission.
     */
    private val scheduledShowsConfig =
            configRepository.liveConfig
                    .map { it.scheduledShowsConfig }
                    .subscribeOn(Schedulers.io())
                    .replay(1)
                    .refCount()

    private val descriptionChanged = PublishSubject.create<String>()
    private val nameChanged = PublishSubject.create<String>()
    private val submitClicked = PublishSubject.create<Unit>()

    /**
     * Emits only after name, description and config have each emitted once, because neither text
     * subject has a start value. For example, with a name minimum of 3, the name "ab" gives false
     * whatever the description is.
     */
    val submitButtonEnabled = Observable.combineLatest(
            nameChanged,
            descriptionChanged,
            scheduledShowsConfig, Function3 { name: String, description: String, config: ScheduledShowsConfig ->

        name.length >= config.showNameCharCountMin
                && description.length >= config.descriptionCharCountMin
    })

    /**
     * Seeded with the injected description, or an empty string, so a count shows before any
     * typing. With a maximum of 200 and a 50-character description it emits 150.
     */
    val descriptionCharsLeft =
            Observable.combineLatest(
                    descriptionChanged.startWith(show?.description ?: ""),
                    scheduledShowsConfig,
                    BiFunction { description: String, config: ScheduledShowsConfig ->
                        config.descriptionCharCountMax - description.length
                    })

    val descriptionMaxLength =
            scheduledShowsConfig.map { it.descriptionCharCountMax }

    val nameMaxLength =
            scheduledShowsConfig.map { it.showNameCharCountMax }

    /**
     * Date after it is picked by user
     * month value is 0 based value, where 0 is January and 11 is December
     */
    data class DatePicked(val year: Int, val month: Int, val dayOfMonth: Int)

    /**
     * Time after it is picked by user
     * hour value is 24 hour format
     */
    data class TimePicked(val hour: Int, val minute: Int)

    private val datePicked = PublishSubject.create<DatePicked>()
    private val timePicked = PublishSubject.create<TimePicked>()
    private val timeClicked = PublishSubject.create<Unit>()
    private val dateClicked = PublishSubject.create<Unit>()
    private val deleteClicked = PublishSubject.create<Unit>()

    /**
     * User may not interact with DatePickerDialog, but we need
     * initial Date for future date calculations
     */
    private val datePickedWithInitial = datePicked.startWith(DatePicked(
            year = initialCalendar.get(Calendar.YEAR),
            month = initialCalendar.get(Calendar.MONTH),
            dayOfMonth = initialCalendar.get(Calendar.DAY_OF_MONTH)
    ))

    /**
     * The hour comes from HOUR_OF_DAY, matching the 24-hour format TimePicked expects.
     */
    private val timePickedWithInitial = timePicked.startWith(TimePicked(
            hour = initialCalendar.get(Calendar.HOUR_OF_DAY),
            minute = initialCalendar.get(Calendar.MINUTE)
    ))

    /**
     * Each click re-emits the last picked time, or the initial one, so the picker reopens on the
     * current selection.
     */
    val showTimePicker = timeClicked.withLatestFrom(timePickedWithInitial, BiFunction { _: Unit, time: TimePicked -> time })

    val showDatePicker = dateClicked.withLatestFrom(datePickedWithInitial, BiFunction { _: Unit, date: DatePicked -> date })

    /**
     * Builds a fresh Calendar on each change, setting only year through minute, so its seconds and
     * milliseconds come from the moment it is built.
     */
    val calendar = Observable.combineLatest(datePickedWithInitial, timePickedWithInitial, BiFunction { date: DatePicked, time: TimePicked ->
        Calendar.getInstance().apply {
            set(Calendar.YEAR, date.year)
            set(Calendar.MONTH, date.month)
            set(Calendar.DAY_OF_MONTH, date.dayOfMonth)

            set(Calendar.HOUR_OF_DAY, time.hour)
            set(Calendar.MINUTE, time.minute)
        }
    })

    /**
     * This is the information used to create or edit the show.
     * It is emitted on user clicks [submitClicked].
     */
    private val filledShowInfo: Observable<Triple<String, String, Long>> =
            submitClicked.withLatestFrom(nameChanged, descriptionChanged, calendar, Function4 { _: Unit, name: String, desc: String, calendar: Calendar ->
                Triple(name, desc, calendar.timeInMillis)
            })

    /**
     * Runs only when no show was injected. switchMap drops the result of an earlier request if
     * submit is clicked again before it finishes.
     */
    private val createShow: Observable<Result<Unit>> =
            filledShowInfo
                    .filter { show == null }
                    .switchMap { (name, desc, time) ->
                        scheduledShowsRepository.createShow(name, desc, time)
                                .subscribeOn(Schedulers.io())
                                .toResult()
                    }
                    .replay(1)
                    .refCount()

    /**
     * The filter guarantees show is non-null inside switchMap. The injected show's id marks which
     * show to update.
     */
    private val editShow: Observable<Result<Unit>> =
            filledShowInfo
                    .filter { show != null }
                    .switchMap { (name, desc, time) ->
                        scheduledShowsRepository.editShow(name, desc, time, show!!.id).subscribeOn(Schedulers.io())
                                .toResult()
                    }
                    .replay(1)
                    .refCount()

    /**
     * Since show is fixed at construction, only one of the two merged sources ever emits for a
     * given instance.
     */
    val showSubmitted =
            createShow.success().mergeWith(
                    editShow.success())

    val showSubmittingError: Observable<Throwable> =
            createShow.error().mergeWith(
                    editShow.error())

    /**
     * Turns true on each submit and back to false when any create or edit result arrives, whether
     * success or error.
     */
    val isShowSubmitting = submitClicked.map{ true }.mergeWith(
                    createShow.mergeWith(
                            editShow).map { false })
            .startWith(false)

    /**
     * Each click switches to the replayed injected show and deletes it by id. In create mode
     * showForEditing is empty, so nothing is sent.
     */
    private val deleteShow: Observable<Result<Unit>> =
        deleteClicked
                .switchMap { showForEditing }
                .switchMap {
                    scheduledShowsRepository.deleteShow(it.id)
                            .subscribeOn(Schedulers.io())
                            .toResult()
                }
                .replay(1)
                .refCount()

    val deleteShowSuccess = deleteShow.success()
    val deleteShowError = deleteShow.error()
    /**
     * Starts from edit mode, hides on click and shows again once a delete result arrives, whether
     * it succeeded or failed.
     */
    val isDeleteVisible = isEditMode.mergeWith(deleteShow.map { true }).mergeWith(deleteClicked.map { false })

    fun onNameChanged(name: String) {
        nameChanged.onNext(name)
    }

    fun onDescriptionChanged(description: String) {
        descriptionChanged.onNext(description)
    }

    /**
     * filledShowInfo uses withLatestFrom, so a click is ignored until both onNameChanged and
     * onDescriptionChanged have been called, even when editing.
     */
    fun onSubmitClicked() {
        submitClicked.onNext(Unit)
    }

    fun onDeleteClicked() {
        deleteClicked.onNext(Unit)
    }

    fun onTimePicked(time: TimePicked) {
        timePicked.onNext(time)
    }

    fun onTimeClicked() {
        timeClicked.onNext(Unit)
    }

    fun onDatePicked(date: DatePicked) {
        datePicked.onNext(date)
    }

    fun onDateClicked() {
        dateClicked.onNext(Unit)
    }
}
