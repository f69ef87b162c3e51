/*
 * Backs a screen for editing a subscriber group name. It loads the stored settings and config from
 * the repository and overlays the user's typed edit on the stored name. Saving takes two steps:
 * saveSelected emits a confirmation carrying the cooldown, then saveConfirmed writes only a
 * changed name. A refresh re-subscribes to the settings, and errors from loading them surface
 * through showError.
 */
package sns.live.subs.settings.groupname

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.reactivex.Observable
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

class SubsSettingsEditGroupNameViewModel @Inject constructor(
    private val subscriptionsRepository: SubscriptionsRepository
) : ViewModel() {

    data class ConfirmSave(
        val groupName: String?,
        val groupNameCooldownMs: Long
    )

    data class Value(
        val value: String?
    )

    private val saveSelectedSubject = PublishSubject.create<Option<String>>()
    private val saveConfirmedSubject = PublishSubject.create<Option<String>>()
    /**
     * Starts as None so combineLatest can emit before any edit. None means nothing has been typed
     * yet, while Value(null) means the field was cleared.
     */
    private val valueChangedInternalSubject = BehaviorSubject.createDefault<Option<Value>>(Option.None)
    private val valueChangedSubject = valueChangedInternalSubject.distinctUntilChanged()
    private val refreshSelectedSubject = PublishSubject.create<Unit>()

    // Re-subscribes to the settings whenever a refresh is requested
    private val settingsResult: Observable<Result<SubscriberSettings>> = subscriptionsRepository.settings()
        .toResult()
        .repeatWhen { refreshSelectedSubject }
        .replay(1)
        .refCount()
        .mergeWith(Observable.never())
    private val settings: Observable<SubscriberSettings> = settingsResult.success()

    val settingsConfig: Observable<SubscriberSettingsConfig> = subscriptionsRepository.settingsConfig()
        .toResult()
        .success()
        .replay(1)
        .refCount()

    val groupName: Observable<Option<String>> = Observable.combineLatest(settings, valueChangedSubject, { settings, newValue ->
        if (newValue.isDefined) {
            // A cleared or blank field is stored as Value(null), which maps to None here, so the
            // stored name is not shown in its place.
            newValue.get().value.toOption()
        } else {
            settings.groupName.toOption()
        }
    })

    /**
     * throttleFirst drops repeat confirmations within 500 ms. switchMap drops a pending update
     * when a newer one arrives.
     */
    val saveResult: Observable<Result<Unit>> = saveConfirmedSubject
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .withLatestFrom(settings) { newName, existingSettings ->
            SubscriberSettingsUpdate().also { update ->
                val name = newName.orNull()
                // The name is set on the update only when it differs from the stored one.
                // Otherwise the update is left untouched.
                if (name != existingSettings.groupName) {
                    update.groupName = name
                }
            }
        }
        .switchMap { update ->
            if (update.isChanged) {
                subscriptionsRepository.updateSettings(update)
                    .andThen(Observable.just(Unit))
                    .toResult()
            } else {
                // An unchanged update reports success without calling the repository.
                Observable.just(Result.success(Unit))
            }
        }

    val showSaveConfirmation: Observable<ConfirmSave> = saveSelectedSubject
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .withLatestFrom(settingsConfig) { groupName, config ->
            ConfirmSave(
                groupName = groupName.orNull(),
                groupNameCooldownMs = config.groupNameCooldownMs
            )
        }

    /**
     * With a stored name of "Fans", typing "Fans " trims to "Fans", so save stays disabled.
     * Clearing the field gives null, which enables save.
     */
    val isSaveEnabled: Observable<Boolean> = Observable.combineLatest(settings, valueChangedSubject) { settings, value ->
        value.isDefined && settings.groupName != value.orNull()?.value
    }

    val showError: Observable<Throwable> = settingsResult.error()

    fun groupNameChanged(name: String?) {
        // Blank or whitespace-only input becomes null, so it counts as clearing the name.
        valueChangedInternalSubject.onNext(Value(name?.trim()?.takeIf { it.isNotBlank() }).toOption())
    }

    fun onRefreshSelected() {
        refreshSelectedSubject.onNext(Unit)
    }

    fun saveConfirmed(name: String?) {
        saveConfirmedSubject.onNext(name?.trim()?.takeIf { it.isNotBlank() }.toOption())
    }

    fun saveSelected(name: String?) {
        // Unlike saveConfirmed, this passes the name to the confirmation without trimming it.
        saveSelectedSubject.onNext(name.toOption())
    }
}
