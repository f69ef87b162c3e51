/*
 * Supplies the confirmation dialog's screen data and its dismiss signal. screenData pairs the
 * expiration days from the args with the current profile's square picture URL, and it subscribes
 * to the profile on the io scheduler.
 */
package io.wondrous.sns.verification.photo

import androidx.lifecycle.ViewModel

import com.meetme.utils.rxjava.emit

import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.rx.filterValue

import javax.inject.Inject

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class PhotoVerificationConfirmationViewModel @Inject constructor(
    profileRepository: SnsProfileRepository,
    args: PhotoVerificationConfirmationDialogArgs
): ViewModel() {

    data class ScreenData(
        val expirationDays: Int?,
        val profilePhotoUrl: String? = null)

    val screenData = profileRepository
        .getCurrentProfile()
        .subscribeOn(Schedulers.io())
        .filterValue()
        .map { profile ->
            ScreenData(
                expirationDays = args.expirationDays,
                profilePhotoUrl = profile.profilePicSquare
            )
        }

    /**
     * A PublishSubject drops events sent while nothing is subscribed. It is exposed below only as
     * an Observable, so outside code cannot emit.
     */
    private val dismissSubject = PublishSubject.create<Unit>()
    val dismiss: Observable<Unit> = dismissSubject

    fun dismiss() = dismissSubject.emit()
}
