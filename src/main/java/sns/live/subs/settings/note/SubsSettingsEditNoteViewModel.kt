/*
 * Backs a screen for editing the subscriber note: it loads the stored settings and config, merges
 * user edits with the stored note, and saves only when the note changed. UI events enter through
 * noteChanged, saveSelected and onRefreshSelected, which push into subjects. The exposed
 * observables combine those subjects with the shared settings stream. A refresh re-subscribes to
 * the repository, and fetch failures surface through showError.
 */
package sns.live.subs.settings.note

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.rx.Result
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import sns.live.subs.data.SubscriberSettings
import sns.live.subs.data.SubscriberSettingsConfig
import sns.live.subs.data.SubscriberSettingsUpdate
import sns.live.subs.data.SubscriptionsRepository
import sns.option.Option
import sns.option.toOption

class SubsSettingsEditNoteViewModel @Inject constructor(
    private val subscriptionsRepository: SubscriptionsRepository
) : ViewModel() {

    private val saveSelectedSubject = PublishSubject.create<Option<String>>()
    /**
     * Starts at None so combineLatest emits the stored note before any edit; wrapping in Value
     * lets a cleared note (null) still count as an edit.
     */
    private val valueChangedInternalSubject = BehaviorSubject.createDefault<Option<Value>>(Option.None)
    private val valueChangedSubject: Observable<Option<Value>> = valueChangedInternalSubject.distinctUntilChanged()
    private val refreshSelectedSubject = PublishSubject.create<Unit>()

    // Re-fetched on every refresh; never completes so subscribers keep receiving results
    private val settingsResult: Observable<Result<SubscriberSettings>> = subscriptionsRepository.settings()
        .toResult()
        .repeatWhen { refreshSelectedSubject }
        .replay(1).refCount()
        .mergeWith(Observable.never())

    /**
     * Failed results are filtered out here, so note and isSaveEnabled wait for the first
     * successful fetch.
     */
    private val settings: Observable<SubscriberSettings> = settingsResult.success()

    val settingsConfig: Observable<SubscriberSettingsConfig> = subscriptionsRepository.settingsConfig()
        .toResult()
        .success()
        .replay(1)
        .refCount()

    // The edited value wins over the stored note once the user has typed something
    val note: Observable<Option<String>> = Observable.combineLatest(
        settings,
        valueChangedSubject,
        BiFunction { settings: SubscriberSettings, newValue: Option<Value> ->
            if (newValue.isDefined) newValue.get().value.toOption() else settings.note.toOption()
        }
    )

    /**
     * throttleFirst drops taps within 500 ms of the last accepted one; withLatestFrom drops any
     * save made before settings have loaded.
     */
    val saveResult: Observable<Result<Unit>> = saveSelectedSubject
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .withLatestFrom(settings, BiFunction { note: Option<String>, settings: SubscriberSettings ->
            SubscriberSettingsUpdate().also {
                val noteValue = note.orNull()
                // Leaving note unset when it matches the stored one keeps isChanged false, so the
                // save emits success without calling the repository.
                if (noteValue != settings.note) {
                    it.note = noteValue
                }
            }
        })
        .switchMap {
            if (it.isChanged) {
                subscriptionsRepository.updateSettings(it)
                    .andThen(Observable.just(Unit))
                    .toResult()
            } else {
                Observable.just(Result.success(Unit))
            }
        }

    // Enabled only when the edited note differs from the stored one
    val isSaveEnabled: Observable<Boolean> = Observable.combineLatest(
        settings,
        valueChangedSubject,
        BiFunction { settings: SubscriberSettings, note: Option<Value> ->
            if (note.isDefined) settings.note != note.orNull()?.value else false
        }
    )

    /**
     * Only fetch failures appear here; save failures arrive as a Result in saveResult.
     */
    val showError: Observable<Throwable> = settingsResult.error()

    /**
     * Input like "  hi " becomes Value("hi"); blank input becomes Value(null), which clears the
     * note.
     */
    fun noteChanged(note: String?) =
        valueChangedInternalSubject.onNext(Value(note?.trim()?.takeIf(String::isNotBlank)).toOption())

    fun onRefreshSelected() = refreshSelectedSubject.onNext(Unit)

    fun saveSelected(note: String?) = saveSelectedSubject.onNext(note.toOption())

    data class Value(val value: String?)
}
