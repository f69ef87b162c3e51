/*
 * Drives an edit screen for a subscriber emoji setting by loading settings and their config from
 * the repository, merging the stored emojis with the user's edits, and writing only values that
 * differ. The public methods push user events into subjects, and the exposed observables derive
 * from those subjects plus a shared, replayed settings stream. saveSelected leads to a
 * confirmation carrying the cooldown, and saveConfirmed then performs the update.
 */
package sns.live.subs.settings.emoji

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.rx.Result
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import sns.live.subs.data.SubscriberSettingsUpdate
import sns.live.subs.data.SubscriptionsRepository
import sns.option.Option
import sns.option.toOption
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable

class SubsSettingsEditEmojiViewModel @Inject constructor(
    private val subscriptionsRepository: SubscriptionsRepository
) : ViewModel() {

    private val saveSelectedSubject = PublishSubject.create<Option<String>>()
    private val saveConfirmedSubject = PublishSubject.create<Option<String>>()
    /**
     * Starts as None so combineLatest can emit as soon as settings arrive; None means no edit yet,
     * while Some(EmojiValue(null)) means the field was cleared.
     */
    private val emojiChangedSubject = BehaviorSubject.createDefault<Option<EmojiValue>>(Option.None)
    private val refreshSelectedSubject = PublishSubject.create<Unit>()

    private val settingsResult = subscriptionsRepository.settings()
        .toResult()
        .repeatWhen {
            refreshSelectedSubject
        }
        .replay(1)
        .refCount()
        .mergeWith(Observable.never())

    private val settings = settingsResult
        .success()

    val settingsConfig = subscriptionsRepository.settingsConfig()
        .toResult()
        .success()
        .replay(1)
        .refCount()

    fun emojiChanged(emojis: String?) {
        // Blank input becomes null, so "  " and null both count as a cleared field.
        val emoji = EmojiValue(if (emojis.isNullOrBlank()) null else emojis.trim())
        emojiChangedSubject.onNext(emoji.toOption())
    }

    fun onRefreshSelected() {
        refreshSelectedSubject.onNext(Unit)
    }

    fun saveConfirmed(emojis: String?) {
        val trimmed = if (emojis.isNullOrBlank()) null else emojis.trim()
        saveConfirmedSubject.onNext(trimmed.toOption())
    }

    fun saveSelected(emojis: String?) {
        saveSelectedSubject.onNext(emojis.toOption())
    }

    val emojiValue: Observable<Option<String>> =
        Observable.combineLatest(settings, emojiChangedSubject) { setting, emoji ->
            if (emoji.isDefined) {
                emoji.get().value.toOption()
            } else {
                setting.emojis.toOption()
            }
        }

    val saveResult =
        saveConfirmedSubject
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .withLatestFrom(settings) { emojis, setting ->
                SubscriberSettingsUpdate().apply {
                    // Emojis are assigned only when they differ from the stored value, so saving
                    // stored "x" as "x" leaves the update untouched.
                    if (emojis.orNull() != setting.emojis) {
                        this.emojis = emojis.orNull()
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

    val showSaveConfirmation = saveSelectedSubject
        .throttleFirst(500L, TimeUnit.MILLISECONDS)
        .withLatestFrom(settingsConfig) { emojis, setting ->
            ConfirmSave(emojis.orNull(), setting.emojisCooldownMs)
        }

    /**
     * Enabled only after an edit whose value differs from the stored emojis.
     */
    val isSaveEnabled = Observable.combineLatest(settings, emojiChangedSubject) { setting, emoji ->
        if (emoji.isDefined) {
            setting.emojis != emoji.get().value
        } else {
            false
        }
    }

    /**
     * Reports only errors from loading settings, not from saving.
     */
    val showError = settingsResult.error()

    data class ConfirmSave(
        val emojis: String?,
        val emojisCooldownMs: Long
    )

    data class EmojiValue(
        val value: String?
    )
}
