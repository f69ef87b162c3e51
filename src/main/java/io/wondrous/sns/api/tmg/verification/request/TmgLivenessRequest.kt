/*
 * Body of a liveness call: the provider name plus the face-scan data, serialized by Gson.
 */
package io.wondrous.sns.api.tmg.verification.request

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.verification.model.FaceMapData

data class TmgLivenessRequest(
    @SerializedName(value = "provider")
    val provider: String,
    @SerializedName(value = "data")
    val data: FaceMapData
)
