/*
 * Wraps a geocoder Address so that lists show its first address line.
 */
package sns.places.geocoder

import android.location.Address

data class GeoResultItem(val address: Address) {
    override fun toString(): String {
        return address.getAddressLine(0)
    }
}
