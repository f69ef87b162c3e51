/*
 * Turns guest-broadcast UI events into one-shot navigation signals for the view. Each trigger
 * method pushes into a private PublishSubject, which is exposed only as an Observable that the
 * view subscribes to in order to show dialogs, snackbars or the guest requests screen.
 * PublishSubjects keep no history, so an event sent while nothing is subscribed is lost. The
 * join-callout preference is state shared between onViewerGuestBtnClicked, which reads it, and
 * showJoinBroadcastNue, which writes it.
 */
package io.wondrous.sns.broadcast.guest.navigation

import android.util.Log
import android.view.View

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel

import com.selvetor.sns.features.SnsFeature

import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.broadcast.guest.prefs.GuestJoinCalloutPreference
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.model.SnsUserDetails

import javax.inject.Inject

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class GuestNavigationViewModel @Inject constructor(
    val configRepository: ConfigRepository,
    val appSpecifics: SnsAppSpecifics,
    private val guestJoinCalloutPrefs: GuestJoinCalloutPreference
) : ViewModel() {

    /**
     * Read once at construction, so a later change to isDebugging does not turn the logging in
     * this class on or off.
     */
    private val debugging = appSpecifics.isDebugging

    private val endGuestBroadcastSubject = PublishSubject.create<Unit>()
    private val endStreamOrRemoveAllGuestsSubject = PublishSubject.create<Unit>()
    private val cancelGuestRequestSubject = PublishSubject.create<Unit>()
    private val handlePermissionsSubject = PublishSubject.create<Unit>()
    private val guestFeatureDisabledSubject = PublishSubject.create<SnsFeature>()
    private val joinBroadcastNueSubject = PublishSubject.create<SnsUserDetails>()
    private val removeActiveGuestSubject = PublishSubject.create<String>()
    private val endGuestConnectionSubject = PublishSubject.create<NextFeature>()
    private val guestRequestsSubject = PublishSubject.create<String>()
    private val guestErrorSubject = PublishSubject.create<Throwable>()
    private val guestSnackbarSubject = PublishSubject.create<Pair<View, Int>>()
    private val hideAllDialogsSubject = PublishSubject.create<Unit>()

    /**
     * Each subject is widened to Observable so that subscribers can listen but cannot emit.
     */
    val onHandlePermissions: Observable<Unit> = handlePermissionsSubject
    val onGuestError: Observable<Throwable> = guestErrorSubject
    val showEndGuestBroadcastDialog: Observable<Unit> = endGuestBroadcastSubject
    val showEndStreamOrRemoveAllGuestsDialog: Observable<Unit> = endStreamOrRemoveAllGuestsSubject
    val showCancelGuestRequestDialog: Observable<Unit> = cancelGuestRequestSubject
    val showGuestFeatureDisabledDialog: Observable<SnsFeature> = guestFeatureDisabledSubject
    val showRemoveActiveGuestDialog: Observable<String> = removeActiveGuestSubject
    val showEndGuestConnectionDialog: Observable<NextFeature> = endGuestConnectionSubject
    val showGuestSnackbar: Observable<Pair<View, Int>> = guestSnackbarSubject

    // Marks the join callout as shown once emitted, and clears it again on error
    val showJoinBroadcastNue: Observable<SnsUserDetails> = joinBroadcastNueSubject
        .doOnNext { guestJoinCalloutPrefs.set(true) }
        .doOnError { guestJoinCalloutPrefs.delete() }

    /**
     * replay(1).refCount() lets all subscribers share one config subscription and gives late
     * subscribers the latest flag. The upstream is dropped when the last subscriber leaves and is
     * resubscribed on the next one.
     */
    private val isGuestStreamingEnabled: Observable<Boolean> = configRepository.liveConfig
        .map { it.guestStreamingConfig.isEnabled }
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    /**
     * switchMap forwards broadcast ids only while the latest config says enabled. If the flag
     * flips from true to false, the inner subscription is disposed, so a click made after that
     * emits nothing until the flag is true again.
     */
    val showGuestRequestsFragment: Observable<String> = isGuestStreamingEnabled.switchMap { enabled -> if (enabled) guestRequestsSubject.hide() else Observable.empty() }

    val hideAllDialogs: Observable<Unit> = hideAllDialogsSubject

    fun hideAllDialogs() = hideAllDialogsSubject.onNext(Unit)

    fun onBroadcasterBackPressed() = endStreamOrRemoveAllGuestsSubject.onNext(Unit)

    fun onEndGuestConnection(nextFeature: NextFeature) = endGuestConnectionSubject.onNext(nextFeature)

    fun onGuestBroadcasterBackPressed() = endGuestBroadcastSubject.onNext(Unit)

    fun onGuestFeatureDisabled(snsFeature: SnsFeature) = guestFeatureDisabledSubject.onNext(snsFeature)

    fun onGuestGeneralError(error: Throwable) = guestErrorSubject.onNext(error)

    /**
     * The broadcaster gets the remove dialog naming the guest, while a non-broadcaster gets the
     * same end-guest dialog as its back press.
     */
    fun onRemoveGuestBroadcaster(isBroadcaster: Boolean, guestFirstName: String) {
        if (isBroadcaster) {
            removeActiveGuestSubject.onNext(guestFirstName)
        } else {
            endGuestBroadcastSubject.onNext(Unit)
        }
    }

    fun onStreamerGuestBtnClicked(broadcastId: String) {
        if (debugging) Log.d(TAG, "onStreamerGuestBtnClicked: broadcastId=$broadcastId")
        guestRequestsSubject.onNext(broadcastId)
    }

    /**
     * Checks run in a fixed order, so the first match wins. With the callout set,
     * isGuestBroadcaster = true and hasPendingRequest = true, only the end-guest dialog is
     * emitted.
     */
    fun onViewerGuestBtnClicked(
        isGuestBroadcaster: Boolean = false,
        hasPendingRequest: Boolean = false,
        streamerDetails: SnsUserDetails? = null
    ) {
        if (debugging) Log.d(TAG, "onViewerGuestBtnClicked: isGuestBroadcaster=$isGuestBroadcaster, hasPendingRequest=$hasPendingRequest")
        // While the callout is unset, the other branches are skipped. A null streamerDetails emits
        // nothing and leaves the preference unset, so the next click lands here again.
        if (guestJoinCalloutPrefs.isSet.not()) {
            if (streamerDetails != null) {
                joinBroadcastNueSubject.onNext(streamerDetails)
            }
        } else if (isGuestBroadcaster) {
            endGuestBroadcastSubject.onNext(Unit)
        } else if (hasPendingRequest) {
            cancelGuestRequestSubject.onNext(Unit)
        } else {
            handlePermissionsSubject.onNext(Unit)
        }
    }

    fun showGuestSnackbar(snackbarView: View, @StringRes messageResId: Int)
        = guestSnackbarSubject.onNext(snackbarView to messageResId)

    /**
     * Passed through showEndGuestConnectionDialog so the view knows which feature follows the end
     * of the guest connection.
     */
    enum class NextFeature {
        POLLS, NEXT_DATE, NEXT_GUEST
    }

    companion object {
        const val TAG = "GuestNavigationVM"
    }
}
