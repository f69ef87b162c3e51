/*
 * Converts an Android geocoder Address into an SnsLocation. It takes the country code, the
 * locality, coordinates only when both latitude and longitude are set, and a two-letter state
 * code.
 */
package sns.places.geocoder

import android.location.Address

import io.wondrous.sns.data.model.SnsLocation

import java.util.Locale

private fun Address.toLocationCoordinates(): SnsLocation.Coordinates? {
    return if (hasLatitude() && hasLongitude()) {
        SnsLocation.Coordinates(latitude, longitude)
    } else {
        null
    }
}

fun Address?.toSnsLocation(): SnsLocation {
    return when (this) {
        // A null address maps to SnsLocation.NONE rather than null.
        null -> SnsLocation.NONE
        else -> SnsLocation(
            country = countryCode,
            state = toUsStateCode(),
            city = locality,
            coordinates = toLocationCoordinates()
        )
    }
}

/**
 * Returns adminArea when it is already two characters. Otherwise, for US addresses only, it takes
 * the text between "<locality>, " and " <postal>, USA" in the first address line; for example,
 * "Austin, TX 78701, USA" gives TX.
 */
private fun Address.toUsStateCode(): String? {
    adminArea?.let {
        if (it.length == 2) {
            return adminArea
        }
    }

    if (countryCode != "US") {
        return null
    }

    val location = getAddressLine(0)
    if (location != null) {
        val expectedPrefix = "$locality, "
        // Without a postal code, the suffix is just ", USA".
        val expectedSuffix = postalCode?.let { " $postalCode, USA"} ?: ", USA"
        if (location.startsWith(expectedPrefix) && location.endsWith(expectedSuffix)) {
            location
                .substring(expectedPrefix.length, location.length - expectedSuffix.length)
                .also {
                    // Only a middle part of exactly two characters counts, and it is uppercased
                    // with Locale.US.
                    if (it.length == 2) {
                        return it.uppercase(Locale.US)
                    }
                }
        }
    }
    return null
}
