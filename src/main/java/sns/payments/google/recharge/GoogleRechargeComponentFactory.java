/*
 * Hand-built Dagger graph for the recharge screens. The builder collects Context,
 * SnsDataComponent, RechargeFeature, SnsGoogleBilling, SnsLogger and SnsImageLoader, all required,
 * plus an optional SnsFeatures. ComponentImpl turns these into providers and memoizes three of
 * them, so the recharge features, purchase flow component and payments data component are built
 * once per component. It then hands out factories for three child graphs: a payments list and a
 * recharge menu bound to a Fragment, and an activity graph bound to an AppCompatActivity. Each
 * child keeps a reference to the parent, reads its providers through static accessors and fills a
 * screen's fields when inject is called.
 */
package sns.payments.google.recharge;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.economy.RechargeMenuSource;
import io.wondrous.sns.economy.SnsEconomy;
import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.theme.SnsThemedFragment_MembersInjector;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import sns.economy.RechargeFeature;
import sns.economy.currency.CurrencyNameProvider;
import sns.payments.data.PaymentProductUpdatesUseCase;
import sns.payments.data.SubscriptionsProductUpdatesUseCase;
import sns.payments.data.google.GooglePaymentsDataComponent;
import sns.payments.data.internal.GoogleProductNameResolver;
import sns.payments.google.billing.SnsGoogleBilling;
import sns.payments.google.recharge.datasource.PaymentsDataSourceFactoryProvider;
import sns.payments.google.recharge.di.RechargeFragmentFactory;
import sns.payments.purchase.PurchaseFlowFragmentFactory;
import sns.payments.purchase.flow.google.GooglePurchaseFlowComponent;

import dagger.internal.Factory;
import unnamed.GetBalanceInfoUseCaseFactory;
import unnamed.GooglePaymentsInjector;
import unnamed.GooglePurchaseCurrencyInjector;
import unnamed.GoogleRechargeMenuInjector;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import unnamed.PaymentsListPresenterFactory;
import unnamed.ProviderFactories;
import unnamed.RepositoryFactory;
import dagger.internal.DoubleCheck;
import unnamed.ViewModelFactory;

public final class GoogleRechargeComponentFactory {
  private GoogleRechargeComponentFactory() {}

  public static GoogleRechargeComponent.Builder builder() {
    return new GoogleRechargeBuilderImpl();
  }

  /**
   * Setters may be called in any order, and each call replaces the previous value. build can be
   * called more than once; each call makes a separate component with its own memoized state.
   */
  private static final class GoogleRechargeBuilderImpl implements
      GoogleRechargeComponent.Builder {
    private Context appContext;

    private SnsDataComponent dataComponent;

    private RechargeFeature economyManager;

    private SnsGoogleBilling billing;

    private SnsLogger logger;

    private SnsImageLoader imageLoader;

    /**
     * The only optional input: it is never null-checked and is passed to build as is.
     */
    private SnsFeatures features;

    @Override
    public GoogleRechargeComponent build() {
      // The checks run in this order, so when several inputs are missing, the
      // IllegalStateException names the Context first. features has no check.
      Preconditions.checkBuilderRequirement(appContext, Context.class);
      Preconditions.checkBuilderRequirement(dataComponent, SnsDataComponent.class);
      Preconditions.checkBuilderRequirement(economyManager, RechargeFeature.class);
      Preconditions.checkBuilderRequirement(billing, SnsGoogleBilling.class);
      Preconditions.checkBuilderRequirement(logger, SnsLogger.class);
      Preconditions.checkBuilderRequirement(imageLoader, SnsImageLoader.class);
      // The arguments follow the ComponentImpl constructor order (billing, data component,
      // context, economy manager, logger, image loader, features), not the setter order.
      return new ComponentImpl(billing, dataComponent, appContext, economyManager, logger,
          imageLoader, features);
    }

    @Override
    public GoogleRechargeBuilderImpl billing(SnsGoogleBilling billing) {
      // Setters fail fast with NullPointerException on null, so build only sees null for an input
      // whose setter was never called.
      this.billing = Preconditions.checkNotNull(billing);
      return this;
    }

    @Override
    public GoogleRechargeBuilderImpl context(Context appContext) {
      this.appContext = Preconditions.checkNotNull(appContext);
      return this;
    }

    @Override
    public GoogleRechargeBuilderImpl dataComponent(SnsDataComponent dataComponent) {
      this.dataComponent = Preconditions.checkNotNull(dataComponent);
      return this;
    }

    @Override
    public GoogleRechargeBuilderImpl economyManager(RechargeFeature economyManager) {
      this.economyManager = Preconditions.checkNotNull(economyManager);
      return this;
    }

    @Override
    public GoogleRechargeBuilderImpl features(SnsFeatures features) {
      // Null is accepted here and later reaches RechargeFeaturesFactory through a nullable
      // provider.
      this.features = features;
      return this;
    }

    @Override
    public GoogleRechargeBuilderImpl imageLoader(SnsImageLoader imageLoader) {
      this.imageLoader = Preconditions.checkNotNull(imageLoader);
      return this;
    }

    @Override
    public GoogleRechargeBuilderImpl logger(SnsLogger logger) {
      this.logger = Preconditions.checkNotNull(logger);
      return this;
    }
  }

