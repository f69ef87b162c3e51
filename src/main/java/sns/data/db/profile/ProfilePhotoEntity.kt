/*
 * Gson-mapped photo with square and large image strings; id defaults to null when omitted.
 */
package sns.data.db.profile

import com.google.gson.annotations.SerializedName

data class ProfilePhotoEntity(
    @SerializedName("square")
    val square: String?,
    @SerializedName("large")
    val large: String?,
    @SerializedName("id")
    val id: String? = null
)
