/*
 * Parcelable intro dialog args that hold only shouldTrack; DEFAULT turns tracking off.
 */
package io.wondrous.sns.verification.photo

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class PhotoVerificationIntroDialogArgs(
    val shouldTrack: Boolean
): Parcelable {
    companion object {
        val DEFAULT = PhotoVerificationIntroDialogArgs(shouldTrack = false)
    }
}