  /**
   * Parent graph. Most inputs are kept only as providers, but the image loader, economy manager
   * and logger are also stored as plain fields for the accessors and currencyNameResource.
   */
  private static final class ComponentImpl extends GoogleRechargeComponent {
    private Provider configRepositoryProvider;

    private Provider contextProvider;

    private Provider currencyFormatterProvider;

    private Provider currencyNameResourceProvider;
    private Provider billingProvider;

    private Provider dataComponentProvider;

    private Provider economyManagerProvider;

    private Provider economyProvider;

    private Provider featuresProvider;

    private final SnsImageLoader imageLoader;

    private Provider loggerProvider;

    private Provider paymentProductUpdatesFactoryProvider;

    private Provider paymentsDataComponentProvider;

    private Provider purchaseFlowComponentProvider;

    private Provider rechargeFeaturesProvider;

    private final RechargeFeature economyManager;

    private final ComponentImpl self = this;

    private final SnsLogger logger;

    /**
     * Static accessors let the nested child graphs read this component's state. They return the
     * shared provider objects, so memoized providers stay shared across all children.
     */
    static Provider getConfigRepositoryProvider(ComponentImpl component) {
      return component.configRepositoryProvider;
    }

    static Provider getCurrencyFormatterProvider(ComponentImpl component) {
      return component.currencyFormatterProvider;
    }

    static Provider getCurrencyNameResourceProvider(ComponentImpl component) {
      return component.currencyNameResourceProvider;
    }

    static Provider getEconomyManagerProvider(ComponentImpl component) {
      return component.economyManagerProvider;
    }

    static Provider getEconomyProvider(ComponentImpl component) {
      return component.economyProvider;
    }

    static SnsImageLoader getImageLoader(ComponentImpl component) {
      return component.imageLoader;
    }

    static Provider getPaymentProductUpdatesFactoryProvider(ComponentImpl component) {
      return component.paymentProductUpdatesFactoryProvider;
    }

    static SnsLogger getLogger(ComponentImpl component) {
      return component.logger;
    }

    /**
     * Builds a new PurchaseFlowFragmentFactory on each call. The GooglePurchaseFlowComponent
     * behind it is memoized, so every factory is derived from the same component.
     */
    static PurchaseFlowFragmentFactory getPurchaseFlowFragmentFactory(ComponentImpl component) {
      return component.createPurchaseFlowFactory();
    }

    /**
     * Also builds a new CurrencyNameProvider on each call, from the stored economy manager.
     */
    static CurrencyNameProvider getCurrencyNameProvider(ComponentImpl component) {
      return component.createCurrencyName();
    }

