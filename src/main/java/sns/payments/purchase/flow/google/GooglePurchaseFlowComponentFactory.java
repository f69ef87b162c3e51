/*
 * Wires the Google purchase flow object graph. A builder collects the inputs, and build() checks
 * the required ones and creates one component; the component's initialize() turns each input into
 * a Provider and chains the Providers into factories in dependency order. Some providers are
 * wrapped in DoubleCheck so that their value is built once and shared, and the component exposes
 * the cached purchase-recovery use case and a factory for per-fragment subcomponents. Each
 * subcomponent reuses the parent's providers through static accessors, adds a provider for its own
 * Fragment, and injects a view model and a currency-name provider into a
 * GooglePurchaseFlowFragment.
 */
package sns.payments.purchase.flow.google;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.PaymentsRepository;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.economy.SnsEconomy;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import sns.economy.RechargeFeature;
import sns.economy.currency.CurrencyFormatter;
import sns.economy.currency.CurrencyNameProvider;
import sns.payments.data.PaymentProductUpdatesUseCase;
import sns.payments.google.billing.SnsGoogleBilling;
import sns.payments.google.billing.SnsGoogleBillingClient;
import sns.payments.purchase.PurchaseFlowFragmentFactory;
import sns.payments.purchase.flow.google.internal.GooglePurchaseFlowSubComponent;
import sns.payments.purchase.flow.google.internal.GooglePurchaseFlowViewModel;
import sns.payments.purchase.flow.google.internal.PaymentProductUpdatesUseCaseFactory;
import sns.payments.purchase.flow.google.internal.RechargeMenuSourceFactory;
import sns.payments.purchase.flow.google.internal.RechargeViewModelProviderFactory;
import sns.payments.purchase.flow.google.usecase.PurchaseRecoveryUseCase;

import unnamed.PresenterFactory;
import dagger.internal.InstanceFactory;
import unnamed.InAppRecoveryFactory;
import unnamed.ProductUpdatesFactory;
import unnamed.ExecutorFactory;
import unnamed.PurchaseFlowViewModelFactory;
import dagger.internal.Preconditions;
import unnamed.PurchaseRecoveryFactory;
import unnamed.ProviderFactories;
import unnamed.PurchaseRepositoryFactory;
import unnamed.PurchaseFlowAuthFactory;
import unnamed.PurchaseFlowHandlerFactory;
import unnamed.PurchaseRecoveryUseCaseFactory;
import unnamed.PurchaseFlowFragmentInjector;
import unnamed.ViewModelFactory;
import dagger.internal.DoubleCheck;

public final class GooglePurchaseFlowComponentFactory {
  private GooglePurchaseFlowComponentFactory() {
  }

  /**
   * Each call returns a new builder with every field null, so two builders never share inputs.
   */
  public static GooglePurchaseFlowComponent.Builder builder() {
    return new GooglePurchaseFlowComponentBuilder();
  }

  /**
   * The setters store an input and return this, so calls can be chained in any order, and a later
   * call to the same setter replaces the earlier value. build() can be called more than once; each
   * call creates a separate component with its own DoubleCheck singletons.
   */
  private static final class GooglePurchaseFlowComponentBuilder implements GooglePurchaseFlowComponent.Builder {
    private SnsDataComponent dataComponent;

    private Context context;

    private GooglePurchaseFlowHandler.Factory flowHandlerFactory;

    private GooglePurchaseFlowAuth.Factory authFactory;

    private RechargeFeature economyManager;

    private SnsLogger logger;

    /**
     * The flag is boxed so that an unset value stays null; it reaches the graph through
     * createNullable and InAppRecoveryEnabledFactory.
     */
    private Boolean enableInAppRecovery;

    private SnsGoogleBilling billing;

    private SnsFeatures features;

    private GooglePurchaseFlowComponentBuilder() {
    }

    @Override
    public GooglePurchaseFlowComponentBuilder dataComponent(SnsDataComponent dataComponent) {
      // Required inputs are null-checked in their setter, so a null throws NullPointerException at
      // once instead of surfacing in build().
      this.dataComponent = Preconditions.checkNotNull(dataComponent);
      return this;
    }

