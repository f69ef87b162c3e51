/*
 * Wires the zoom verification component from its inputs. A builder collects a TmgVerificationApi,
 * ConfigRepository, ZoomUiCustomization and VerificationHostApi, plus an optional development-mode
 * flag, and build() checks the four required ones before constructing the component. The component
 * wraps each input in an InstanceFactory provider. The api, host api and config providers feed
 * TmgVerificationRepositoryFactory, and the customization and dev-mode providers (the latter
 * through ZoomDevModeProvider) feed ZoomNavigatorFactory. The repository and navigator are wrapped
 * in DoubleCheck, so one component instance hands out a single repository and a single navigator,
 * each created on first request.
 */
package com.selvetor.verification.zoom.di;

import com.selvetor.verification.VerificationRepository;
import com.selvetor.verification.api.VerificationHostApi;
import com.selvetor.verification.navigation.VerificationNavigator;
import com.selvetor.verification.zoom.model.ZoomUiCustomization;

import io.wondrous.sns.api.tmg.verification.TmgVerificationApi;
import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import unnamed.TmgVerificationRepositoryFactory;
import unnamed.ZoomDevModeProvider;
import unnamed.ZoomNavigatorFactory;
import dagger.internal.InstanceFactory;
import dagger.internal.Factory;

public final class DaggerZoomVerification {
  /**
   * The private constructor leaves builder() as the only entry point.
   */
  private DaggerZoomVerification() {
  }

  /**
   * Each call returns a fresh Builder, so builders are never shared between components.
   */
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

    /**
     * The constructor only forwards to initialize, where the order matters because later factories
     * receive providers created earlier.
     */
    private ZoomVerificationComponentImpl(ConfigRepository configRepositoryParam,
        TmgVerificationApi apiParam, ZoomUiCustomization customizationParam,
        VerificationHostApi hostApiParam, Boolean developmentModeParam) {
      initialize(configRepositoryParam, apiParam, customizationParam, hostApiParam, developmentModeParam);

    }

    private void initialize(final ConfigRepository configRepositoryParam,
        final TmgVerificationApi apiParam, final ZoomUiCustomization customizationParam,
        final VerificationHostApi hostApiParam, final Boolean developmentModeParam) {
      // The api and host api providers must exist before the repository factory below is created,
      // since it is handed these exact fields.
      this.apiProvider = InstanceFactory.create(apiParam);
      this.hostApiProvider = InstanceFactory.create(hostApiParam);
      // The config provider is cast to Factory to match the repository factory's parameter; a provider
      // of another type would fail here with ClassCastException.
      Factory configRepositoryFactory = (Factory) (this.configRepositoryProvider = InstanceFactory.create(configRepositoryParam));
      // Only the repository and navigator go through DoubleCheck.provider; the other providers are
      // passed on unwrapped.
      this.repositoryProvider = DoubleCheck.provider(TmgVerificationRepositoryFactory.create(apiProvider, hostApiProvider, configRepositoryFactory));
      this.customizationProvider = InstanceFactory.create(customizationParam);
      // developmentModeParam may be null because the builder never requires it, and it is the only
      // input wrapped with InstanceFactory.createNullable.
      ZoomDevModeProvider devModeFactory = (ZoomDevModeProvider) (this.zoomDevModeProvider =
          ZoomDevModeProvider.create(this.developmentModeProvider = InstanceFactory.createNullable(developmentModeParam)));
      // The navigator is not built here; the DoubleCheck wrapper creates it on the first
      // navigator() call and returns the cached instance afterwards.
      this.navigatorProvider = DoubleCheck.provider(ZoomNavigatorFactory.create(customizationProvider, devModeFactory));
    }

    @Override
    public VerificationNavigator navigator() {
      // The provider is raw, so this cast relies on ZoomNavigatorFactory yielding a
      // VerificationNavigator.
      return (VerificationNavigator) navigatorProvider.get();
    }

    @Override
    public VerificationRepository repository() {
      // The first call builds the repository from the api, host api and config providers, and
      // every later call on this component returns that same instance.
      return (VerificationRepository) repositoryProvider.get();
    }
  }

  /**
   * The required setters reject null right away through checkNotNull, so a missing required value
   * can only come from never calling its setter, which build() detects.
   */
  private static final class Builder implements ZoomVerificationComponent.Builder {
    private TmgVerificationApi api;

    private ConfigRepository configRepository;

    private ZoomUiCustomization customization;

    private VerificationHostApi hostApi;

    private Boolean developmentMode;

    @Override
    public Builder api(TmgVerificationApi apiParam) {
      this.api = Preconditions.checkNotNull(apiParam);
      return this;
    }

    @Override
    public Builder configRepository(ConfigRepository configRepositoryParam) {
      this.configRepository = Preconditions.checkNotNull(configRepositoryParam);
      return this;
    }

    @Override
    public ZoomVerificationComponent build() {
      // Each check throws IllegalStateException naming the class of a required input that was
      // never set, and the checks run in this order. For example, if both config and api are
      // missing, ConfigRepository is the one reported.
      Preconditions.checkBuilderRequirement(configRepository, ConfigRepository.class);
      Preconditions.checkBuilderRequirement(api, TmgVerificationApi.class);
      Preconditions.checkBuilderRequirement(customization, ZoomUiCustomization.class);
      Preconditions.checkBuilderRequirement(hostApi, VerificationHostApi.class);
      return new ZoomVerificationComponentImpl(configRepository, api, customization, hostApi, developmentMode);
    }

    @Override
    public Builder customization(ZoomUiCustomization customizationParam) {
      this.customization = Preconditions.checkNotNull(customizationParam);
      return this;
    }

    @Override
    public Builder hostApi(VerificationHostApi hostApiParam) {
      this.hostApi = Preconditions.checkNotNull(hostApiParam);
      return this;
    }

    @Override
    public Builder useDevelopmentMode(Boolean developmentModeParam) {
      // No null check here, so null or an unset flag reaches the component, which wraps it with
      // InstanceFactory.createNullable.
      this.developmentMode = developmentModeParam;
      return this;
    }
  }
}
