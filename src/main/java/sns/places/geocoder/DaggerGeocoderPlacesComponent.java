/*
 * Builds the geocoder places graph from one SnsLocationManager. The component exposes a places
 * locator built from that manager and a UI navigator that needs no inputs. Each accessor goes
 * through a static provider that calls GeocoderPlacesModule and rejects a null result, and nothing
 * is cached between calls.
 */
package sns.places.geocoder;

import io.wondrous.sns.location.SnsLocationManager;
import io.wondrous.sns.places.SnsPlacesLocator;
import io.wondrous.sns.places.SnsPlacesUiNavigator;

@SuppressWarnings("unchecked")
public final class DaggerGeocoderPlacesComponent {
  private DaggerGeocoderPlacesComponent() {
  }

  public static GeocoderPlacesComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements GeocoderPlacesComponent.Builder {
    private SnsLocationManager locationManager;

    /**
     * No null check, and build has no requirement check, so a missing manager only fails later if
     * GeocoderPlacesModule.providesLocationManager returns null.
     */
    @Override
    public Builder locationManager(SnsLocationManager locationManager) {
      this.locationManager = locationManager;
      return this;
    }

    @Override
    public GeocoderPlacesComponent build() {
      return new GeocoderPlacesComponentImpl(locationManager);
    }
  }

  private static final class GeocoderPlacesComponentImpl implements GeocoderPlacesComponent {
    private final SnsLocationManager locationManager;

    private final GeocoderPlacesComponentImpl self = this;

    private GeocoderPlacesComponentImpl(SnsLocationManager locationManager) {

      this.locationManager = locationManager;

    }

    /**
     * Runs the stored manager through the module on each call, so a null stored manager reaches
     * the module unchanged.
     */
    private SnsLocationManager provideLocationManager() {
      return LocationManagerProvider.provideLocationManager(locationManager);
    }

    @Override
    public SnsPlacesLocator locator() {
      // The module is called again on every locator() call; whether the same locator comes back
      // depends on the module.
      return PlacesLocatorProvider.providePlacesLocator(provideLocationManager());
    }

    @Override
    public SnsPlacesUiNavigator navigator() {
      return UiNavigatorProvider.provideUiNavigator();
    }
  }
}
