/*
 * Carries a user warning's id, type, source and reference id as an Android Parcelable value.
 */
package io.wondrous.sns.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserWarningAcknowledgeData(
    val warningId: Int,
    val type: String,
    val source: String,
    val referenceId: String
) : Parcelable
