package sns.places.geocoder;

import io.wondrous.sns.location.SnsLocationManager;

import unnamed.Factory;
import unnamed.NonNullChecker;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class LocationManagerProvider implements Factory<SnsLocationManager> {
  public static SnsLocationManager provideLocationManager(SnsLocationManager locationManager) {
    // The manager is passed through the module, and a null result fails here.
    return NonNullChecker.checkNotNullFromProvides(GeocoderPlacesModule.providesLocationManager(locationManager));
  }
}
