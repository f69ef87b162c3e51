/*
 * Parcelize generates the Parcelable code for an optional source and view UUID.
 */
package io.wondrous.sns.data.model

import android.os.Parcelable
import java.util.UUID
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductTrackingInfo(
    val source: String? = null,
    val viewId: UUID? = null
) : Parcelable
