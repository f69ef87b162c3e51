/*
 * Provides the intro dialog's streams: profile data for the screen, a close signal, and a success
 * signal for the confirmation dialog. screenData loads the current profile on the io scheduler and
 * maps it to its square picture URL. Success records the expiry as an Option, which
 * showConfirmationDialog exposes depending on the config's confirmation-dialog flag, and then
 * requests dismissal.
 */
package io.wondrous.sns.verification.photo

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.emit
import com.meetme.utils.rxjava.switchIfTrueOrEmpty
import com.selvetor.verification.model.VerificationSuccessResult
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.rx.filterValue
import javax.inject.Inject
import sns.option.Option
import sns.option.toOption
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class PhotoVerificationIntroViewModel @Inject constructor(
    configRepository: ConfigRepository,
    profileRepository: SnsProfileRepository
) : ViewModel() {

    /**
     * A BehaviorSubject replays its latest value, so a dismiss emitted while no view is observing
     * is delivered once one subscribes.
     */
    private val dismissSubject: BehaviorSubject<Unit> = BehaviorSubject.create()
    val dismiss: Observable<Unit> = dismissSubject

    /**
     * The latest expiry Option is replayed in the same way; an empty Option stands for a success
     * without an expiry date.
     */
    private val successfulVerificationSubject: BehaviorSubject<Option<Long>> = BehaviorSubject.create()
    val showConfirmationDialog: Observable<Option<Long>>
    val screenData: Observable<ScreenData>

    data class ScreenData(
        val profilePhotoUrl: String? = null
    )

    init {
        val shouldShowConfirmationDialog = configRepository.verificationConfig
            .map { it.photoBadgeConfig.confirmationDialog.isEnabled }

        showConfirmationDialog = shouldShowConfirmationDialog.switchIfTrueOrEmpty { successfulVerificationSubject }

        screenData = profileRepository.getCurrentProfile()
            .subscribeOn(Schedulers.io())
            .filterValue()
            .map { ScreenData(profilePhotoUrl = it.profilePicSquare) }
    }

    fun dismiss() {
        dismissSubject.emit()
    }

    fun onSuccessfulVerification(result: VerificationSuccessResult) {
        // Success is published before dismiss, so the confirmation stream has its value before the
        // dialog is asked to close.
        successfulVerificationSubject.onNext(result.expiresAt.toOption())
        dismiss()
    }
}