    @Override
    public GooglePurchaseFlowComponentBuilder context(Context context) {
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public GooglePurchaseFlowComponentBuilder flowHandler(
        GooglePurchaseFlowHandler.Factory flowHandlerFactory) {
      // This input is optional: null is accepted here and build() does not require it, so
      // ProvideModule.providesGooglePurchaseHandler may receive null through createNullable.
      this.flowHandlerFactory = flowHandlerFactory;
      return this;
    }

    @Override
    public GooglePurchaseFlowComponentBuilder authFlow(GooglePurchaseFlowAuth.Factory authFactory) {
      // Also optional; a null value is passed through to providesGooglePurchaseAuth.
      this.authFactory = authFactory;
      return this;
    }

    @Override
    public GooglePurchaseFlowComponentBuilder economyManager(RechargeFeature economyManager) {
      this.economyManager = Preconditions.checkNotNull(economyManager);
      return this;
    }

    @Override
    public GooglePurchaseFlowComponentBuilder logger(SnsLogger logger) {
      this.logger = Preconditions.checkNotNull(logger);
      return this;
    }

    @Override
    public GooglePurchaseFlowComponentBuilder enableInAppPurchaseRecovery(
        Boolean enableInAppPurchaseRecoveryFlag) {
      // Stored without a null check; null stays a valid "not set" value.
      this.enableInAppRecovery = enableInAppPurchaseRecoveryFlag;
      return this;
    }

    @Override
    public GooglePurchaseFlowComponentBuilder billing(SnsGoogleBilling billing) {
      this.billing = Preconditions.checkNotNull(billing);
      return this;
    }

    @Override
    public GooglePurchaseFlowComponentBuilder features(SnsFeatures features) {
      // Optional; a null value reaches providesFeatures together with the Context.
      this.features = features;
      return this;
    }

    @Override
    public GooglePurchaseFlowComponent build() {
      // Any required input that was never set throws IllegalStateException naming its class, and
      // the checks run in this order. For example, with both context and logger missing, the
      // Context check fails first. The four optional inputs pass through even when null.
      Preconditions.checkBuilderRequirement(context, Context.class);
      Preconditions.checkBuilderRequirement(dataComponent, SnsDataComponent.class);
      Preconditions.checkBuilderRequirement(economyManager, RechargeFeature.class);
      Preconditions.checkBuilderRequirement(billing, SnsGoogleBilling.class);
      Preconditions.checkBuilderRequirement(logger, SnsLogger.class);
      return new GooglePurchaseFlowComponentImpl(billing, dataComponent, context, economyManager, flowHandlerFactory, authFactory, enableInAppRecovery, logger, features);
    }
  }

  /**
   * Gives each fragment a subcomponent bound to the same parent, so every fragment shares the
   * parent's DoubleCheck singletons.
   */
  private static final class GooglePurchaseFlowSubComponentFactory implements GooglePurchaseFlowSubComponent.Factory {
    private final GooglePurchaseFlowComponentImpl component;

    private GooglePurchaseFlowSubComponentFactory(GooglePurchaseFlowComponentImpl component) {
      this.component = component;
    }

    @Override
    public GooglePurchaseFlowSubComponent create(Fragment fragment) {
      // A null fragment throws NullPointerException here, before any provider is built.
      Preconditions.checkNotNull(fragment);
      return new GooglePurchaseFlowSubComponentImpl(component, fragment);
    }
  }

  /**
   * Per-fragment graph: it keeps the fragment for the view-model lookup and builds its own
   * providers on top of the parent's; none of its own providers is wrapped in DoubleCheck.
   */
  private static final class GooglePurchaseFlowSubComponentImpl extends GooglePurchaseFlowSubComponent {
    private final Fragment fragment;

    private final GooglePurchaseFlowComponentImpl parentComponent;

    private final GooglePurchaseFlowSubComponentImpl component = this;

    private Provider fragmentCoordinatorProvider;

    private Provider flowHandlerProvider;

    private Provider presenterProvider;

    private Provider factoryProvider;

