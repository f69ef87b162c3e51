/*
 * Wires the payment offer dependency graph by hand. A builder collects the outer inputs, a root
 * component turns them into stored providers and extension objects, and three fragment-bound child
 * components inject the icon, modal and Sirm offer fragments. Callers must go through builder(),
 * set every required input and call build before asking for any child factory. Each child receives
 * the root instance and reads its fields and providers directly, so the root's providers must
 * exist before any child is created, which the root's constructor ensures. Extensions, use cases
 * and child components are built anew on each call; only the providers set up in the initialize
 * methods are kept.
 */
package sns.payments.offers;

import android.content.Context;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.economy.TrackingSource;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import sns.economy.RechargeFeature;
import sns.payments.data.PaymentProductUpdatesUseCase;
import sns.payments.data.PaymentProductUpdatesUseCaseProvider;
import sns.payments.offers.icon.InStreamIconComponent;
import sns.payments.offers.icon.InStreamIconFragment;
import sns.payments.offers.icon.InStreamIconRechargeMenuSourceFactory;
import sns.payments.offers.icon.InStreamIconSnsThemeFactory;
import sns.payments.offers.icon.InStreamIconViewModel;
import sns.payments.offers.icon.InStreamIconViewModelFactory;
import sns.payments.offers.icon.InstreamButtonExtension;
import sns.payments.offers.modal.ModalContentComponent;
import sns.payments.offers.modal.ModalContentFragment;
import sns.payments.offers.modal.ModalContentViewModel;
import sns.payments.offers.modal.ModalContentViewModelFactory;
import sns.payments.offers.modal.ModalProductIdFactory;
import sns.payments.offers.modal.ModalRechargeMenuSourceFactory;
import sns.payments.offers.modal.ModalSnsThemeFactory;
import sns.payments.offers.modal.ModalTrackingSourceFactory;
import sns.payments.offers.modal.ModalTriggerUseCase;
import sns.payments.offers.push.PaymentOfferPushActivity;
import sns.payments.offers.push.PaymentOfferPushDestinationAdapter;
import sns.payments.offers.push.PaymentOfferPushExtension;
import sns.payments.offers.push.PaymentOfferPushHandler;
import sns.payments.offers.sirm.SirmContentComponent;
import sns.payments.offers.sirm.SirmContentFragment;
import sns.payments.offers.sirm.SirmContentViewModel;
import sns.payments.offers.sirm.SirmProductIdFactory;
import sns.payments.offers.sirm.SirmRechargeMenuSourceFactory;
import sns.payments.offers.sirm.SirmSnsThemeFactory;
import sns.payments.offers.sirm.SirmTrackingSourceFactory;
import sns.payments.offers.sirm.SirmViewModelFactory;
import sns.payments.offers.tooltips.GiftButtonTooltipExtension;
import sns.payments.offers.tooltips.OfferTooltipProductsUseCase;
import sns.payments.offers.tooltips.RechargeButtonTooltipExtension;
import sns.payments.purchase.PurchaseFlowFragmentFactory;

import dagger.internal.InstanceFactory;
import unnamed.InStreamIconFactoryProvider;
import unnamed.InStreamIconFragmentInjector;
import unnamed.ModalContentFragmentInjector;
import unnamed.ModalViewModelFactoryProvider;
import dagger.internal.Preconditions;
import unnamed.OfferContentInjector;
import unnamed.PaymentOfferModalTriggerFragmentInjector;
import unnamed.PaymentOfferPushActivityInjector;
import unnamed.PaymentOfferSirmTriggerFragmentInjector;
import unnamed.ProviderFactories;
import unnamed.SirmContentFragmentInjector;
import unnamed.SirmContentViewModelFactory;
import unnamed.ViewModelFactory;

/**
 * The static builder is the only entry point; the private constructor keeps the class itself from
 * being instantiated.
 */
public final class PaymentOfferComponents {
  private PaymentOfferComponents() {
  }

  /**
   * Returns a new builder each time, so inputs set on one builder never carry over into another
   * component.
   */
  public static PaymentOfferComponent.Builder builder() {
    return new PaymentOfferComponentBuilder();
  }

  /**
   * Collects seven inputs. Every setter returns the same builder for chaining, and all but logger
   * reject null at once through Preconditions.checkNotNull.
   */
  private static final class PaymentOfferComponentBuilder implements PaymentOfferComponent.Builder {
    private Context context;

    private SnsDataComponent dataComponent;

    private RechargeFeature economyManager;

