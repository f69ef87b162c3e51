/*
 * Builds the "my details" edit graph. The builder collects six inputs, and build rejects a missing
 * profile repository, config repository or formatters component. The inputs go into one component
 * instance that stores them unchanged. createMyDetailsFragment then assembles the fragment from
 * fresh factories on every call, so nothing is cached between fragments.
 */
package io.wondrous.sns.profile.edit.details;

import androidx.fragment.app.FragmentFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.places.SnsPlacesComponent;
import io.wondrous.sns.socialmedia.SnsSocialMediaNavigator;
import io.wondrous.sns.theme.SnsTheme;

import java.util.Collections;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import sns.androidx.fragment.SnsFragmentFactory;
import sns.profile.view.formatter.SnsProfileFormattersComponent;
import unnamed.ViewModelFactory;

/**
 * The "my details" graph (see {@link ProfileEditMyDetailsComponent}): each fragment gets its own
 * view model factory and a fragment factory holding the edit pages built from the same
 * repositories, theme and formatters.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerProfileEditMyDetailsComponent {
  private DaggerProfileEditMyDetailsComponent() {
  }

  public static ProfileEditMyDetailsComponent.Builder builder() {
    return new Builder();
  }

  // theme, placesComponent and socialMediaNavigator accept null and are not checked at build; the
  // other three setters throw at once on null.
  private static final class Builder implements ProfileEditMyDetailsComponent.Builder {
    private SnsTheme theme;

    private SnsProfileRepository profileRepository;

    private ConfigRepository configRepository;

    private SnsPlacesComponent placesComponent;

    private SnsProfileFormattersComponent formattersComponent;

    private SnsSocialMediaNavigator socialMediaNavigator;

    @Override
    public Builder theme(SnsTheme theme) {
      this.theme = theme;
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
    public Builder placesComponent(SnsPlacesComponent component) {
      this.placesComponent = component;
      return this;
    }

    @Override
    public Builder formattersComponent(SnsProfileFormattersComponent snsProfileFormattersComponent) {
      this.formattersComponent = Preconditions.checkNotNull(snsProfileFormattersComponent);
      return this;
    }

    @Override
    public Builder socialMediaNavigator(SnsSocialMediaNavigator navigator) {
      this.socialMediaNavigator = navigator;
      return this;
    }

    @Override
    public ProfileEditMyDetailsComponent build() {
      // Each check throws IllegalStateException naming the class when that setter was never
      // called.
      Preconditions.checkBuilderRequirement(profileRepository, SnsProfileRepository.class);
      Preconditions.checkBuilderRequirement(configRepository, ConfigRepository.class);
      Preconditions.checkBuilderRequirement(formattersComponent, SnsProfileFormattersComponent.class);
      return new ProfileEditMyDetailsComponentImpl(formattersComponent, theme, profileRepository, configRepository, placesComponent, socialMediaNavigator);
    }
  }

  private static final class ProfileEditMyDetailsComponentImpl implements ProfileEditMyDetailsComponent {
    private final SnsProfileFormattersComponent formattersComponent;

    private final SnsTheme theme;

    private final SnsProfileRepository profileRepository;

    private final ConfigRepository configRepository;

    private final SnsPlacesComponent placesComponent;

    private final SnsSocialMediaNavigator socialMediaNavigator;

    private ProfileEditMyDetailsComponentImpl(SnsProfileFormattersComponent formattersComponentParam,
        SnsTheme themeParam, SnsProfileRepository profileRepositoryParam,
        ConfigRepository configRepositoryParam, SnsPlacesComponent placesComponentParam,
        SnsSocialMediaNavigator socialMediaNavigatorParam) {
      this.formattersComponent = formattersComponentParam;
      this.theme = themeParam;
      this.profileRepository = profileRepositoryParam;
      this.configRepository = configRepositoryParam;
      this.placesComponent = placesComponentParam;
      this.socialMediaNavigator = socialMediaNavigatorParam;
    }

    private SnsTheme snsTheme() {
      // A null result from the module's provides throws here, so the fragment never gets a null
      // theme even though the builder accepts one.
      return Preconditions.checkNotNullFromProvides(ProfileEditMyDetailsModule.INSTANCE.provides(theme));
    }

    private ProfileEditMyDetailsViewModel profileEditMyDetailsViewModel() {
      // Each call builds a new view model from the two repositories.
      return new ProfileEditMyDetailsViewModel(configRepository, profileRepository);
    }

    private ViewModelProvider.Factory viewModelFactory() {
      // The lambda defers building the view model until the factory asks for it.
      Provider<ViewModel> viewModelProvider = () -> profileEditMyDetailsViewModel();
      return new ViewModelFactory(viewModelProvider);
    }

    private SnsFragmentFactory modulesFactory() {
      // The modules factory gets the same repositories and theme as the fragment, plus a new
      // ProfileEditMyDetailsModulesProvider over the config repository; placesComponent may be
      // null here.
      return Preconditions.checkNotNullFromProvides(ProfileEditMyDetailsModule.INSTANCE.providesModulesFactory(
          profileRepository, configRepository, snsTheme(), placesComponent,
          new ProfileEditMyDetailsModulesProvider(configRepository), formattersComponent));
    }

    private FragmentFactory fragmentFactory() {
      // The module's fragment factory takes a set of factories; here the set holds exactly one.
      return Preconditions.checkNotNullFromProvides(ProfileEditMyDetailsModule.INSTANCE.providesFragmentFactory(
          Collections.singleton(modulesFactory())));
    }

    @Override
    public ProfileEditMyDetailsFragment createMyDetailsFragment() {
      // The fragment factory and navigator are set on the new fragment before it is returned, so
      // they are in place before it is attached; the navigator may be null.
      ProfileEditMyDetailsFragment fragment = new ProfileEditMyDetailsFragment(viewModelFactory(), snsTheme());
      fragment.setFragmentFactory(fragmentFactory());
      fragment.socialMediaNavigator = socialMediaNavigator;
      return fragment;
    }
  }
}