    private Provider<Fragment> fragmentProvider;

    private Provider purchaseRepositoryProvider;

    private GooglePurchaseFlowSubComponentImpl(GooglePurchaseFlowComponentImpl parentComponent,
        Fragment fragment) {
      this.parentComponent = parentComponent;
      this.fragment = fragment;
      // This runs after both fields are assigned, because initialize reads parentComponent through
      // the static accessors.
      initialize(fragment);
    }

    private void initialize(Fragment fragment) {
      // Providers are assigned in dependency order. Each create call stores the Provider reference
      // it receives, so a field passed before its own assignment would be stored as null and fail
      // later at get().
      this.purchaseRepositoryProvider = PurchaseRepositoryFactory.create(GooglePurchaseFlowComponentImpl.getSnsEconomyProvider(parentComponent), GooglePurchaseFlowComponentImpl.getCurrencyFormatterProvider(parentComponent), GooglePurchaseFlowComponentImpl.getConfigRepositoryProvider(parentComponent));
      // InstanceFactory.create rejects null; the factory has already checked the fragment.
      this.fragmentProvider = InstanceFactory.create(fragment);
      this.fragmentCoordinatorProvider = RechargeMenuSourceFactory.create(fragmentProvider);
      // Built from the parent's PaymentProductUpdatesUseCase.Factory provider and the
      // fragment-bound provider above; the presenter below uses it as well.
      this.flowHandlerProvider = PaymentProductUpdatesUseCaseFactory.create(GooglePurchaseFlowComponentImpl.getViewModelFactoryProvider(parentComponent), fragmentCoordinatorProvider);
      this.presenterProvider = PresenterFactory.create(GooglePurchaseFlowComponentImpl.getLoggerProvider(parentComponent), flowHandlerProvider, fragmentCoordinatorProvider);
      // Combines the parent's auth, logger, billing, in-app recovery and handler providers with
      // this fragment's repository and presenter providers; getViewModelFactory wraps the result.
      this.factoryProvider = PurchaseFlowViewModelFactory.create(GooglePurchaseFlowComponentImpl.getAuthProvider(parentComponent), GooglePurchaseFlowComponentImpl.getLoggerProvider(parentComponent), GooglePurchaseFlowComponentImpl.getBillingProvider(parentComponent), GooglePurchaseFlowComponentImpl.getInAppRecoveryProvider(parentComponent), purchaseRepositoryProvider, presenterProvider, GooglePurchaseFlowComponentImpl.getHandlerProvider(parentComponent));
    }

    @Override
    public void inject$belranix(
        GooglePurchaseFlowFragment googlePurchaseFlowFragment) {
      // The view model is looked up against the fragment stored at creation, not against this
      // argument, so passing a different fragment would give it a view model tied to the stored
      // one.
      injectFragment(googlePurchaseFlowFragment);
    }

    private GooglePurchaseFlowFragment injectFragment(
        GooglePurchaseFlowFragment instance) {
      PurchaseFlowFragmentInjector.injectViewModel(instance, getViewModel());
      // A new CurrencyNameProvider is derived from the parent's RechargeFeature on every
      // injection, not cached.
      PurchaseFlowFragmentInjector.injectCurrencyNameProvider(instance, GooglePurchaseFlowComponentImpl.getCurrencyNameProvider(parentComponent));
      return instance;
    }

    private ViewModelFactory getViewModelFactory() {
      // Wraps factoryProvider as the ViewModelFactory that the view-model lookup needs.
      return ProviderFactories.wrap(factoryProvider);
    }

    private GooglePurchaseFlowViewModel getViewModel() {
      // Asks RechargeViewModelProviderFactory for the view model that belongs to the stored
      // fragment, handing it the factory above.
      return RechargeViewModelProviderFactory.provideRechargeViewModel(fragment, getViewModelFactory());
    }
  }

  /**
   * Holds the providers that all fragment subcomponents share. Providers wrapped in DoubleCheck
   * are created once, while the component is built.
   */
  private static final class GooglePurchaseFlowComponentImpl extends GooglePurchaseFlowComponent {
    private final GooglePurchaseFlowComponentImpl component = this;