    private PurchaseFlowFragmentFactory purchaseFlowFactory;

    private PaymentProductUpdatesUseCase.Factory productUpdatesFactory;

    private SnsImageLoader imageLoader;

    private SnsLogger logger;

    @Override
    public PaymentOfferComponentBuilder context(Context context) {
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public PaymentOfferComponentBuilder dataComponent(SnsDataComponent dataComponent) {
      this.dataComponent = Preconditions.checkNotNull(dataComponent);
      return this;
    }

    @Override
    public PaymentOfferComponentBuilder economyManager(RechargeFeature economyManager) {
      this.economyManager = Preconditions.checkNotNull(economyManager);
      return this;
    }

    @Override
    public PaymentOfferComponentBuilder purchaseFlowFactory(
        PurchaseFlowFragmentFactory purchaseFlowFactory) {
      this.purchaseFlowFactory = Preconditions.checkNotNull(purchaseFlowFactory);
      return this;
    }

    @Override
    public PaymentOfferComponentBuilder productUpdatesFactory(
        PaymentProductUpdatesUseCase.Factory productUpdatesFactory) {
      this.productUpdatesFactory = Preconditions.checkNotNull(productUpdatesFactory);
      return this;
    }

    @Override
    public PaymentOfferComponentBuilder imageLoader(SnsImageLoader imageLoader) {
      this.imageLoader = Preconditions.checkNotNull(imageLoader);
      return this;
    }

    /**
     * Unlike the other setters, this one accepts null, and build does not require it, so a
     * component can be built with no logger. provideLogger later hands that value to
     * LoggerFactory.logger as it is.
     */
    @Override
    public PaymentOfferComponentBuilder logger(SnsLogger logger) {
      this.logger = logger;
      return this;
    }

    /**
     * Checks each required input in turn, and the first unset one throws IllegalStateException
     * naming its type. For example, a builder given everything except imageLoader passes the first
     * five checks and fails at the SnsImageLoader check. Logger is not checked, which is what
     * makes it optional.
     */
    @Override
    public PaymentOfferComponent build() {
      Preconditions.checkBuilderRequirement(context, Context.class);
      Preconditions.checkBuilderRequirement(dataComponent, SnsDataComponent.class);
      Preconditions.checkBuilderRequirement(economyManager, RechargeFeature.class);
      Preconditions.checkBuilderRequirement(purchaseFlowFactory, PurchaseFlowFragmentFactory.class);
      Preconditions.checkBuilderRequirement(productUpdatesFactory, PaymentProductUpdatesUseCase.Factory.class);
      Preconditions.checkBuilderRequirement(imageLoader, SnsImageLoader.class);
      // The constructor takes dataComponent before context, unlike the setter order, so argument
      // positions matter when this call is edited.
      return new PaymentOfferComponentImpl(dataComponent, context, economyManager, purchaseFlowFactory, productUpdatesFactory, imageLoader, logger);
    }
  }

  /**
   * Root component: it keeps the builder inputs that children use directly, builds the providers
   * children extend, and creates the extension objects exposed by PaymentOfferComponent.
   */
  private static final class PaymentOfferComponentImpl extends PaymentOfferComponent {
    /**
     * Points to this instance and is what the child component factories receive as their parent.
     */
    private final PaymentOfferComponentImpl selfComponent = this;

    /**
     * These inputs are kept as plain fields because helper methods and child components use them
     * directly, outside any provider.
     */
    private final SnsDataComponent dataComponent;

    private final PaymentProductUpdatesUseCase.Factory productUpdatesFactory;

    private final Context context;

    private final SnsImageLoader imageLoader;

    private final PurchaseFlowFragmentFactory purchaseFlowFactory;

    private final SnsLogger logger;

    /**
     * initialize fills the provider fields during construction, and they are not reassigned
     * afterwards. Children read offersRepositoryProvider, productUpdatesFactoryProvider and
     * configProvider from here.
     */
    private Provider<RechargeFeature> economyManagerProvider;

    /**
     * Untyped provider built by CurrencyNameResourceFactory over the RechargeFeature provider; the
     * modal and Sirm view model providers consume it.
     */
    private Provider offersRepositoryProvider;

    private Provider<PaymentProductUpdatesUseCase.Factory> productUpdatesFactoryProvider;

    private Provider<ConfigRepository> configProvider;

    /**
     * Every call returns a new factory bound to this root. The factories hold nothing else, so
     * repeated calls behave the same.
     */
    @Override
    public InStreamIconComponent.Factory offerIconFactory$belranix() {
      return new InStreamIconComponentFactoryImpl(selfComponent);
    }

