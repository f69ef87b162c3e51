/*
 * Face-scan payload sent inside a liveness request, with Gson names for the JSON keys.
 */
package io.wondrous.sns.api.tmg.verification.model

import com.google.gson.annotations.SerializedName

data class FaceMapData(
    @SerializedName(value = "faceMap")
    val faceMapHash: String,
    @SerializedName(value = "auditTrailImages")
    val auditTrails: Array<String>,
    @SerializedName(value = "idScan")
    val idScan: String? = null,
    @SerializedName(value = "idPhotoFront")
    val photoIdFront: String? = null,
    @SerializedName(value = "idPhotoBack")
    val photoIdBack: String? = null
)