    /**
     * The raw value is kept alongside economyManagerProvider because getCurrencyNameResource reads
     * it directly each time a currency-name provider is built.
     */
    private final RechargeFeature economyManager;

    private Provider<SnsGoogleBillingClient> billingClientProvider;

    private Provider<GooglePurchaseFlowAuth.Factory> authFactoryProvider;

    private Provider<PaymentsRepository> paymentsRepositoryProvider;

    private Provider<Context> contextProvider;

    private Provider schedulerProvider;

    private Provider executorProvider;

    private Provider repositoryProvider;

    private Provider<GooglePurchaseFlowAuth> authProvider;

    private Provider<GooglePurchaseFlowHandler.Factory> handlerFactoryProvider;

    private Provider<GooglePurchaseFlowHandler> handlerProvider;

    private Provider purchaseRecoveryProvider;

    /**
     * Holds the builder's possibly null features; featuresProvider below caches the result of
     * combining them with the Context.
     */
    private Provider<SnsFeatures> featuresSource;

    private Provider<SnsFeatures> featuresProvider;

    private Provider productUpdatesProvider;

    /**
     * Holds the builder's nullable flag exactly as given; inAppRecoveryEnabledProvider turns it
     * into the boolean that the module returns.
     */
    private Provider<Boolean> inAppRecoveryEnabledInput;

    private Provider<Boolean> inAppRecoveryEnabledProvider;

    private Provider<PurchaseRecoveryUseCase> purchaseRecoveryUseCaseProvider;

    private Provider<SnsLogger> loggerProvider;

    private Provider<SnsGoogleBilling> billingProvider;

    private Provider inAppRecoveryProvider;

    private Provider<SnsEconomy> snsEconomyProvider;

    private Provider<CurrencyFormatter> currencyFormatterProvider;

    private Provider<RechargeFeature> economyManagerProvider;

    private Provider<ConfigRepository> configRepositoryProvider;

    private Provider<PaymentProductUpdatesUseCase.Factory> viewModelFactoryProvider;

    /**
     * All wiring happens during construction; the Provider wrappers defined in this class read
     * billing and the data component only when get() is called.
     */
    private GooglePurchaseFlowComponentImpl(SnsGoogleBilling billing,
        SnsDataComponent dataComponent, Context context, RechargeFeature economyManager,
        GooglePurchaseFlowHandler.Factory flowHandlerFactory,
        GooglePurchaseFlowAuth.Factory authFactory, Boolean enableInAppRecoveryFlag,
        SnsLogger logger, SnsFeatures features) {

      this.economyManager = economyManager;
      initialize(billing, dataComponent, context, economyManager, flowHandlerFactory, authFactory, enableInAppRecoveryFlag, logger, features);
    }

    // Static accessors used by the fragment subcomponent.
    static Provider getConfigRepositoryProvider(GooglePurchaseFlowComponentImpl instance) {
      return instance.configRepositoryProvider;
    }

    static Provider getLoggerProvider(GooglePurchaseFlowComponentImpl instance) {
      return instance.loggerProvider;
    }

    static Provider getCurrencyFormatterProvider(GooglePurchaseFlowComponentImpl instance) {
      return instance.currencyFormatterProvider;
    }

    static Provider getAuthProvider(GooglePurchaseFlowComponentImpl instance) {
      return instance.authProvider;
    }

    static Provider getHandlerProvider(GooglePurchaseFlowComponentImpl instance) {
      return instance.handlerProvider;
    }

    static Provider getViewModelFactoryProvider(GooglePurchaseFlowComponentImpl instance) {
      return instance.viewModelFactoryProvider;
    }

    static Provider getInAppRecoveryProvider(GooglePurchaseFlowComponentImpl instance) {
      return instance.inAppRecoveryProvider;
    }

    static Provider getSnsEconomyProvider(GooglePurchaseFlowComponentImpl instance) {
      return instance.snsEconomyProvider;
    }

    static Provider getBillingProvider(GooglePurchaseFlowComponentImpl instance) {
      return instance.billingProvider;
    }

