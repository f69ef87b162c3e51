/*
 * Builds an SnsPlacesLocator from a location manager via
 * GeocoderPlacesModule.providesPlacesLocator, and throws if the module returns null instead of
 * letting null reach callers.
 */
package sns.places.geocoder;

import io.wondrous.sns.location.SnsLocationManager;
import io.wondrous.sns.places.SnsPlacesLocator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class PlacesLocatorProvider implements Factory<SnsPlacesLocator> {
  public static SnsPlacesLocator providePlacesLocator(SnsLocationManager locationManager) {
    return Preconditions.checkNotNullFromProvides(GeocoderPlacesModule.providesPlacesLocator(locationManager));
  }
}
