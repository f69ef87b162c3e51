/*
 * A Dagger factory for the location module's places component. Each get() reads the builder's
 * component from the provider and passes it to the module's providesPlacesComponent. The module's
 * choice is returned after a not-null check.
 */
package unnamed;

import io.wondrous.sns.places.SnsPlacesComponent;

import javax.inject.Provider;

import sns.profile.edit.page.module.location.ProfileEditLocationModule;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Provides the places component of the location module: the builder's, or a new Geocoder one
 * when the builder was given none.
 */
public final class LocationPlacesFactory implements Factory<SnsPlacesComponent> {
    private final Provider<SnsPlacesComponent> builderComponentProvider;

    public LocationPlacesFactory(Provider<SnsPlacesComponent> builderComponentProvider) {
        this.builderComponentProvider = builderComponentProvider;
    }

    public static LocationPlacesFactory create(Provider<SnsPlacesComponent> builderComponentProvider) {
        return new LocationPlacesFactory(builderComponentProvider);
    }

    public static SnsPlacesComponent providesPlacesComponent(SnsPlacesComponent builderComponent) {
        // Dagger's checkNotNullFromProvides throws a NullPointerException when the module returns
        // null. So get() either yields a component or fails here, never handing null on.
        return Preconditions.checkNotNullFromProvides(ProfileEditLocationModule.Companion.providesPlacesComponent(builderComponent));
    }

    @Override
    public SnsPlacesComponent get() {
        return providesPlacesComponent(builderComponentProvider.get());
    }
}
