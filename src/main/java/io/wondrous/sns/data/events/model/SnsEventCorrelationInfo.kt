package io.wondrous.sns.data.events.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Ties an event to what led to it: the id and the source of the earlier event.
 */
@Parcelize
data class SnsEventCorrelationInfo(
    @SerializedName("id") val id: String?,
    @SerializedName("source") val source: String?
) : Parcelable
