/*
 * Reads GeocoderPlacesComponent.Companion in a static initializer and hands out component builders
 * through that companion's builder().
 */
package unnamed;

import sns.places.geocoder.GeocoderPlacesComponent;

public abstract class GeocoderPlacesFactory {
    static {
        GeocoderPlacesComponent.Companion companion = GeocoderPlacesComponent.Companion;
    }

    public static GeocoderPlacesComponent.Builder builder() {
        return GeocoderPlacesComponent.Companion.builder();
    }
}
