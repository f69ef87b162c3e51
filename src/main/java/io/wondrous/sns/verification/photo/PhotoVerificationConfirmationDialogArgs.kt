/*
 * Parcelable confirmation-dialog arguments, where expirationDays may be omitted and then stays
 * null.
 */
package io.wondrous.sns.verification.photo

import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@Parcelize
data class PhotoVerificationConfirmationDialogArgs(
    val expirationDays: Int? = null
) : Parcelable
