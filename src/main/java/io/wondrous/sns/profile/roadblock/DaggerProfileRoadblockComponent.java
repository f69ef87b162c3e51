/*
 * Builds the roadblock dependency graph from five supplied inputs and uses it to inject the
 * roadblock dialog fragment. Callers get a Builder from builder(), pass the inputs, then call
 * build(), which checks the three required ones. The implementation keeps the inputs as given and
 * derives the fragment factory and theme only when inject runs.
 */
package io.wondrous.sns.profile.roadblock;

import androidx.fragment.app.FragmentFactory;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.places.SnsPlacesComponent;
import io.wondrous.sns.theme.SnsTheme;

import java.util.Collections;

import dagger.internal.Preconditions;

import sns.profile.view.formatter.SnsProfileFormattersComponent;

/**
 * The profile roadblock's graph (see {@link ProfileRoadblockComponent}). The places component and
 * the theme are optional; every injection builds its fragment factory anew.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerProfileRoadblockComponent {
  private DaggerProfileRoadblockComponent() {
  }

  // Each call returns a fresh, empty builder.
  public static ProfileRoadblockComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements ProfileRoadblockComponent.Builder {
    private SnsPlacesComponent placesComponent;

    private SnsProfileFormattersComponent formattersComponent;

    private SnsProfileRepository profileRepository;

    private ConfigRepository configRepository;

    private SnsTheme theme;

    /**
     * Unlike the required setters, there is no null check here; a null places component is passed
     * through to the modules factory.
     */
    @Override
    public Builder placesComponent(SnsPlacesComponent placesComponent) {
      this.placesComponent = placesComponent;
      return this;
    }

    @Override
    public Builder formattersComponent(SnsProfileFormattersComponent component) {
      // Null is rejected immediately, so build() can only find a required input missing if its
      // setter was never called.
      this.formattersComponent = Preconditions.checkNotNull(component);
      return this;
    }

    @Override
    public Builder profileRepository(SnsProfileRepository profileRepository) {
      this.profileRepository = Preconditions.checkNotNull(profileRepository);
      return this;
    }

    @Override
    public Builder configRepository(ConfigRepository configRepository) {
      this.configRepository = Preconditions.checkNotNull(configRepository);
      return this;
    }

    @Override
    public Builder theme(SnsTheme theme) {
      // May be null; bindsTheme receives whatever was stored.
      this.theme = theme;
      return this;
    }

    @Override
    public ProfileRoadblockComponent build() {
      // Throws if any of the three required setters was skipped; places and theme are not checked.
      Preconditions.checkBuilderRequirement(formattersComponent, SnsProfileFormattersComponent.class);
      Preconditions.checkBuilderRequirement(profileRepository, SnsProfileRepository.class);
      Preconditions.checkBuilderRequirement(configRepository, ConfigRepository.class);
      return new ProfileRoadblockComponentImpl(placesComponent, formattersComponent, profileRepository, configRepository, theme);
    }
  }

  private static final class ProfileRoadblockComponentImpl extends ProfileRoadblockComponent {
    private final SnsPlacesComponent placesComponent;

    private final SnsProfileFormattersComponent formattersComponent;

    private final SnsProfileRepository profileRepository;

    private final ConfigRepository configRepository;

    private final SnsTheme theme;

    private ProfileRoadblockComponentImpl(SnsPlacesComponent placesComponentParam,
        SnsProfileFormattersComponent formattersComponentParam,
        SnsProfileRepository profileRepositoryParam, ConfigRepository configRepositoryParam,
        SnsTheme themeParam) {
      this.placesComponent = placesComponentParam;
      this.formattersComponent = formattersComponentParam;
      this.profileRepository = profileRepositoryParam;
      this.configRepository = configRepositoryParam;
      this.theme = themeParam;
    }

    private SnsTheme snsTheme() {
      return RoadblockModule.bindsTheme(theme);
    }

    /**
     * Rebuilt on each call: a new modules provider, a new modules factory wrapped in a one-element
     * set, and a new fragment factory over that set, with the theme resolved again through
     * snsTheme().
     */
    private FragmentFactory fragmentFactory() {
      return RoadblockModule.INSTANCE.providesFragmentFactory(Collections.singleton(
          RoadblockModule.INSTANCE.providesModulesFactory(profileRepository, configRepository, snsTheme(), placesComponent,
              new ProfileRoadblockModulesProvider(profileRepository, configRepository), formattersComponent)));
    }

    @Override
    public SnsPlacesComponent placesComponent() {
      // Returns the places component exactly as given to the builder, possibly null.
      return placesComponent;
    }

    // The component's inject is internal to the Kotlin module, hence the module suffix.
    @Override
    public void inject$belranix(SnsProfileRoadblockDialogFragment fragment) {
      // The theme goes through snsTheme() twice per injection, once inside fragmentFactory() and
      // once for this field.
      fragment.fragmentFactory = fragmentFactory();
      fragment.roadblockTheme = snsTheme();
    }
  }
}
