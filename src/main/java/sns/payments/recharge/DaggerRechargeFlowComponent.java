/*
 * Assembles the recharge flow's Dagger object graph. The builder collects a data component, a
 * purchase flow factory, a product-update use case factory, an image loader and an optional
 * logger. It hands them to RechargeFlowComponentImpl, which wraps the data component's economy and
 * config accessors in providers that every fragment subcomponent shares. Each fragment
 * subcomponent either fills a RechargeFlowFragment's fields or fills a Dependencies holder with a
 * logger and a RechargeConfigViewModel obtained through the fragment. Calls must go in this order:
 * builder setters, build, fragmentComponent$belranix, create(fragment), then an inject$belranix
 * overload.
 */
package sns.payments.recharge;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.economy.RechargeConfigViewModel;
import io.wondrous.sns.economy.RechargeConfigViewModel_Factory;
import io.wondrous.sns.economy.SnsEconomy;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import sns.payments.data.PaymentProductUpdatesUseCase;
import sns.payments.purchase.PurchaseFlowFragmentFactory;

import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import unnamed.RechargeFlowFragmentInjector;
import unnamed.ViewModelFactory;
import unnamed.ProviderFactories;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerRechargeFlowComponent {
  private DaggerRechargeFlowComponent() {
  }

  // Each call returns a new Builder whose fields all start null, so nothing is shared between
  // builders.
  public static RechargeFlowComponent.Builder builder() {
    return new Builder();
  }

  // Every setter except logger throws NullPointerException at once on null; build then catches any
  // required dependency that was never set and names its class in the error.
  private static final class Builder implements RechargeFlowComponent.Builder {
    private SnsDataComponent component;

    private PurchaseFlowFragmentFactory purchaseFlowFactory;

    private PaymentProductUpdatesUseCase.Factory paymentProductUpdatesFactory;

    private SnsLogger logger;

    private SnsImageLoader imageLoader;

    @Override
    public Builder dataComponent(SnsDataComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    @Override
    public Builder imageLoader(SnsImageLoader imageLoader) {
      this.imageLoader = Preconditions.checkNotNull(imageLoader);
      return this;
    }

    /**
     * Build can be called repeatedly; each call creates an independent component from the values
     * currently stored.
     */
    @Override
    public RechargeFlowComponent build() {
      // The logger is optional; every other dependency must have been set.
      Preconditions.checkBuilderRequirement(this.component, SnsDataComponent.class);
      Preconditions.checkBuilderRequirement(this.purchaseFlowFactory, PurchaseFlowFragmentFactory.class);
      Preconditions.checkBuilderRequirement(this.paymentProductUpdatesFactory, PaymentProductUpdatesUseCase.Factory.class);
      Preconditions.checkBuilderRequirement(this.imageLoader, SnsImageLoader.class);
      return new RechargeFlowComponentImpl(component, purchaseFlowFactory, paymentProductUpdatesFactory, logger, imageLoader);
    }

    /**
     * No null check here, so an unset or null logger reaches the component and is handled later by
     * RechargeModule.providesLogger.
     */
    @Override
    public Builder logger(SnsLogger logger) {
      this.logger = logger;
      return this;
    }

    @Override
    public Builder paymentProductUpdates(
        PaymentProductUpdatesUseCase.Factory useCaseFactory) {
      this.paymentProductUpdatesFactory = Preconditions.checkNotNull(useCaseFactory);
      return this;
    }

    @Override
    public Builder purchaseFlowFactory(PurchaseFlowFragmentFactory appPurchaseFlowFactory) {
      this.purchaseFlowFactory = Preconditions.checkNotNull(appPurchaseFlowFactory);
      return this;
    }
  }

  private static final class RechargeFlowComponentImpl extends RechargeFlowComponent {
    private final PurchaseFlowFragmentFactory purchaseFlowFactory;

    private final SnsImageLoader imageLoader;

    private final PaymentProductUpdatesUseCase.Factory paymentProductUpdatesFactory;

    private final SnsLogger logger;

    /**
     * Handed to each fragment component factory so subcomponents read this component's fields and
     * providers.
     */
    private final RechargeFlowComponentImpl self = this;

    private Provider<SnsEconomy> provideSnsEconomyProvider;

    private Provider<ConfigRepository> provideConfigRepositoryProvider;

    private Provider<SnsLogger> loggerProvider;

    /**
     * Wraps loggerProvider so each get passes the stored logger, possibly null, through
     * RechargeModule.providesLogger and rejects a null result.
     */
    private Provider<SnsLogger> provideLoggerProvider;

    private RechargeFlowComponentImpl(SnsDataComponent component,
        PurchaseFlowFragmentFactory purchaseFlowFactory,
        PaymentProductUpdatesUseCase.Factory paymentProductUpdatesFactory, SnsLogger logger,
        SnsImageLoader imageLoader) {

      this.purchaseFlowFactory = purchaseFlowFactory;
      this.imageLoader = imageLoader;
      this.paymentProductUpdatesFactory = paymentProductUpdatesFactory;
      this.logger = logger;
      // Runs after the fields are assigned; the providers it builds are created once per component
      // and reused by every fragment subcomponent.
      initialize(component, purchaseFlowFactory, paymentProductUpdatesFactory, logger, imageLoader);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SnsDataComponent component,
        final PurchaseFlowFragmentFactory purchaseFlowFactory,
        final PaymentProductUpdatesUseCase.Factory paymentProductUpdatesFactory,
        final SnsLogger logger, final SnsImageLoader imageLoader) {
      // The provider calls component.snsEconomy() on every get instead of caching; a null return
      // throws from checkNotNullFromComponent.
      this.provideSnsEconomyProvider = new SnsEconomyProvider(component);

      this.provideConfigRepositoryProvider = new ConfigRepositoryProvider(component);

      // A nullable instance factory, because the builder lets the logger stay null; a non-nullable
      // one would reject it.
      this.loggerProvider = InstanceFactory.createNullable(logger);

      this.provideLoggerProvider = LoggerProvider.create(loggerProvider);

    }

    /**
     * Returns a new factory on each call, all bound to this same component.
     */
    @Override
    public RechargeFlowFragmentComponent.Factory fragmentComponent$belranix(
        ) {
      return new RechargeFlowFragmentComponentFactory(self);
    }

    /**
     * Gives the same result as provideLoggerProvider.get() without going through the provider
     * chain. Example: if logger was never set, null goes to RechargeModule.providesLogger; a null
     * result there makes checkNotNullFromProvides throw.
     */
    private SnsLogger resolveLogger() {
      return LoggerProvider.provideLogger(logger);
    }

    private static final class SnsEconomyProvider implements Provider<SnsEconomy> {
      private final SnsDataComponent component;

      SnsEconomyProvider(SnsDataComponent component) {
        this.component = component;
      }

      @Override
      public SnsEconomy get() {
        return Preconditions.checkNotNullFromComponent(component.snsEconomy());
      }
    }

    private static final class ConfigRepositoryProvider implements Provider<ConfigRepository> {
      private final SnsDataComponent component;

      ConfigRepositoryProvider(SnsDataComponent component) {
        this.component = component;
      }

      @Override
      public ConfigRepository get() {
        return Preconditions.checkNotNullFromComponent(component.config());
      }
    }
  }

  // One instance per Fragment passed to create; the fragment is kept so the view model can be
  // looked up through it at injection time.
  private static final class RechargeFlowFragmentComponentImpl extends RechargeFlowFragmentComponent {
    private final RechargeFlowComponentImpl componentImpl;

    private final RechargeFlowFragmentComponentImpl self = this;

    private final Fragment fragment;

    private Provider<RechargeConfigViewModel> viewModelProvider;

    private RechargeFlowFragmentComponentImpl(RechargeFlowComponentImpl componentImpl,
        Fragment fragment) {

      this.componentImpl = componentImpl;
      this.fragment = fragment;
      initialize(fragment);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final Fragment fragment) {
      // Built once per subcomponent from the parent's shared providers, so config, economy and
      // logger are resolved only when a view model is actually requested.
      this.viewModelProvider = RechargeConfigViewModel_Factory.create(
          componentImpl.provideConfigRepositoryProvider,
          componentImpl.provideSnsEconomyProvider,
          componentImpl.provideLoggerProvider);

    }

    @Override
    public void inject$belranix(RechargeFlowFragment fragment) {
      injectFragment(fragment);
    }

    @Override
    public void inject$belranix(
        RechargeFlowFragmentAbs.Dependencies dependencies) {
      injectDependencies(dependencies);
    }

    /**
     * Both values are resolved freshly on each injection, and each setter overwrites whatever the
     * holder held before.
     */
    private RechargeFlowFragmentAbs.Dependencies injectDependencies(
        RechargeFlowFragmentAbs.Dependencies dependencies) {
      DependenciesInjector.setLogger(dependencies, componentImpl.resolveLogger());
      DependenciesInjector.setRechargeConfigViewModel(dependencies, provideConfigViewModel());
      return dependencies;
    }

    /**
     * The theme comes from a static module call on every injection; the other three values are the
     * instances stored in the parent component.
     */
    private RechargeFlowFragment injectFragment(RechargeFlowFragment fragment) {
      RechargeFlowFragmentInjector.injectImageLoader(fragment, componentImpl.imageLoader);
      RechargeFlowFragmentInjector.injectPurchaseFlowFactory(fragment, componentImpl.purchaseFlowFactory);
      RechargeFlowFragmentInjector.injectTheme(fragment, ThemeProvider.provideTheme());
      RechargeFlowFragmentInjector.injectPaymentProductUpdates(fragment, componentImpl.paymentProductUpdatesFactory);
      return fragment;
    }

    /**
     * Whether an existing view model is reused or a new one is made is decided by
     * RechargeFlowFragmentModule.providesRechargeConfigViewModel, which receives the fragment and
     * the factory.
     */
    private RechargeConfigViewModel provideConfigViewModel() {
      return RechargeConfigViewModelProvider.provideRechargeConfigViewModel(fragment, getViewModelFactory());
    }

    /**
     * Wraps viewModelProvider anew on each call; no factory is kept between injections.
     */
    private ViewModelFactory getViewModelFactory() {
      return ProviderFactories.wrap(viewModelProvider);
    }
  }

  private static final class RechargeFlowFragmentComponentFactory implements RechargeFlowFragmentComponent.Factory {
    private final RechargeFlowComponentImpl componentImpl;

    private RechargeFlowFragmentComponentFactory(RechargeFlowComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public RechargeFlowFragmentComponent create(Fragment fragment) {
      // Rejects a null fragment before any subcomponent or view model provider is created.
      Preconditions.checkNotNull(fragment);
      return new RechargeFlowFragmentComponentImpl(componentImpl, fragment);
    }
  }
}
