package sns.places.geocoder;

import io.wondrous.sns.places.SnsPlacesUiNavigator;

import unnamed.Factory;
import unnamed.NonNullChecker;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UiNavigatorProvider implements Factory<SnsPlacesUiNavigator> {
  @Override
  public SnsPlacesUiNavigator get() {
    return provideUiNavigator();
  }

  // Takes no inputs; a null navigator from the module fails here.
  public static SnsPlacesUiNavigator provideUiNavigator() {
    return NonNullChecker.checkNotNullFromProvides(GeocoderPlacesModule.providesUiNavigator());
  }
}