    /**
     * Assignment order is required. rechargeFeaturesProvider must exist before the purchase flow
     * factory captures it, and paymentsDataComponentProvider must exist before
     * PaymentProductUpdatesFactory does. The casts are needed because the providers are raw.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SnsGoogleBilling billing, final SnsDataComponent dataComponent,
        final Context appContext, final RechargeFeature economyManager,
        final SnsLogger logger, final SnsImageLoader imageLoader, final SnsFeatures features) {
      this.contextProvider = InstanceFactory.create((Context) appContext);
      this.dataComponentProvider = InstanceFactory.create((SnsDataComponent) dataComponent);
      this.billingProvider = InstanceFactory.create((SnsGoogleBilling) billing);
      this.economyManagerProvider = InstanceFactory.create((RechargeFeature) economyManager);
      this.loggerProvider = InstanceFactory.create((SnsLogger) logger);
      // createNullable is used because features is optional; create would throw on null.
      this.featuresProvider = InstanceFactory.createNullable((SnsFeatures) features);
      // Recharge features, the purchase flow component and the payments data component are wrapped
      // in DoubleCheck. The providers assigned after them are not.
      this.rechargeFeaturesProvider = DoubleCheck.provider(RechargeFeaturesFactory.create(
          (Provider) contextProvider, (Factory) featuresProvider));
      // DoubleCheck makes the first get build the purchase flow component and return that same
      // instance afterwards. googlePurchaseFlowComponent and every PurchaseFlowFragmentFactory
      // share it.
      this.purchaseFlowComponentProvider = DoubleCheck.provider(GooglePurchaseFlowComponentFactory.create(
          (Provider) contextProvider, (Provider) dataComponentProvider, (Provider) billingProvider, (Provider) economyManagerProvider, (Provider) loggerProvider, (Provider) rechargeFeaturesProvider));
      // One payments data component is shared by the name resolver, both product update factories
      // and the payments list's use-case chain.
      this.paymentsDataComponentProvider = DoubleCheck.provider(PaymentsDataComponentProvider.create(
          (Provider) contextProvider, (Provider) dataComponentProvider, (Provider) billingProvider, (Provider) loggerProvider));
      // Not memoized: the resource id is recomputed from the economy manager on every get.
      this.currencyNameResourceProvider = CurrencyNameResourceProvider.create((Provider) economyManagerProvider);
      this.paymentProductUpdatesFactoryProvider = PaymentProductUpdatesFactory.create((Provider) paymentsDataComponentProvider);
      // Calls dataComponent.snsEconomy() on every get and throws NullPointerException if it
      // returns null. configRepositoryProvider below follows the same pattern with config().
      this.economyProvider = new SnsEconomyProvider(dataComponent);
      this.currencyFormatterProvider = CurrencyFormatterProvider.create((Provider) economyManagerProvider);
      this.configRepositoryProvider = new ConfigRepositoryProvider(dataComponent);
    }

    /**
     * Same computation as CurrencyNameResourceProvider, done directly on the stored economy
     * manager without going through a provider.
     */
    private int currencyNameResource() {
      return GoogleRechargeComponent.ProvideModule.INSTANCE.providesCurrencyNameResource(economyManager);
    }

    private CurrencyNameProvider createCurrencyName() {
      return CurrencyNameFactory.provideCurrencyName(currencyNameResource());
    }

    private PurchaseFlowFragmentFactory createPurchaseFlowFactory() {
      return PurchaseFlowFragmentFactoryProvider.providePurchaseFlowFragmentFactory((GooglePurchaseFlowComponent) purchaseFlowComponentProvider.get());
    }

    /**
     * Each call returns a new factory wrapping this component, and the children it makes share the
     * parent's memoized state.
     */
    @Override
    public GoogleRechargeComponent.ActivityComponent.Factory activityFactory$belranix() {
      return new ActivityFactoryImpl(self);
    }