    /**
     * Unlike the other accessors, this one builds a new CurrencyNameProvider on each call instead
     * of returning a stored Provider.
     */
    static CurrencyNameProvider getCurrencyNameProvider(GooglePurchaseFlowComponentImpl instance) {
      return instance.currencyNameProvider();
    }

    private CurrencyNameProvider currencyNameProvider() {
      // Chains two module calls: first the resource id from the stored RechargeFeature, then
      // CurrencyNameProviderFactory, which null-checks the provider it returns.
      return CurrencyNameProviderFactory.currencyName(getCurrencyNameResource());
    }

    private void initialize(final SnsGoogleBilling billing, final SnsDataComponent dataComponent,
        final Context context, final RechargeFeature economyManager,
        final GooglePurchaseFlowHandler.Factory flowHandlerFactory,
        final GooglePurchaseFlowAuth.Factory authFactory, final Boolean enableInAppRecoveryFlag,
        final SnsLogger logger, final SnsFeatures features) {
      this.billingClientProvider = new BillingClientProvider(billing);
      // createNullable is used because authFlow is optional; get() then returns null, and
      // GooglePurchaseAuthFactory passes that on.
      this.authFactoryProvider = InstanceFactory.createNullable(authFactory);
      this.paymentsRepositoryProvider = new PaymentsRepositoryProvider(dataComponent);
      this.contextProvider = InstanceFactory.create(context);
      // Built from the Context provider and passed only to ExecutorFactory.
      this.schedulerProvider = PurchaseFlowPreferencesFactory.create(contextProvider);
      // One DoubleCheck wraps the executor. repositoryProvider and productUpdatesProvider both
      // take it.
      this.executorProvider = DoubleCheck.provider(ExecutorFactory.create(schedulerProvider));
      this.repositoryProvider = PurchaseFlowAuthFactory.create(paymentsRepositoryProvider, executorProvider);
      // repositoryProvider fills GooglePurchaseAuthFactory's default-auth slot, so the default
      // auth comes from PurchaseFlowAuthFactory over the payments repository and the shared
      // executor. It is not cached, so each get() asks the module again.
      this.authProvider = GooglePurchaseAuthFactory.create(authFactoryProvider, repositoryProvider);
      this.handlerFactoryProvider = InstanceFactory.createNullable(flowHandlerFactory);
      // PurchaseFlowHandlerFactory.getInstance() fills the default-handler slot, and the builder's
      // optional handler factory is the first input.
      this.handlerProvider = GooglePurchaseHandlerFactory.create(handlerFactoryProvider, PurchaseFlowHandlerFactory.getInstance());
      // DoubleCheck builds the value on the first get(), under a lock, and returns the same object
      // afterwards, to every subcomponent of this component.
      this.purchaseRecoveryProvider = DoubleCheck.provider(PurchaseRecoveryFactory.create(authProvider, billingClientProvider, handlerProvider));
      this.featuresSource = InstanceFactory.createNullable(features);
      // With the features cached, the Context and the possibly null features are combined only
      // once per component.
      this.featuresProvider = DoubleCheck.provider(FeaturesFactory.create(contextProvider, featuresSource));
      // This reads authProvider, so the auth chain above must already be assigned.
      this.productUpdatesProvider = DoubleCheck.provider(ProductUpdatesFactory.create(executorProvider, authProvider));
      this.inAppRecoveryEnabledInput = InstanceFactory.createNullable(enableInAppRecoveryFlag);
      // Not cached: each get() re-reads the possibly null flag and hands it to
      // providesInAppRecoveryEnabled.
      this.inAppRecoveryEnabledProvider = InAppRecoveryEnabledFactory.create(inAppRecoveryEnabledInput);
      // Depends on six providers, all assigned above; this cached value is what
      // createPurchaseRecoveryUseCase$belranix returns.
      this.purchaseRecoveryUseCaseProvider = DoubleCheck.provider(PurchaseRecoveryUseCaseFactory.create(billingClientProvider, purchaseRecoveryProvider, featuresProvider, productUpdatesProvider, handlerProvider, inAppRecoveryEnabledProvider));
      // InstanceFactory.create, unlike createNullable, rejects null; build() has already required
      // logger and billing.
      this.loggerProvider = InstanceFactory.create(logger);
      this.billingProvider = InstanceFactory.create(billing);
      // Receives the same purchaseRecoveryProvider DoubleCheck as the use case above.
      this.inAppRecoveryProvider = DoubleCheck.provider(InAppRecoveryFactory.create(billingClientProvider, purchaseRecoveryProvider));
      // The economy, formatter and config providers are read only by each fragment subcomponent's
      // purchase repository provider.
      this.snsEconomyProvider = new SnsEconomyProvider(dataComponent);
      this.economyManagerProvider = InstanceFactory.create(economyManager);
      // Not cached, so each get() builds a formatter from the RechargeFeature again.
      this.currencyFormatterProvider = CurrencyFormatterFactory.create(economyManagerProvider);
      this.configRepositoryProvider = new ConfigRepositoryProvider(dataComponent);
      // Read by each subcomponent's PaymentProductUpdatesUseCaseFactory; not cached.
      this.viewModelFactoryProvider = PaymentProductUpdatesFactoryProvider.create(contextProvider);
    }

