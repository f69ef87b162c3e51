/*
 * Supplies the geocoder-backed places dependencies: a location manager from the builder or a no-op
 * fallback, a locator wrapping that manager, and a UI navigator.
 */
package sns.places.geocoder

import io.wondrous.sns.di.FromBuilder
import io.wondrous.sns.location.NoopLocationManager
import io.wondrous.sns.location.SnsLocationManager
import io.wondrous.sns.places.SnsPlacesLocator
import io.wondrous.sns.places.SnsPlacesUiNavigator

object GeocoderPlacesModule {

    @JvmStatic
    fun providesLocationManager(@FromBuilder locationManager: SnsLocationManager?): SnsLocationManager {
        // A null builder value becomes NoopLocationManager, so dependents never get null.
        return locationManager ?: NoopLocationManager
    }

    @JvmStatic
    fun providesPlacesLocator(locationManager: SnsLocationManager): SnsPlacesLocator {
        return GeocoderPlacesLocator(locationManager)
    }

    @JvmStatic
    fun providesUiNavigator(): SnsPlacesUiNavigator {
        return GeocoderPlacesUiNavigator()
    }
}