    @Override
    public ModalContentComponent.Factory offerModalFactory$belranix() {
      return new ModalContentComponentFactoryImpl(selfComponent);
    }

    @Override
    public SirmContentComponent.Factory offerSirmFactory$belranix() {
      return new SirmContentComponentFactoryImpl(selfComponent);
    }

    /**
     * Each tooltip extension gets its own OfferTooltipProductsUseCase, so the gift and recharge
     * tooltips never share one, and repeated calls build new ones.
     */
    @Override
    public GiftButtonTooltipExtension giftButtonTooltip$belranix() {
      return new GiftButtonTooltipExtension(createTooltipProductsUseCase());
    }

    @Override
    public RechargeButtonTooltipExtension rechargeButtonTooltip$belranix() {
      return new RechargeButtonTooltipExtension(createTooltipProductsUseCase());
    }

    /**
     * Builds a new destination adapter and push handler on every call; the handler is bound to the
     * Context given to the builder.
     */
    @Override
    public PaymentOfferPushExtension pushExtension$belranix() {
      return new PaymentOfferPushExtension(new PaymentOfferPushDestinationAdapter(), createPushHandler());
    }

    @Override
    public InstreamButtonExtension viewerButtonExtension$belranix() {
      return new InstreamButtonExtension();
    }

    @Override
    public void inject$belranix(PaymentOfferInitializer initializer) {
    }

    /**
     * Fills the activity's settings from the data component, and throws NullPointerException if
     * dataComponent.settings() returns null.
     */
    @Override
    public void inject$belranix(PaymentOfferPushActivity activity) {
      injectSettings(activity);
    }

    /**
     * Stores the values that children and helpers read directly, then calls initialize to build
     * the providers. Because both happen here, a root is never reachable without its providers.
     */
    private PaymentOfferComponentImpl(SnsDataComponent dataComponent, Context context,
        RechargeFeature economyManager, PurchaseFlowFragmentFactory purchaseFlowFactory,
        PaymentProductUpdatesUseCase.Factory productUpdatesFactory, SnsImageLoader imageLoader,
        SnsLogger logger) {

      this.dataComponent = dataComponent;
      this.productUpdatesFactory = productUpdatesFactory;
      this.context = context;
      this.imageLoader = imageLoader;
      this.purchaseFlowFactory = purchaseFlowFactory;
      this.logger = logger;
      initialize(dataComponent, context, economyManager, purchaseFlowFactory, productUpdatesFactory, imageLoader, logger);

    }

    /**
     * Builds the providers once per root. economyManagerProvider must be created before
     * offersRepositoryProvider, which wraps it. InstanceFactory.create rejects null, and the
     * builder's checks already rule that out for both wrapped inputs.
     */
    private void initialize(final SnsDataComponent dataComponent, final Context context,
        RechargeFeature economyManager, PurchaseFlowFragmentFactory purchaseFlowFactory,
        PaymentProductUpdatesUseCase.Factory productUpdatesFactory, SnsImageLoader imageLoader,
        SnsLogger logger) {
      this.economyManagerProvider = InstanceFactory.create(economyManager);
      this.offersRepositoryProvider = CurrencyNameResourceFactory.create(economyManagerProvider);
      this.productUpdatesFactoryProvider = InstanceFactory.create(productUpdatesFactory);
      // Defers the dataComponent.config() lookup until get, and checks the result for null on each
      // call.
      this.configProvider = new ConfigRepositoryProvider(dataComponent);


    }

    /**
     * Fetches config and settings from the data component at call time and checks each for null.
     * The product updates factory is the builder's instance, passed directly rather than through
     * its provider.
     */
    private OfferTooltipProductsUseCase createTooltipProductsUseCase() {
      return new OfferTooltipProductsUseCase(Preconditions.checkNotNullFromComponent(dataComponent.config()), productUpdatesFactory, Preconditions.checkNotNullFromComponent(dataComponent.settings()));
    }

    private PaymentOfferPushHandler createPushHandler() {
      return new PaymentOfferPushHandler(context);
    }

    private PaymentOfferPushActivity injectSettings(PaymentOfferPushActivity instance) {
      PaymentOfferPushActivityInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(dataComponent.settings()));
      return instance;
    }

    /**
     * Child components call this for each content fragment they inject, so LoggerFactory.logger
     * runs once per injection rather than once per root.
     */
    private SnsLogger provideLogger() {
      return LoggerFactory.logger(logger);
    }

