/*
 * Declares a Dagger component that supplies geocoder-based places and needs a location manager
 * given through its builder.
 */
package sns.places.geocoder

import io.wondrous.sns.di.FromBuilder
import io.wondrous.sns.location.SnsLocationManager
import io.wondrous.sns.places.SnsPlacesComponent
import kotlin.jvm.JvmStatic

interface GeocoderPlacesComponent : SnsPlacesComponent {

    interface Builder {
        fun locationManager(@FromBuilder locationManager: SnsLocationManager): Builder

        fun build(): GeocoderPlacesComponent
    }

    companion object {
        const val TAG = "GeocoderPlacesComponent"

        @JvmStatic
        fun builder(): GeocoderPlacesComponent.Builder = DaggerGeocoderPlacesComponent.builder()
    }
}
