package com.selvetor.verification.zoom.di;

import com.selvetor.verification.VerificationRepository;
import com.selvetor.verification.api.VerificationHostApi;
import com.selvetor.verification.navigation.VerificationNavigator;
import com.selvetor.verification.zoom.model.ZoomUiCustomization;

import io.wondrous.sns.api.tmg.verification.TmgVerificationApi;
import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import unnamed.NonNullChecker;
import unnamed.ScopedProvider;
import unnamed.TmgVerificationRepositoryFactory;
import unnamed.ZoomDevModeProvider;
import unnamed.ZoomNavigatorFactory;
import unnamed.cs5;
import unnamed.r84;

/**
 * Holder for the Zoom verification component; it cannot be instantiated, and components are
 * obtained only through builder().
 */
public final class DaggerZoomVerification {
  private DaggerZoomVerification() {
  }

  public static ZoomVerificationComponent.Builder builder() {
    return new Builder();
  }

  private static final class ZoomVerificationComponentImpl implements ZoomVerificationComponent {
    private final ZoomVerificationComponentImpl zoomVerificationComponentImpl = this;

    private Provider apiProvider;

    private Provider hostApiProvider;

    private Provider configRepositoryProvider;

    private Provider repositoryProvider;

    private Provider customizationProvider;

    private Provider developmentModeProvider;

    private Provider zoomDevModeProvider;

    private Provider navigatorProvider;

    private ZoomVerificationComponentImpl(ConfigRepository configRepositoryParam,
        TmgVerificationApi apiParam, ZoomUiCustomization customizationParam,
        VerificationHostApi hostApiParam, Boolean developmentModeParam) {
      initialize(configRepositoryParam, apiParam, customizationParam, hostApiParam, developmentModeParam);

    }

    /**
     * Order matters: the api, host api and config providers must exist before the repository
     * factory uses them, and the customization and dev-mode providers must exist before the
     * navigator factory.
     */
    private void initialize(final ConfigRepository configRepositoryParam,
        final TmgVerificationApi apiParam, final ZoomUiCustomization customizationParam,
        final VerificationHostApi hostApiParam, final Boolean developmentModeParam) {
      this.apiProvider = cs5.a(apiParam);
      this.hostApiProvider = cs5.a(hostApiParam);
      // The config provider is cast to r84 to match the repository factory's parameter; a provider
      // of another type would fail here with ClassCastException.
      r84 configRepositoryFactory = (r84) (this.configRepositoryProvider = cs5.a(configRepositoryParam));
      // Only the repository and navigator go through ScopedProvider.of; the other providers are
      // passed on unwrapped.
      this.repositoryProvider = ScopedProvider.of(TmgVerificationRepositoryFactory.create(apiProvider, hostApiProvider, configRepositoryFactory));
      this.customizationProvider = cs5.a(customizationParam);
      // developmentModeParam may be null because the builder never requires it, and it is the only
      // input wrapped with cs5.b.
      ZoomDevModeProvider devModeFactory = (ZoomDevModeProvider) (this.zoomDevModeProvider =
          ZoomDevModeProvider.create(this.developmentModeProvider = cs5.b(developmentModeParam)));
      this.navigatorProvider = ScopedProvider.of(ZoomNavigatorFactory.create(customizationProvider, devModeFactory));
    }

    @Override
    public VerificationNavigator navigator() {
      return (VerificationNavigator) navigatorProvider.get();
    }

    @Override
    public VerificationRepository repository() {
      return (VerificationRepository) repositoryProvider.get();
    }
  }

  private static final class Builder implements ZoomVerificationComponent.Builder {
    private TmgVerificationApi api;

    private ConfigRepository configRepository;

    private ZoomUiCustomization customization;

    private VerificationHostApi hostApi;

    private Boolean developmentMode;

    @Override
    public Builder api(TmgVerificationApi apiParam) {
      this.api = NonNullChecker.requireNonNull(apiParam);
      return this;
    }

    @Override
    public Builder configRepository(ConfigRepository configRepositoryParam) {
      this.configRepository = NonNullChecker.requireNonNull(configRepositoryParam);
      return this;
    }

    /**
     * Every input except developmentMode must be set; configRepository is checked first, so it is
     * the one reported when several are missing.
     */
    @Override
    public ZoomVerificationComponent build() {
      NonNullChecker.requireSet(configRepository, ConfigRepository.class);
      NonNullChecker.requireSet(api, TmgVerificationApi.class);
      NonNullChecker.requireSet(customization, ZoomUiCustomization.class);
      NonNullChecker.requireSet(hostApi, VerificationHostApi.class);
      return new ZoomVerificationComponentImpl(configRepository, api, customization, hostApi, developmentMode);
    }

    @Override
    public Builder customization(ZoomUiCustomization customizationParam) {
      this.customization = NonNullChecker.requireNonNull(customizationParam);
      return this;
    }

    @Override
    public Builder hostApi(VerificationHostApi hostApiParam) {
      this.hostApi = NonNullChecker.requireNonNull(hostApiParam);
      return this;
    }

    /**
     * Unlike the other setters there is no null check, so null is stored and passed through to the
     * component.
     */
    @Override
    public Builder useDevelopmentMode(Boolean developmentModeParam) {
      this.developmentMode = developmentModeParam;
      return this;
    }
  }
}