    @Override
    public GoogleProductNameResolver googleProductNameResolver$belranix(
        ) {
      // Each call asks for a resolver from the same memoized payments data component.
      return GoogleProductNameResolverFactory.provideNameResolver((GooglePaymentsDataComponent) paymentsDataComponentProvider.get());
    }

    @Override
    public GooglePurchaseFlowComponent googlePurchaseFlowComponent$belranix(
        ) {
      return (GooglePurchaseFlowComponent) purchaseFlowComponentProvider.get();
    }

    @Override
    public PaymentProductUpdatesUseCase.Factory paymentProductUpdatesUseCaseFactory$belranix(
        ) {
      // Derived from the one shared payments data component on every call.
      return PaymentProductUpdatesFactory.provideProductsFactory((GooglePaymentsDataComponent) paymentsDataComponentProvider.get());
    }

    @Override
    public GooglePaymentsList.Factory paymentsListFactory$belranix(
        ) {
      // Returns a new list factory on each call. The list graph itself is built only when create
      // is given a fragment.
      return new PaymentsListFactoryImpl(self);
    }

    @Override
    public GoogleRechargeMenu.Factory rechargeMenuFactory$belranix(
        ) {
      return new RechargeMenuFactoryImpl(self);
    }

    @Override
    public SubscriptionsProductUpdatesUseCase.Factory subscriptionsProductUpdatesUseCaseFactory$belranix(
        ) {
      // Like the payment factory above, this is derived from the shared payments data component on
      // every call.
      return SubscriptionsProductUpdatesFactory.provideSubscriptionsFactory((GooglePaymentsDataComponent) paymentsDataComponentProvider.get());
    }

    /**
     * The plain fields are set before initialize runs, although initialize reads only its
     * parameters.
     */
    private ComponentImpl(final SnsGoogleBilling billingParam,
        final SnsDataComponent dataComponentParam, final Context appContextParam,
        final RechargeFeature economyManagerParam, final SnsLogger loggerParam,
        final SnsImageLoader imageLoaderParam, final SnsFeatures featuresParam) {
      this.imageLoader = imageLoaderParam;
      this.economyManager = economyManagerParam;
      this.logger = loggerParam;

      initialize(billingParam, dataComponentParam, appContextParam, economyManagerParam, loggerParam, imageLoaderParam, featuresParam);
    }

    /**
     * These provider adapters call into the data component on every get instead of caching the
     * result.
     */
    private static final class ConfigRepositoryProvider implements Provider {
      private final SnsDataComponent dataComponent;

      ConfigRepositoryProvider(SnsDataComponent dataComponent) {
        this.dataComponent = dataComponent;
      }

      @Override
      public ConfigRepository get() {
        return (ConfigRepository) Preconditions.checkNotNullFromComponent(dataComponent.config());
      }
    }

    private static final class SnsEconomyProvider implements Provider {
      private final SnsDataComponent dataComponent;

      SnsEconomyProvider(SnsDataComponent dataComponent) {
        this.dataComponent = dataComponent;
      }

      @Override
      public SnsEconomy get() {
        return (SnsEconomy) Preconditions.checkNotNullFromComponent(dataComponent.snsEconomy());
      }
    }
  }

  /**
   * Rejects a null fragment with NullPointerException and builds a new list graph for each
   * fragment passed in.
   */
  private static final class PaymentsListFactoryImpl implements
      GooglePaymentsList.Factory {
    private final ComponentImpl component;

    private PaymentsListFactoryImpl(ComponentImpl component) {
      this.component = component;
    }

    @Override
    public GooglePaymentsList create(Fragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PaymentsListImpl(component, fragment);
    }
  }

  /**
   * Per-fragment graph for the payments list. initialize wires a presenter provider from the
   * parent's providers, and inject fills a GooglePaymentsFragment's fields.
   */
  private static final class PaymentsListImpl extends GooglePaymentsList {
    private Provider dataSourceProvider;

    private Provider listPresenterProvider;

    private Provider paymentProductUpdatesUseCaseProvider;

