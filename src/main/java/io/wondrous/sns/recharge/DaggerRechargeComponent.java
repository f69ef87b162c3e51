/*
 * Wires the recharge screens. The builder insists on both a data component and a logger, and
 * RechargeComponentImpl keeps them. It then hands out factories for the fragment and tracking
 * subgraphs, each holding the parent impl and its bound fragment. Injecting a fragment's
 * Dependencies copies the parent's logger and asks the fragment's ViewModelStore for a
 * RechargeViewModel, whose provider is built over the parent's ConfigProvider.
 */
package io.wondrous.sns.recharge;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.economy.RechargeLegacyFragmentAbs;
import io.wondrous.sns.economy.RechargeViewModel;
import io.wondrous.sns.economy.RechargeViewModel_Factory;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Generated dependency graph for the recharge menus. The config repository is fetched from the
 * data component when requested; the logger is the one given to the builder.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerRechargeComponent {
  // Not instantiable; start from builder().
  private DaggerRechargeComponent() {
  }

  // Each call returns a fresh builder with nothing set.
  public static RechargeComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements RechargeComponent.Builder {
    private SnsDataComponent dataComponent;

    private SnsLogger logger;

    @Override
    public Builder dataComponent(SnsDataComponent component) {
      // Rejects null at once with a NullPointerException; calling the setter again replaces the
      // earlier value.
      this.dataComponent = Preconditions.checkNotNull(component);
      return this;
    }

    @Override
    public Builder logger(SnsLogger logger) {
      this.logger = Preconditions.checkNotNull(logger);
      return this;
    }

    @Override
    public RechargeComponent build() {
      // Throws IllegalStateException when either setter was never called, so build() cannot
      // produce a graph missing a dependency.
      Preconditions.checkBuilderRequirement(dataComponent, SnsDataComponent.class);
      Preconditions.checkBuilderRequirement(logger, SnsLogger.class);
      return new RechargeComponentImpl(dataComponent, logger);
    }
  }

  /**
   * Every create call builds a new fragment graph bound to the given fragment.
   */
  private static final class RechargeFragmentComponentFactory implements RechargeFragmentComponent.Factory {
    private final RechargeComponentImpl rechargeComponentImpl;

    private RechargeFragmentComponentFactory(RechargeComponentImpl rechargeComponentImpl) {
      this.rechargeComponentImpl = rechargeComponentImpl;
    }

    @Override
    public RechargeFragmentComponent create(Fragment fragment) {
      // A null fragment fails here, before any graph is built around it.
      Preconditions.checkNotNull(fragment);
      return new RechargeFragmentComponentImpl(rechargeComponentImpl, fragment);
    }
  }

  private static final class RechargeTrackingComponentFactory implements RechargeTrackingComponent.Factory {
    private final RechargeComponentImpl rechargeComponentImpl;

    private RechargeTrackingComponentFactory(RechargeComponentImpl rechargeComponentImpl) {
      this.rechargeComponentImpl = rechargeComponentImpl;
    }

    @Override
    public RechargeTrackingComponent create(Fragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new RechargeTrackingComponentImpl(rechargeComponentImpl, fragment);
    }
  }

  // Keeps the fragment and the parent graph; it overrides no members.
  private static final class RechargeTrackingComponentImpl extends RechargeTrackingComponent {
    private final Fragment fragment;

    private final RechargeComponentImpl rechargeComponentImpl;

    private RechargeTrackingComponentImpl(RechargeComponentImpl rechargeComponentImpl, Fragment fragment) {
      this.rechargeComponentImpl = rechargeComponentImpl;
      this.fragment = fragment;
    }
  }

  /**
   * The fragment graph: the view model comes from the fragment's ViewModelStore, built by a
   * factory that creates a new RechargeViewModel when the store has none.
   */
  private static final class RechargeFragmentComponentImpl extends RechargeFragmentComponent {
    private final Fragment fragment;

    private final RechargeComponentImpl rechargeComponentImpl;

    private Provider<RechargeViewModel> rechargeViewModelProvider;

    private RechargeFragmentComponentImpl(RechargeComponentImpl rechargeComponentImpl, Fragment fragment) {
      this.rechargeComponentImpl = rechargeComponentImpl;
      this.fragment = fragment;
      initialize(fragment);
    }

    private void initialize(final Fragment fragmentParam) {
      // Built once per fragment graph from the parent's ConfigProvider; nothing is read from the
      // data component at this point.
      this.rechargeViewModelProvider = RechargeViewModel_Factory.create(rechargeComponentImpl.configProvider);
    }

    private ViewModelFactory<RechargeViewModel> viewModelFactoryOfRechargeViewModel() {
      // A new factory on each call; the ViewModelProvider only uses it when the store has no
      // RechargeViewModel yet.
      return new ViewModelFactory<RechargeViewModel>(rechargeViewModelProvider);
    }

    private RechargeViewModel rechargeViewModel() {
      // Goes through the module's provides method, so a second inject on the same fragment gets
      // the stored view model rather than a new one.
      return RechargeFragmentComponent_Module_ProvidesRechargeConfigViewModelFactory.providesRechargeConfigViewModel(fragment, viewModelFactoryOfRechargeViewModel());
    }

    @Override
    public void inject(RechargeLegacyFragmentAbs.Dependencies dependencies) {
      injectDependencies(dependencies);
    }

    private RechargeLegacyFragmentAbs.Dependencies injectDependencies(
        RechargeLegacyFragmentAbs.Dependencies instance) {
      // The same logger given to the builder, shared by every fragment graph of this component.
      instance.logger = rechargeComponentImpl.logger;
      instance.rechargeViewModel = rechargeViewModel();
      return instance;
    }
  }

  private static final class RechargeComponentImpl extends RechargeComponent {
    private final SnsLogger logger;

    private final SnsDataComponent dataComponent;

    /**
     * Self reference handed to the subgraph factories.
     */
    private final RechargeComponentImpl rechargeComponentImpl = this;

    private Provider<ConfigRepository> configProvider;

    private RechargeComponentImpl(SnsDataComponent dataComponentParam, SnsLogger loggerParam) {
      this.dataComponent = dataComponentParam;
      this.logger = loggerParam;
      initialize(dataComponentParam, loggerParam);
    }

    private void initialize(final SnsDataComponent dataComponentParam, final SnsLogger loggerParam) {
      // Created once per component and shared by all its fragment graphs through configProvider.
      this.configProvider = new ConfigProvider(dataComponentParam);
    }

    @Override
    public RechargeFragmentComponent.Factory fragmentComponent$belranix() {
      // A new factory per call, each bound to this same component.
      return new RechargeFragmentComponentFactory(rechargeComponentImpl);
    }

    @Override
    public RechargeTrackingComponent.Factory trackingFragmentComponent$belranix() {
      return new RechargeTrackingComponentFactory(rechargeComponentImpl);
    }

    /**
     * Asks the data component on every get().
     */
    private static final class ConfigProvider implements Provider<ConfigRepository> {
      private final SnsDataComponent dataComponent;

      ConfigProvider(SnsDataComponent dataComponent) {
        this.dataComponent = dataComponent;
      }

      @Override
      public ConfigRepository get() {
        // A null from config() becomes a NullPointerException here instead of reaching the view
        // model.
        return Preconditions.checkNotNullFromComponent(dataComponent.config());
      }
    }
  }
}
