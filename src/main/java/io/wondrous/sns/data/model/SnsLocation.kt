package io.wondrous.sns.data.model

import java.io.Serializable

/**
 * A place: [country] code, [state] code, [city] name and, when known, its [coordinates].
 * [NONE] stands for "no location".
 */
data class SnsLocation(
    val country: String? = null,
    val state: String? = null,
    val city: String? = null,
    val coordinates: Coordinates? = null
) : Serializable {

    data class Coordinates(
        val latitude: Double,
        val longitude: Double
    ) : Serializable

    /**
     * A location is complete enough to be saved when it names a country and a city.
     */
    fun isMinRequiredFieldsSet(): Boolean = !country.isNullOrBlank() && !city.isNullOrBlank()

    companion object {

        @JvmField
        val NONE = SnsLocation()
    }
}

/**
 * The location as shown to users: the city with the state, or with the country when there is no
 * state, e.g. "Austin, TX"; empty when nothing is known.
 */
fun asString(location: SnsLocation): String =
    listOf(location.city, location.state ?: location.country)
        .filterNot { it.isNullOrBlank() }
        .joinToString(", ")