    private Provider repositoryProvider;

    private Provider viewModelDependencyProvider;

    private final ComponentImpl component;

    private final Fragment fragment;

    private final PaymentsListImpl self = this;

    /**
     * The use-case provider must be assigned before the data source that consumes it. The data
     * source, repository and balance-info providers must be assigned before the presenter. None of
     * these providers is memoized, so each get rebuilds its chain.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Fragment fragment) {
      this.paymentProductUpdatesUseCaseProvider = PaymentProductUpdatesUseCaseProvider.create(ComponentImpl.getPaymentProductUpdatesFactoryProvider(component), RechargeMenuSourceProvider.getInstance());
      this.dataSourceProvider = PaymentsDataSourceFactoryProvider.create((Provider) ComponentImpl.getCurrencyNameResourceProvider(component), (Provider) paymentProductUpdatesUseCaseProvider);
      this.repositoryProvider = RepositoryFactory.create(ComponentImpl.getEconomyProvider(component), ComponentImpl.getCurrencyFormatterProvider(component), ComponentImpl.getConfigRepositoryProvider(component));
      this.viewModelDependencyProvider = GetBalanceInfoUseCaseFactory.create(ComponentImpl.getEconomyProvider(component), ComponentImpl.getEconomyManagerProvider(component), ComponentImpl.getConfigRepositoryProvider(component));
      this.listPresenterProvider = PaymentsListPresenterFactory.create(dataSourceProvider, repositoryProvider, (GetBalanceInfoUseCaseFactory) viewModelDependencyProvider);
    }

    /**
     * Passes the presenter provider itself, so this method never calls listPresenterProvider.get.
     */
    private ViewModelFactory providePresenter() {
      return ProviderFactories.wrap(listPresenterProvider);
    }

    private GooglePaymentsViewModel createViewModel() {
      // Uses the fragment captured at creation, not the one passed to inject.
      return GooglePaymentsViewModelProvider.createViewModel(fragment, providePresenter());
    }

    /**
     * Fields are set in this order: theme, view model, currency name provider, image loader,
     * logger, purchase flow factory. Each inject call requests a view model again and builds a new
     * currency name provider and purchase flow factory.
     */
    private GooglePaymentsFragment injectMembers(GooglePaymentsFragment paymentsFragment) {
      SnsThemedFragment_MembersInjector.injectSnsTheme(paymentsFragment, SnsThemeProvider.provideSnsTheme());
      GooglePaymentsInjector.injectViewModel(paymentsFragment, createViewModel());
      GooglePaymentsInjector.injectCurrencyNameProvider(paymentsFragment, ComponentImpl.getCurrencyNameProvider(component));
      GooglePaymentsInjector.injectImageLoader(paymentsFragment, ComponentImpl.getImageLoader(component));
      GooglePaymentsInjector.injectLogger(paymentsFragment, ComponentImpl.getLogger(component));
      GooglePaymentsInjector.injectPurchaseFlowFactory(paymentsFragment, ComponentImpl.getPurchaseFlowFragmentFactory(component));
      return paymentsFragment;
    }

    @Override
    public void inject(GooglePaymentsFragment googlePaymentsFragment) {
      injectMembers(googlePaymentsFragment);
    }

    /**
     * The fields must be set before initialize, which reads component through the static
     * accessors.
     */
    private PaymentsListImpl(ComponentImpl component, Fragment fragment) {
      this.component = component;
      this.fragment = fragment;

      initialize(fragment);
    }
  }

  /**
   * Same null check as the list factory; each fragment gets its own menu graph.
   */
  private static final class RechargeMenuFactoryImpl implements
      GoogleRechargeMenu.Factory {
    private final ComponentImpl component;

    private RechargeMenuFactoryImpl(ComponentImpl component) {
      this.component = component;
    }

    @Override
    public GoogleRechargeMenu create(Fragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new RechargeMenuImpl(component, fragment);
    }
  }

