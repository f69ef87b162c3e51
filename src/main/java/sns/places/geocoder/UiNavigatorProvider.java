/*
 * Supplies the geocoder SnsPlacesUiNavigator from GeocoderPlacesModule and throws on a null
 * result; get and the static method give the same result.
 */
package sns.places.geocoder;

import io.wondrous.sns.places.SnsPlacesUiNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UiNavigatorProvider implements Factory<SnsPlacesUiNavigator> {
  @Override
  public SnsPlacesUiNavigator get() {
    return provideUiNavigator();
  }

  public static SnsPlacesUiNavigator provideUiNavigator() {
    return Preconditions.checkNotNullFromProvides(GeocoderPlacesModule.providesUiNavigator());
  }
}