    /**
     * Reads config lazily, so building the root never calls dataComponent.config().
     */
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
  }

  /**
   * Child component for the in-stream icon fragment, bound to one Fragment and the root. Its
   * providers are built once at construction, and its view model is created on each injection.
   */
  private static final class InStreamIconComponentImpl extends InStreamIconComponent {
    private final InStreamIconComponentImpl selfComponent = this;

    private final Fragment fragment;

    private final PaymentOfferComponentImpl parentComponent;

    /**
     * Combines the root's product updates factory provider with the icon's recharge menu source.
     */
    private Provider<PaymentProductUpdatesUseCase> iconRepositoryProvider;

    /**
     * Untyped provider from InStreamIconFactoryProvider, built over the root's config provider and
     * the icon use case provider; getViewModelLazy wraps it.
     */
    private Provider iconViewModelFactoryProvider;

    /**
     * Sets the fragment's view model, image loader and theme, in that order.
     */
    @Override
    public void inject(InStreamIconFragment instance) {
      injectFragment(instance);
    }

    private InStreamIconComponentImpl(PaymentOfferComponentImpl parentComponent, Fragment fragment) {
      this.parentComponent = parentComponent;

      this.fragment = fragment;
      initialize(fragment);

    }

    /**
     * iconRepositoryProvider must be assigned before iconViewModelFactoryProvider, which is built
     * on top of it. Swapping the two lines would pass null into
     * InStreamIconFactoryProvider.create.
     */
    private void initialize(final Fragment fragment) {
      this.iconRepositoryProvider = PaymentProductUpdatesUseCaseProvider.create(parentComponent.productUpdatesFactoryProvider, InStreamIconRechargeMenuSourceFactory.create());
      this.iconViewModelFactoryProvider = InStreamIconFactoryProvider.create(parentComponent.configProvider, iconRepositoryProvider);


    }

    /**
     * The owner passed to InStreamIconViewModelFactory is the fragment given to the component
     * factory, not the instance being injected.
     */
    private InStreamIconViewModel createViewModel() {
      return InStreamIconViewModelFactory.inStreamViewModel(fragment, getViewModelLazy());
    }

    /**
     * The image loader is the root's shared builder instance, while the theme comes from
     * InStreamIconSnsThemeFactory.snsTheme() on each injection.
     */
    private InStreamIconFragment injectFragment(InStreamIconFragment instance) {
      InStreamIconFragmentInjector.injectViewModel(instance, createViewModel());
      InStreamIconFragmentInjector.injectImageLoader(instance, parentComponent.imageLoader);
      InStreamIconFragmentInjector.injectTheme(instance, InStreamIconSnsThemeFactory.snsTheme());
      return instance;
    }

    /**
     * Wraps the stored provider into a ViewModelFactory through ProviderFactories on each call;
     * the provider itself is shared across calls.
     */
    private ViewModelFactory getViewModelLazy() {
      return ProviderFactories.wrap(iconViewModelFactoryProvider);
    }
  }

  /**
   * Child component for the modal offer. It injects both ModalContentFragment and
   * PaymentOfferModalTriggerFragment, and each has its own set of dependencies.
   */
  private static final class ModalContentComponentImpl extends ModalContentComponent {
    private final ModalContentComponentImpl selfComponent = this;

    private final Fragment fragment;

    private final PaymentOfferComponentImpl parentComponent;

    /**
     * Wraps the fragment passed to the factory, so every provider built from it sees that one
     * fragment.
     */
    private Provider<Fragment> fragmentProvider;

    /**
     * Built by ModalProductIdFactory from fragmentProvider, and feeds the modal view model
     * provider.
     */
    private Provider modalPresenterProvider;

    private Provider<PaymentProductUpdatesUseCase> modalRepositoryProvider;

    private Provider modalViewModelProvider;

    @Override
    public void inject(ModalContentFragment instance) {
      injectFragment(instance);
    }

    @Override
    public void inject(PaymentOfferModalTriggerFragment instance) {
      injectTriggerFragment(instance);
    }

    private ModalContentComponentImpl(PaymentOfferComponentImpl parentComponent, Fragment fragment) {
      this.parentComponent = parentComponent;

      this.fragment = fragment;
      initialize(fragment);

    }

