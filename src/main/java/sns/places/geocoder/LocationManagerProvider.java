/*
 * Passes a location manager through GeocoderPlacesModule.providesLocationManager and throws if the
 * module returns null; the geocoder component calls this before building a locator.
 */
package sns.places.geocoder;

import io.wondrous.sns.location.SnsLocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class LocationManagerProvider implements Factory<SnsLocationManager> {
  public static SnsLocationManager provideLocationManager(SnsLocationManager locationManager) {
    return Preconditions.checkNotNullFromProvides(GeocoderPlacesModule.providesLocationManager(locationManager));
  }
}