  /**
   * The menu graph has no initialize step: every dependency is created on demand inside inject.
   */
  private static final class RechargeMenuImpl extends GoogleRechargeMenu {
    private final ComponentImpl component;

    private final Fragment fragment;

    private final RechargeMenuImpl self = this;

    /**
     * Combines the parent's product-updates factory with a menu source for this fragment through
     * the binding.
     */
    private PaymentProductUpdatesUseCase createPaymentProductUpdatesUseCase() {
      return RechargeProductUpdatesBinding.bindPaymentProductUpdates(component.paymentProductUpdatesUseCaseFactory$belranix(), createRechargeMenuSource());
    }

    private RechargeMenuSource createRechargeMenuSource() {
      return RechargeMenuSourceFactory.provideSource(fragment);
    }

    /**
     * createRechargeMenuSource runs twice per inject: once for the injected source and once inside
     * the use case. The fragment's source and the use case's source therefore come from separate
     * provideSource calls.
     */
    private GoogleRechargeMenuFragment injectFragment(GoogleRechargeMenuFragment menuFragment) {
      GoogleRechargeMenuInjector.injectImageLoader(menuFragment, ComponentImpl.getImageLoader(component));
      GoogleRechargeMenuInjector.injectSnsTheme(menuFragment, RechargeSnsThemeFactory.provideSnsTheme());
      GoogleRechargeMenuInjector.injectRechargeMenuSource(menuFragment, createRechargeMenuSource());
      GoogleRechargeMenuInjector.injectPurchaseFlowFactory(menuFragment, ComponentImpl.getPurchaseFlowFragmentFactory(component));
      GoogleRechargeMenuInjector.injectPaymentProductUpdatesUseCase(menuFragment, createPaymentProductUpdatesUseCase());
      return menuFragment;
    }

    @Override
    public void inject(GoogleRechargeMenuFragment googleRechargeMenuFragment) {
      injectFragment(googleRechargeMenuFragment);
    }

    /**
     * Only stores references; nothing is built until inject.
     */
    private RechargeMenuImpl(ComponentImpl component, Fragment fragment) {
      this.component = component;
      this.fragment = fragment;

    }
  }

  /**
   * Rejects a null activity with NullPointerException and builds a new activity graph.
   */
  private static final class ActivityFactoryImpl implements GoogleRechargeComponent.ActivityComponent.Factory {
    private final ComponentImpl component;

    private ActivityFactoryImpl(ComponentImpl component) {
      this.component = component;
    }

    @Override
    public GoogleRechargeComponent.ActivityComponent create(AppCompatActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ActivityComponentImpl(component, activity);
    }
  }

  private static final class ActivityComponentImpl implements GoogleRechargeComponent.ActivityComponent {
    private final ComponentImpl component;

    private final ActivityComponentImpl self = this;

    /**
     * A new single-entry map from GooglePaymentsFragment's class to the shared FragmentProvider is
     * made on each call.
     */
    private Map createFragmentMap() {
      return Collections.singletonMap(GooglePaymentsFragment.class, FragmentProvider.getInstance());
    }

    private RechargeFragmentFactory createFragmentFactory() {
      // A new RechargeFragmentFactory is built from that map on each inject.
      return new RechargeFragmentFactory(createFragmentMap());
    }

    /**
     * The fragment factory is set before the theme.
     */
    private GooglePurchaseCurrencyActivity injectActivity(GooglePurchaseCurrencyActivity activity) {
      GooglePurchaseCurrencyInjector.injectFragmentFactory(activity, createFragmentFactory());
      GooglePurchaseCurrencyInjector.injectSnsTheme(activity, SnsThemeFromActivityProvider.provideSnsTheme());
      return activity;
    }

    @Override
    public void inject(GooglePurchaseCurrencyActivity googlePurchaseCurrencyActivity) {
      injectActivity(googlePurchaseCurrencyActivity);
    }

    private ActivityComponentImpl(ComponentImpl component, AppCompatActivity activity) {
      this.component = component;
    }
  }
}