    /**
     * Order matters. fragmentProvider feeds modalPresenterProvider, and both that and
     * modalRepositoryProvider must exist before modalViewModelProvider combines them with the
     * root's offersRepositoryProvider.
     */
    private void initialize(final Fragment fragment) {
      this.fragmentProvider = InstanceFactory.create(fragment);
      this.modalPresenterProvider = ModalProductIdFactory.create(fragmentProvider);
      this.modalRepositoryProvider = PaymentProductUpdatesUseCaseProvider.create(parentComponent.productUpdatesFactoryProvider, ModalRechargeMenuSourceFactory.create());
      this.modalViewModelProvider = ModalViewModelFactoryProvider.create(modalPresenterProvider, parentComponent.offersRepositoryProvider, modalRepositoryProvider);


    }

    /**
     * Builds a new use case for each trigger injection from the data component's config and
     * settings, each checked for null. It also uses the root's product updates factory directly
     * and the modal recharge menu source.
     */
    private ModalTriggerUseCase createTriggerUseCase() {
      return new ModalTriggerUseCase(Preconditions.checkNotNullFromComponent(parentComponent.dataComponent.config()), parentComponent.productUpdatesFactory, ModalRechargeMenuSourceFactory.rechargeMenuSource(), Preconditions.checkNotNullFromComponent(parentComponent.dataComponent.settings()));
    }

    private PaymentOfferModalTriggerFragment injectTriggerFragment(
        PaymentOfferModalTriggerFragment instance) {
      PaymentOfferModalTriggerFragmentInjector.injectTriggerUseCase(instance, createTriggerUseCase());
      return instance;
    }

    /**
     * The tracking source comes from the factory's fragment, not from the instance being injected.
     */
    private TrackingSource createTrackingSource() {
      return ModalTrackingSourceFactory.trackingSource(fragment);
    }

    /**
     * Sets the shared content-fragment members in a fixed sequence through OfferContentInjector,
     * then the modal view model through ModalContentFragmentInjector. The image loader and
     * purchase flow factory are the root's builder instances.
     */
    private ModalContentFragment injectFragment(ModalContentFragment instance) {
      OfferContentInjector.injectImageLoader(instance, parentComponent.imageLoader);
      OfferContentInjector.injectPurchaseFlowFactory(instance, parentComponent.purchaseFlowFactory);
      OfferContentInjector.injectRechargeMenuSource(instance, ModalRechargeMenuSourceFactory.rechargeMenuSource());
      OfferContentInjector.injectTheme(instance, ModalSnsThemeFactory.snsTheme());
      OfferContentInjector.injectLogger(instance, parentComponent.provideLogger());
      OfferContentInjector.injectTrackingSource(instance, createTrackingSource());
      ModalContentFragmentInjector.injectViewModel(instance, getViewModelLazyContent());
      return instance;
    }

    private ViewModelFactory getViewModelLazy() {
      return ProviderFactories.wrap(modalViewModelProvider);
    }

    /**
     * Builds the modal view model for the factory's fragment from a newly wrapped provider.
     */
    private ModalContentViewModel getViewModelLazyContent() {
      return ModalContentViewModelFactory.viewModel(fragment, getViewModelLazy());
    }
  }

  /**
   * Child component for Sirm offers, built like the modal one. One path injects
   * SirmContentFragment; the other gives PaymentOfferSirmTriggerFragment a product updates use
   * case and a config repository.
   */
  private static final class SirmContentComponentImpl extends SirmContentComponent {
    private final SirmContentComponentImpl selfComponent = this;

    private final Fragment fragment;

    private final PaymentOfferComponentImpl parentComponent;

    private Provider<Fragment> fragmentProvider;

    /**
     * Built by SirmProductIdFactory from fragmentProvider, and fed to the Sirm view model
     * provider.
     */
    private Provider sirmPresenterProvider;

    private Provider<PaymentProductUpdatesUseCase> sirmRepositoryProvider;

    private Provider sirmViewModelProvider;

    @Override
    public void inject(SirmContentFragment instance) {
      injectFragment(instance);
    }

    @Override
    public void inject(PaymentOfferSirmTriggerFragment instance) {
      injectTriggerFragment(instance);
    }

    private SirmContentComponentImpl(PaymentOfferComponentImpl parentComponent, Fragment fragment) {
      this.parentComponent = parentComponent;

      this.fragment = fragment;
      initialize(fragment);

    }

