/*
 * Gson-mapped badge: a type string and a Long grant_date.
 */
package sns.data.db.profile

import com.google.gson.annotations.SerializedName

data class VerificationBadgeEntity(
    @SerializedName("type")
    val type: String,
    @SerializedName("grant_date")
    val grantDate: Long
)