    @Override
    public PurchaseFlowFragmentFactory purchaseFlowFragmentFactory() {
      // Calls the static module method directly, so no provider or cache sits between the caller
      // and ProvideModule.
      return PurchaseFlowFragmentFactoryProvider.purchaseFlowFragmentFactory();
    }

    @Override
    public GooglePurchaseFlowSubComponent.Factory purchaseFlowFragmentComponent$belranix(
        ) {
      // Returns a new factory on each call, but every subcomponent it creates points at this same
      // component.
      return new GooglePurchaseFlowSubComponentFactory(component);
    }

    @Override
    public PurchaseRecoveryUseCase createPurchaseRecoveryUseCase$belranix(
        ) {
      // This goes through the DoubleCheck wrapper built in initialize.
      return purchaseRecoveryUseCaseProvider.get();
    }

    private int getCurrencyNameResource() {
      // Recomputed on each call from the stored RechargeFeature; the result is a primitive int, so
      // there is no null check.
      return GooglePurchaseFlowComponent.ProvideModule.INSTANCE.providesCurrencyNameResource(economyManager);
    }

    /**
     * Calls billing.client() on every get() and throws NullPointerException if it returns null;
     * this wrapper keeps no client.
     */
    private static final class BillingClientProvider implements Provider<SnsGoogleBillingClient> {
      private final SnsGoogleBilling billing;

      BillingClientProvider(SnsGoogleBilling billing) {
        this.billing = billing;
      }

      @Override
      public SnsGoogleBillingClient get() {
        return Preconditions.checkNotNullFromComponent(billing.client());
      }
    }

    /**
     * Defers dataComponent.payments() until get() and throws NullPointerException on null; the
     * config and economy providers below follow the same pattern for config() and snsEconomy().
     */
    private static final class PaymentsRepositoryProvider implements Provider<PaymentsRepository> {
      private final SnsDataComponent dataComponent;

      PaymentsRepositoryProvider(SnsDataComponent dataComponent) {
        this.dataComponent = dataComponent;
      }

      @Override
      public PaymentsRepository get() {
        return Preconditions.checkNotNullFromComponent(dataComponent.payments());
      }
    }

    private static final class ConfigRepositoryProvider implements Provider<ConfigRepository> {
      private final SnsDataComponent dataComponent;

      ConfigRepositoryProvider(SnsDataComponent dataComponent) {
        this.dataComponent = dataComponent;
      }

      @Override
      public ConfigRepository get() {
        return Preconditions.checkNotNullFromComponent(dataComponent.config());
      }
    }

    private static final class SnsEconomyProvider implements Provider<SnsEconomy> {
      private final SnsDataComponent dataComponent;

      SnsEconomyProvider(SnsDataComponent dataComponent) {
        this.dataComponent = dataComponent;
      }

      @Override
      public SnsEconomy get() {
        return Preconditions.checkNotNullFromComponent(dataComponent.snsEconomy());
      }
    }
  }
}