    /**
     * Follows the same dependency order as the modal component: the fragment provider first, then
     * the presenter and use case providers, then the view model provider, which needs both plus
     * the root's offersRepositoryProvider.
     */
    private void initialize(final Fragment fragment) {
      this.fragmentProvider = InstanceFactory.create(fragment);
      this.sirmPresenterProvider = SirmProductIdFactory.create(fragmentProvider);
      this.sirmRepositoryProvider = PaymentProductUpdatesUseCaseProvider.create(parentComponent.productUpdatesFactoryProvider, SirmRechargeMenuSourceFactory.create());
      this.sirmViewModelProvider = SirmContentViewModelFactory.create(sirmPresenterProvider, parentComponent.offersRepositoryProvider, sirmRepositoryProvider);


    }

    /**
     * Builds the use case from the same two inputs sirmRepositoryProvider uses, the root's factory
     * and the Sirm recharge menu source, but calls them directly instead of going through the
     * provider chain.
     */
    private PaymentProductUpdatesUseCase createProductUpdatesUseCase() {
      return PaymentProductUpdatesUseCaseProvider.providePaymentProductUpdatesUseCase(parentComponent.productUpdatesFactory, SirmRechargeMenuSourceFactory.rechargeMenuSource());
    }

    /**
     * Injects the use case first and then the config repository, which throws NullPointerException
     * if dataComponent.config() returns null.
     */
    private PaymentOfferSirmTriggerFragment injectTriggerFragment(
        PaymentOfferSirmTriggerFragment instance) {
      PaymentOfferSirmTriggerFragmentInjector.injectProductUpdatesUseCase(instance, createProductUpdatesUseCase());
      PaymentOfferSirmTriggerFragmentInjector.injectConfigRepository(instance, Preconditions.checkNotNullFromComponent(parentComponent.dataComponent.config()));
      return instance;
    }

    private TrackingSource createTrackingSource() {
      return SirmTrackingSourceFactory.trackingSource(fragment);
    }

    /**
     * Follows the modal injection with the Sirm menu source, theme and tracking source, then sets
     * the view model last through SirmContentFragmentInjector.
     */
    private SirmContentFragment injectFragment(SirmContentFragment instance) {
      OfferContentInjector.injectImageLoader(instance, parentComponent.imageLoader);
      OfferContentInjector.injectPurchaseFlowFactory(instance, parentComponent.purchaseFlowFactory);
      OfferContentInjector.injectRechargeMenuSource(instance, SirmRechargeMenuSourceFactory.rechargeMenuSource());
      OfferContentInjector.injectTheme(instance, SirmSnsThemeFactory.snsTheme());
      OfferContentInjector.injectLogger(instance, parentComponent.provideLogger());
      OfferContentInjector.injectTrackingSource(instance, createTrackingSource());
      SirmContentFragmentInjector.injectSirmViewModel(instance, getViewModelLazyContent());
      return instance;
    }

    private ViewModelFactory getViewModelLazy() {
      return ProviderFactories.wrap(sirmViewModelProvider);
    }

    private SirmContentViewModel getViewModelLazyContent() {
      return SirmViewModelFactory.viewModel(fragment, getViewModelLazy());
    }
  }

  /**
   * Factory bound to the root. Each create call checks the fragment for null and builds a separate
   * icon component, so two fragments never share providers.
   */
  private static final class InStreamIconComponentFactoryImpl implements InStreamIconComponent.Factory {
    private final PaymentOfferComponentImpl parentComponent;

    @Override
    public InStreamIconComponent create(Fragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new InStreamIconComponentImpl(parentComponent, fragment);
    }

    private InStreamIconComponentFactoryImpl(PaymentOfferComponentImpl parentComponent) {
      this.parentComponent = parentComponent;
    }
  }

  /**
   * Like the icon factory, it rejects a null fragment before building a new modal component for
   * it.
   */
  private static final class ModalContentComponentFactoryImpl implements ModalContentComponent.Factory {
    private final PaymentOfferComponentImpl parentComponent;

    @Override
    public ModalContentComponent create(Fragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ModalContentComponentImpl(parentComponent, fragment);
    }

    private ModalContentComponentFactoryImpl(PaymentOfferComponentImpl parentComponent) {
      this.parentComponent = parentComponent;
    }
  }

  /**
   * Rejects a null fragment and builds a new Sirm component that shares only the root with its
   * siblings.
   */
  private static final class SirmContentComponentFactoryImpl implements SirmContentComponent.Factory {
    private final PaymentOfferComponentImpl parentComponent;

    @Override
    public SirmContentComponent create(Fragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SirmContentComponentImpl(parentComponent, fragment);
    }

    private SirmContentComponentFactoryImpl(PaymentOfferComponentImpl parentComponent) {
      this.parentComponent = parentComponent;
    }
  }
}
