/*
 * Turns Next Guest start and finish clicks into an activation stream and a one-time trigger for
 * the new-user-experience dialog. Clicks push true or false into one subject, and both output
 * streams read it. For a broadcaster, a start emits activation only once the config flag and
 * stored preference say no dialog is needed. The dialog stream stores the preference when it
 * fires, so a later start activates. setBroadcaster has to be called before the clicks it should
 * affect.
 */
package io.wondrous.sns.nextguest

import android.util.Log
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.config.NextGuestConfig
import javax.inject.Inject

class NextGuestViewModelImpl @Inject constructor(
    configRepository: ConfigRepository,
    appSpecifics: SnsAppSpecifics,
    nuePreference: NextGuestNuePreference
) : ViewModel(), NextGuestViewModel {

    companion object {
        const val TAG = "NextGuestViewModel"
    }

    override val showNueDialog: Observable<Unit>
    val isNextGuestActivated: Observable<Boolean>

    private val nextGuestConfig: Observable<NextGuestConfig>
    private val isNueEnabled: Observable<Boolean>
    private val isNeedToShowNueDialog: Observable<Boolean>
    /**
     * Read when each click value arrives, so a change only affects later clicks.
     */
    private var isBroadcaster: Boolean = false
    private val isNextGuestActivatedSubject: PublishSubject<Boolean>

    private val isDebugging: Boolean = appSpecifics.isDebugging

    init {
        nextGuestConfig = configRepository.nextGuestConfig

        // replay(1) with refCount shares one config subscription between both streams and hands
        // the last flag to each new subscriber.
        isNueEnabled = nextGuestConfig
            .subscribeOn(Schedulers.io())
            .map { it.newUserExperienceEnabled }
            .replay(1)
            .refCount()

        isNextGuestActivatedSubject = PublishSubject.create()

        // isSet is read on each emission, so a resubscription sees a preference stored by the
        // dialog.
        isNeedToShowNueDialog = isNueEnabled
            .map { it && !nuePreference.isSet }

        // take(1) lets only the first broadcaster start trigger the dialog; if none is needed
        // then, this stream never emits.
        showNueDialog = isNextGuestActivatedSubject
            .filter { isBroadcaster && it }
            .take(1)
            .switchMap { isNeedToShowNueDialog.filter { it }.map { Unit } }
            .doOnNext {
                if (isDebugging) Log.i(TAG, "Next Guest NUE dialog shown")
                nuePreference.set(true)
            }

        // For a broadcaster, activation is held back while the NUE dialog still needs to be shown
        isNextGuestActivated = isNextGuestActivatedSubject
            .switchMap {
                when {
                    // Example: a first broadcaster start while the dialog is needed emits nothing;
                    // a later start replays the cached flag, reads the now-set preference and
                    // emits true.
                    isBroadcaster && it ->
                        isNeedToShowNueDialog
                            .filter { !it }
                            .map { _ -> it }
                    else -> Observable.just(it)
                }
            }
            .doOnNext { if (isDebugging) Log.i(TAG, "Next Guest ${if (it) "activated" else "deactivated"}") }
    }

    override fun onNextGuestStartClicked() {
        isNextGuestActivatedSubject.onNext(true)
    }

    override fun onNextGuestFinishClicked() {
        isNextGuestActivatedSubject.onNext(false)
    }

    override fun setBroadcaster(isBroadcaster: Boolean) {
        this.isBroadcaster = isBroadcaster
    }
}
