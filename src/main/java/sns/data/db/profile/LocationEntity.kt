/*
 * Holds a profile location that Gson reads from the JSON keys country, state, city, latitude and
 * longitude; every field is nullable and defaults to null.
 */
package sns.data.db.profile

import androidx.annotation.Size
import com.google.gson.annotations.SerializedName

data class LocationEntity(
    @SerializedName("country")
    @Size(2)
    val country: String? = null,
    @SerializedName("state")
    @Size(min = 0, max = 2)
    val state: String? = null,
    @SerializedName("city")
    val city: String? = null,
    @SerializedName("latitude")
    val latitude: Double? = null,
    @SerializedName("longitude")
    val longitude: Double? = null
) {
    companion object {
        const val COUNTRY = "country"
        const val STATE = "state"
        const val CITY = "city"
        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"
    }
}
