/*
 * Wires the streamer-subscription feature's objects with Dagger. A builder collects six required
 * inputs. The component built from them turns the data component's repositories and the context
 * into shared Provider fields. Per-screen factories then create a subcomponent bound to one
 * Fragment, which chains those shared providers with fragment-bound ones into a view model
 * factory. The subcomponent's inject methods fill the fragment's fields with a theme, a view model
 * and, for some screens, the image loader, logger, purchase arguments or app definition. Calls run
 * in this order: builder, build, a factory getter, create, then inject.
 */
package sns.live.subs;

import android.content.Context;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.PaymentsRepository;
import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.data.model.AppDefinition;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import sns.economy.RechargeFeature;
import sns.live.subs.cancel.GoogleProductNameResolverProvider;
import sns.live.subs.cancel.CurrencyNameResourceProvider;
import sns.live.subs.cancel.UserIdProvider;
import sns.live.subs.cancel.StreamerSubCancelComponent;
import sns.live.subs.cancel.StreamerSubCancelDialogFragment;
import sns.live.subs.cancel.StreamerSubCancelNavigator;
import sns.live.subs.cancel.StreamerSubCancelViewModel;
import sns.live.subs.cancel.StreamerSubCancelViewModelProvider;
import sns.live.subs.data.SubscriptionsRepository;
import sns.live.subs.intro.StreamerSubIntroComponent;
import sns.live.subs.intro.StreamerSubIntroCooldownUseCase;
import sns.live.subs.intro.StreamerSubIntroModalFragment;
import sns.live.subs.intro.StreamerSubIntroNavigator;
import sns.live.subs.intro.StreamerSubIntroViewModel;
import sns.live.subs.intro.StreamerSubIntroViewModelProvider;
import sns.live.subs.intro.trigger.SnsFeaturesProvider;
import sns.live.subs.intro.trigger.StreamerSubIntroTriggerComponent;
import sns.live.subs.intro.trigger.StreamerSubIntroTriggerFragment;
import sns.live.subs.intro.trigger.StreamerSubIntroTriggerViewModel;
import sns.live.subs.intro.trigger.StreamerSubIntroTriggerViewModelProvider;
import sns.live.subs.nav.SnsStreamerMySubscriptionsNavigator;
import sns.live.subs.nav.SnsStreamerSubscriptionCancelNavigator;
import sns.live.subs.nav.SnsStreamerSubscriptionIntroNavigator;
import sns.live.subs.nav.SnsStreamerSubscriptionPurchaseNavigator;
import sns.live.subs.nav.SnsStreamerSubscriptionToolsNavigator;
import sns.live.subs.payday.StreamerSubPaydayComponent;
import sns.live.subs.payday.StreamerSubPaydayDialogComponent;
import sns.live.subs.payday.StreamerSubPaydayDialogFragment;
import sns.live.subs.payday.StreamerSubPaydayFragment;
import sns.live.subs.payday.StreamerSubPaydayViewModel;
import sns.live.subs.payday.StreamerSubPaydayViewModelProvider;
import sns.live.subs.purchase.StreamerSubPurchaseArgs;
import sns.live.subs.purchase.StreamerSubPurchaseArgsProvider;
import sns.live.subs.purchase.StreamerSubPurchaseBottomSheetFragment;
import sns.live.subs.purchase.StreamerSubPurchaseContentComponent;
import sns.live.subs.purchase.StreamerSubPurchaseContentFragment;
import sns.live.subs.purchase.StreamerSubPurchaseContentViewModel;
import sns.live.subs.purchase.StreamerSubPurchaseContentViewModelProvider;
import sns.live.subs.purchase.StreamerSubPurchaseNavigator;
import sns.live.subs.settings.EditEmojiViewModelProvider;
import sns.live.subs.settings.EditGroupNameViewModelProvider;
import sns.live.subs.settings.EditNoteViewModelProvider;
import sns.live.subs.settings.StreamerSubSettingsFragment;
import sns.live.subs.settings.StreamerSubSettingsSubcomponent;
import sns.live.subs.settings.StreamerSubSettingsViewModel;
import sns.live.subs.settings.StreamerSubSettingsViewModelProvider;
import sns.live.subs.settings.emoji.SubsSettingsEditEmojiFragment;
import sns.live.subs.settings.emoji.SubsSettingsEditEmojiViewModel;
import sns.live.subs.settings.groupname.SubsSettingsEditGroupNameFragment;
import sns.live.subs.settings.groupname.SubsSettingsEditGroupNameViewModel;
import sns.live.subs.settings.note.SubsSettingsEditNoteFragment;
import sns.live.subs.settings.note.SubsSettingsEditNoteViewModel;
import sns.live.subs.subscribers.StreamerSubSubscribersComponent;
import sns.live.subs.subscribers.StreamerSubSubscribersFragment;
import sns.live.subs.subscribers.StreamerSubSubscribersViewModel;
import sns.live.subs.subscribers.StreamerSubSubscribersViewModelProvider;
import sns.live.subs.subscribers.SubscribersDataSourceFactoryCreator;
import sns.live.subs.subscribers.SubscribersPagingBuilderCreator;
import sns.live.subs.subscriptions.MyStreamerSubscriptionsComponent;
import sns.live.subs.subscriptions.MyStreamerSubscriptionsFragment;
import sns.live.subs.subscriptions.MyStreamerSubscriptionsViewModel;
import sns.live.subs.subscriptions.MyStreamerSubscriptionsViewModelProvider;
import sns.live.subs.subscriptions.StreamerMySubscriptionsNavigator;
import sns.live.subs.tools.StreamerSubToolsBottomSheetFragment;
import sns.live.subs.tools.StreamerSubToolsComponent;
import sns.live.subs.tools.StreamerSubToolsFragment;
import sns.live.subs.tools.StreamerSubToolsNavigator;
import sns.live.subs.tools.StreamerSubToolsViewModel;
import sns.live.subs.tools.StreamerSubToolsViewModelProvider;
import sns.live.subs.tools.SubsSourceProvider;
import sns.payments.purchase.PurchaseFlowFragmentFactory;

import unnamed.MyStreamerSubscriptionsViewModelFactory;
import unnamed.MyStreamerSubscriptionsFragmentInjector;
import unnamed.StreamerSubPurchaseInjector;
import unnamed.SubsSettingsEditGroupNameViewModelFactory;
import unnamed.SubscribersRepositoryFactory;
import dagger.internal.InstanceFactory;
import unnamed.StreamerSubIntroModalFragmentInjector;
import unnamed.StreamerSubIntroTriggerFragmentInjector;
import unnamed.SubsSettingsEditBaseFragmentInjector;
import unnamed.StreamerSubPurchaseContentFragmentInjector;
import unnamed.StreamerSubSettingsViewModel_Factory;
import unnamed.SubsSettingsEditNoteFragmentInjector;
import unnamed.StreamerSubIntroTriggerViewModelFactory;
import unnamed.StreamerSubSubscribersFragmentInjector;
import unnamed.StreamerSubCancelDialogFragmentInjector;
import unnamed.SubsSettingsEditNoteViewModelFactory;
import dagger.internal.Preconditions;
import unnamed.StreamerSubPurchaseContentViewModelFactory;
import unnamed.SubsSettingsEditEmojiFragmentInjector;
import unnamed.StreamerSubSettingsFragmentInjector;
import unnamed.StreamerSubIntroViewModelFactory;
import unnamed.StreamerSubSubscribersViewModelFactory;
import unnamed.StreamerSubPaydayDialogFragmentInjector;
import unnamed.StreamerSubToolsBottomSheetFragmentInjector;
import unnamed.StreamerSubCancelViewModelFactory;
import unnamed.StreamerSubPaydayFragmentInjector;
import unnamed.SubsSettingsEditEmojiViewModelFactory;
import unnamed.SubsSettingsEditGroupNameFragment_MembersInjector;
import unnamed.StreamerSubIntroCooldownUseCaseFactory;
import unnamed.StreamerSubToolsFragmentInjector;
import unnamed.StreamerSubPaydayViewModelFactory;
import unnamed.ViewModelFactory;
import unnamed.StreamerSubToolsViewModelFactory;
import unnamed.ProviderFactories;

/**
 * Builds {@link StreamerSubscriptionComponent} and creates its fragment subcomponents.
 */
public final class StreamerSubscriptionComponents {
    /**
     * Private and never called here, so builder() is the only way into the graph.
     */
    private StreamerSubscriptionComponents() {
    }

    /**
     * Returns a new builder on every call, so inputs set on one builder never reach another. A
     * single builder can still build more than once, because build reads the current fields each
     * time and does not clear them.
     */
    public static StreamerSubscriptionComponent.Builder builder() {
        return new StreamerSubscriptionComponentBuilder();
    }

    /**
     * Holds the six required inputs until build. Each setter rejects null at once through Dagger's
     * checkNotNull, which throws NullPointerException. Calling the same setter twice keeps the
     * later value, and every setter returns this so calls can be chained.
     */
    private static final class StreamerSubscriptionComponentBuilder implements StreamerSubscriptionComponent.Builder {
        private Context context;

        private SnsDataComponent dataComponent;

        /**
         * Not stored by the component as a plain field; it is only wrapped in an InstanceFactory
         * there, and only the cancel subcomponent reads it.
         */
        private RechargeFeature economyManager;

        private SnsImageLoader imageLoader;

        private SnsLogger logger;

        private AppDefinition appDefinition;

        @Override
        public StreamerSubscriptionComponentBuilder appDefinition(AppDefinition appDefinition) {
            this.appDefinition = Preconditions.checkNotNull(appDefinition);
            return this;
        }

        @Override
        public StreamerSubscriptionComponentBuilder context(Context context) {
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public StreamerSubscriptionComponent build() {
            // Each check throws IllegalStateException naming the type whose setter was never
            // called, and the first failing check ends build. For example, with both context and
            // logger unset, the message names Context, because its check runs first.
            Preconditions.checkBuilderRequirement(this.context, Context.class);
            Preconditions.checkBuilderRequirement(this.dataComponent, SnsDataComponent.class);
            Preconditions.checkBuilderRequirement(this.economyManager, RechargeFeature.class);
            Preconditions.checkBuilderRequirement(this.imageLoader, SnsImageLoader.class);
            Preconditions.checkBuilderRequirement(this.logger, SnsLogger.class);
            Preconditions.checkBuilderRequirement(this.appDefinition, AppDefinition.class);
            // Passes dataComponent first to match the constructor's parameter order rather than
            // the setter order. Every value is non-null here because of the setter checks and the
            // requirement checks above.
            return new StreamerSubscriptionComponentImpl(this.dataComponent, this.context, this.economyManager, this.imageLoader, this.logger, this.appDefinition);
        }

        @Override
        public StreamerSubscriptionComponentBuilder dataComponent(SnsDataComponent dataComponent) {
            this.dataComponent = Preconditions.checkNotNull(dataComponent);
            return this;
        }

        @Override
        public StreamerSubscriptionComponentBuilder economyManager(RechargeFeature economyManager) {
            this.economyManager = Preconditions.checkNotNull(economyManager);
            return this;
        }

        @Override
        public StreamerSubscriptionComponentBuilder imageLoader(SnsImageLoader imageLoader) {
            this.imageLoader = Preconditions.checkNotNull(imageLoader);
            return this;
        }

        @Override
        public StreamerSubscriptionComponentBuilder logger(SnsLogger logger) {
            this.logger = Preconditions.checkNotNull(logger);
            return this;
        }
    }

    /**
     * Root component. It keeps the inputs that fragments receive directly and turns the rest into
     * Provider fields. Every subcomponent reads those fields through its component reference. Each
     * getter returns a new factory or navigator per call.
     */
    private static final class StreamerSubscriptionComponentImpl extends StreamerSubscriptionComponent {
        /**
         * Also read directly by the intro-trigger subcomponent, which calls config() and
         * settings() on it without going through the providers below.
         */
        private final SnsDataComponent dataComponent;

        /**
         * Read on each createPurchaseFlowFragmentFactory call; the provider graph uses
         * contextProvider instead.
         */
        private final Context context;

        /**
         * One instance, handed as-is to the subscriptions list, purchase content and subscribers
         * fragments.
         */
        private final SnsImageLoader imageLoader;

        /**
         * Injected into the intro modal fragment and the purchase content fragment.
         */
        private final SnsLogger logger;

        /**
         * Injected only into the purchase content fragment.
         */
        private final AppDefinition appDefinition;

        /**
         * Passed to each subcomponent factory, which keeps it to reach the shared provider fields
         * below.
         */
        private final StreamerSubscriptionComponentImpl self = this;

        /**
         * The two context-derived providers, dispatcherProvider and sharedProvider, are built from
         * this one.
         */
        private Provider contextProvider;

        /**
         * Read by the intro, intro-trigger, subscriptions list, payday, purchase content, settings
         * and tools subcomponents.
         */
        private Provider configProvider;

        /**
         * Read only by the cancel subcomponent, where it feeds CurrencyNameResourceProvider.
         */
        private Provider economyManagerProvider;

        /**
         * Read by the cancel, purchase content and subscribers view model factories.
         */
        private Provider profileProvider;

        /**
         * Built from contextProvider and read only by the purchase content view model factory.
         */
        private Provider dispatcherProvider;

        /**
         * Read by every subcomponent except the payday dialog and tools ones, so a null from
         * subscriptions() affects most screens.
         */
        private Provider subscriptionsProvider;

        /**
         * Read only by the cancel view model factory.
         */
        private Provider paymentsProvider;

        /**
         * Built from contextProvider and read only by the subscribers subcomponent's repository
         * factory.
         */
        private Provider sharedProvider;

        /**
         * Read by the intro-trigger cooldown factory and the main settings view model factory.
         */
        private Provider settingsProvider;

        /**
         * Stores the values that fragments receive directly, then calls initialize last. This way
         * the provider fields exist before any getter can hand out a subcomponent factory that
         * reads them.
         */
        private StreamerSubscriptionComponentImpl(SnsDataComponent dataComponentParam, Context contextParam, RechargeFeature economyManagerParam, SnsImageLoader imageLoaderParam, SnsLogger loggerParam, AppDefinition appDefinitionParam) {
            this.imageLoader = imageLoaderParam;
            this.context = contextParam;
            this.logger = loggerParam;
            this.appDefinition = appDefinitionParam;
            this.dataComponent = dataComponentParam;
            initialize(dataComponentParam, contextParam, economyManagerParam, imageLoaderParam, loggerParam, appDefinitionParam);
        }

        /**
         * Asks PurchaseFlowFragmentFactoryProvider with the stored context on every call and keeps
         * nothing in a field. Each purchase content injection therefore makes its own request.
         */
        private PurchaseFlowFragmentFactory createPurchaseFlowFragmentFactory() {
            return PurchaseFlowFragmentFactoryProvider.providePurchaseFlowFragmentFactory(context);
        }

        /**
         * Sets each shared provider once. Order matters only for the context-derived providers:
         * contextProvider must be assigned before dispatcherProvider and sharedProvider are built
         * from it, or they would capture null. The five data-component providers only hold the
         * component and call it on get, so creating them fetches nothing yet.
         */
        private void initialize(final SnsDataComponent dataComponentParam, final Context contextParam, final RechargeFeature economyManagerParam, final SnsImageLoader imageLoaderParam, final SnsLogger loggerParam, final AppDefinition appDefinitionParam) {
            this.profileProvider = new ProfileRepositoryProvider(dataComponentParam);
            this.configProvider = new ConfigRepositoryProvider(dataComponentParam);
            // Dagger's InstanceFactory returns this same context from every get.
            this.contextProvider = InstanceFactory.create(contextParam);
            this.dispatcherProvider = SubscriptionsProductUpdatesUseCaseFactoryProvider.create(this.contextProvider);
            this.subscriptionsProvider = new SubscriptionsRepositoryProvider(dataComponentParam);
            this.paymentsProvider = new PaymentsRepositoryProvider(dataComponentParam);
            // The economy manager parameter lives only inside this InstanceFactory after
            // construction.
            this.economyManagerProvider = InstanceFactory.create(economyManagerParam);
            this.sharedProvider = SharedPreferencesProvider.create(this.contextProvider);
            this.settingsProvider = new SettingsRepositoryProvider(dataComponentParam);
        }

        /**
         * Each factory getter here returns a new factory whose only state is this component. Every
         * subcomponent it creates shares the provider fields set in initialize.
         */
        @Override
        public StreamerSubCancelComponent.Factory cancelComponent$belranix() {
            return new StreamerSubCancelSubcomponentFactory(self);
        }

        @Override
        public SnsStreamerSubscriptionCancelNavigator cancelNavigator() {
            return new StreamerSubCancelNavigator();
        }

        @Override
        public StreamerSubIntroComponent.Factory introComponent$belranix() {
            return new StreamerSubIntroSubcomponentFactory(self);
        }

        @Override
        public SnsStreamerSubscriptionIntroNavigator introNavigator() {
            return new StreamerSubIntroNavigator();
        }

        @Override
        public StreamerSubIntroTriggerComponent.Factory introTriggerComponent$belranix() {
            return new StreamerSubIntroTriggerSubcomponentFactory(self);
        }

        @Override
        public MyStreamerSubscriptionsComponent.Factory mySubscriptionsComponent$belranix() {
            return new MyStreamerSubscriptionsSubcomponentFactory(self);
        }

        @Override
        public SnsStreamerMySubscriptionsNavigator mySubscriptionsNavigator() {
            return new StreamerMySubscriptionsNavigator();
        }

        @Override
        public StreamerSubPaydayComponent.Factory paydayComponent$belranix() {
            return new StreamerSubPaydaySubcomponentFactory(self);
        }

        @Override
        public StreamerSubPaydayDialogComponent.Factory paydayDialogComponent$belranix() {
            return new StreamerSubPaydayDialogSubcomponentFactory(self);
        }

        @Override
        public StreamerSubPurchaseContentComponent.Factory purchaseContentComponent$belranix() {
            return new StreamerSubPurchaseContentSubcomponentFactory(self);
        }

        @Override
        public SnsStreamerSubscriptionPurchaseNavigator purchaseNavigator() {
            return new StreamerSubPurchaseNavigator();
        }

        @Override
        public StreamerSubSettingsSubcomponent.Factory settingsComponentFactory$belranix() {
            return new StreamerSubSettingsSubcomponentFactory(self);
        }

        @Override
        public StreamerSubSubscribersComponent.Factory subscribersComponent$belranix() {
            return new StreamerSubSubscribersSubcomponentFactory(self);
        }

        @Override
        public StreamerSubToolsComponent.Factory toolsComponent$belranix() {
            return new StreamerSubToolsSubcomponentFactory(self);
        }

        @Override
        public SnsStreamerSubscriptionToolsNavigator toolsNavigator() {
            return new StreamerSubToolsNavigator();
        }

        /**
         * Each of the five nested providers holds only the data component and calls the matching
         * accessor on every get. A null result throws NullPointerException through
         * checkNotNullFromProvides. Whether repeated gets yield the same repository is decided by
         * the data component.
         */
        private static final class ConfigRepositoryProvider implements Provider<ConfigRepository> {
            private final SnsDataComponent dataComponent;

            ConfigRepositoryProvider(SnsDataComponent dataComponent) {
                this.dataComponent = dataComponent;

            }

            @Override
            public ConfigRepository get() {
                // The same config() accessor is also called directly by createCooldownUseCase in
                // the intro-trigger subcomponent.
                return Preconditions.checkNotNullFromProvides(dataComponent.config());
            }
        }

        private static final class PaymentsRepositoryProvider implements Provider<PaymentsRepository> {
            private final SnsDataComponent dataComponent;

            PaymentsRepositoryProvider(SnsDataComponent dataComponent) {
                this.dataComponent = dataComponent;

            }

            @Override
            public PaymentsRepository get() {
                return Preconditions.checkNotNullFromProvides(dataComponent.payments());
            }
        }

        private static final class ProfileRepositoryProvider implements Provider<SnsProfileRepository> {
            private final SnsDataComponent dataComponent;

            ProfileRepositoryProvider(SnsDataComponent dataComponent) {
                this.dataComponent = dataComponent;

            }

            @Override
            public SnsProfileRepository get() {
                return Preconditions.checkNotNullFromProvides(dataComponent.profile());
            }
        }

        private static final class SettingsRepositoryProvider implements Provider<SettingsRepository> {
            private final SnsDataComponent dataComponent;

            SettingsRepositoryProvider(SnsDataComponent dataComponent) {
                this.dataComponent = dataComponent;

            }

            @Override
            public SettingsRepository get() {
                // The same settings() accessor is also called directly by createCooldownUseCase in
                // the intro-trigger subcomponent.
                return Preconditions.checkNotNullFromProvides(dataComponent.settings());
            }
        }

        private static final class SubscriptionsRepositoryProvider implements Provider<SubscriptionsRepository> {
            private final SnsDataComponent dataComponent;

            SubscriptionsRepositoryProvider(SnsDataComponent dataComponent) {
                this.dataComponent = dataComponent;

            }

            @Override
            public SubscriptionsRepository get() {
                // A null from subscriptions() shows up at the first get made by a view model or
                // data source factory, not while providers are being wired.
                return Preconditions.checkNotNullFromProvides(dataComponent.subscriptions());
            }
        }
    }

    /**
     * Every subcomponent factory below follows this pattern. create checks the fragment for null,
     * with NullPointerException, and returns a new subcomponent bound to that fragment and to the
     * shared root component.
     */
    private static final class StreamerSubCancelSubcomponentFactory implements StreamerSubCancelComponent.Factory {
        private final StreamerSubscriptionComponentImpl component;

        private StreamerSubCancelSubcomponentFactory(StreamerSubscriptionComponentImpl component) {
            this.component = component;

        }

        @Override
        public StreamerSubCancelComponent create(Fragment fragmentParam) {
            Preconditions.checkNotNull(fragmentParam);
            return new StreamerSubCancelSubcomponentImpl(component, fragmentParam);
        }
    }

    /**
     * Cancel dialog graph. A view model factory takes the shared subscriptions, payments and
     * profile providers, plus three providers derived from the bound fragment and the recharge
     * feature. inject then sets a theme and that view model on the dialog.
     */
    private static final class StreamerSubCancelSubcomponentImpl extends StreamerSubCancelComponent {
        private final StreamerSubscriptionComponentImpl component;

        private final Fragment fragment;

        private final StreamerSubCancelSubcomponentImpl self = this;

        private Provider fragmentProvider;

        private Provider cancelProvider;

        private Provider cancelActionProvider;

        private Provider cancelTrackerProvider;

        private Provider viewModelProvider;

        private StreamerSubCancelSubcomponentImpl(StreamerSubscriptionComponentImpl componentParam, Fragment fragmentParam) {
            this.component = componentParam;
            this.fragment = fragmentParam;
            initialize(fragmentParam);
        }

        /**
         * fragmentProvider must be assigned first, because cancelProvider and
         * cancelTrackerProvider are created from it. viewModelProvider comes last because it
         * captures all three local providers. Moving any line earlier would pass null into a
         * create call.
         */
        private void initialize(final Fragment fragmentParam) {
            this.fragmentProvider = InstanceFactory.create(fragmentParam);
            this.cancelProvider = UserIdProvider.create(this.fragmentProvider);
            this.cancelActionProvider = CurrencyNameResourceProvider.create(component.economyManagerProvider);
            this.cancelTrackerProvider = GoogleProductNameResolverProvider.create(this.fragmentProvider);
            // The argument order fixes which provider fills which slot of
            // StreamerSubCancelViewModelFactory: three shared providers first, then the three
            // local ones.
            this.viewModelProvider = StreamerSubCancelViewModelFactory.create(component.subscriptionsProvider, component.paymentsProvider, component.profileProvider, cancelProvider, cancelActionProvider, cancelTrackerProvider);
        }

        /**
         * Sets the theme, then the view model. Each call asks SnsThemeProvider and the view model
         * provider again, and returns the same instance it was given.
         */
        private StreamerSubCancelDialogFragment injectDialogFragment(StreamerSubCancelDialogFragment instance) {
            StreamerSubCancelDialogFragmentInjector.injectTheme(instance, SnsThemeProvider.provideTheme());
            StreamerSubCancelDialogFragmentInjector.injectViewModel(instance, createViewModel());
            return instance;
        }

        /**
         * Wraps the raw provider with ProviderFactories.wrap on each call; nothing is cached here.
         */
        private ViewModelFactory getViewModelProvider() {
            return ProviderFactories.wrap(viewModelProvider);
        }

        /**
         * The owner passed to StreamerSubCancelViewModelProvider is the fragment given to create,
         * not the instance passed to inject. A subcomponent created for one fragment therefore
         * ties any injected dialog's view model to that first fragment.
         */
        private StreamerSubCancelViewModel createViewModel() {
            return StreamerSubCancelViewModelProvider.provideViewModel(fragment, getViewModelProvider());
        }

        /**
         * The return value of injectDialogFragment is dropped because it is the same object that
         * was passed in.
         */
        @Override
        public void inject(StreamerSubCancelDialogFragment fragmentParam) {
            injectDialogFragment(fragmentParam);
        }
    }

    private static final class StreamerSubIntroSubcomponentFactory implements StreamerSubIntroComponent.Factory {
        private final StreamerSubscriptionComponentImpl component;

        private StreamerSubIntroSubcomponentFactory(StreamerSubscriptionComponentImpl component) {
            this.component = component;

        }

        @Override
        public StreamerSubIntroComponent create(Fragment fragmentParam) {
            Preconditions.checkNotNull(fragmentParam);
            return new StreamerSubIntroSubcomponentImpl(component, fragmentParam);
        }
    }

    /**
     * Intro modal graph. Its view model factory needs only the shared config and subscriptions
     * providers, so no fragment-bound provider is made.
     */
    private static final class StreamerSubIntroSubcomponentImpl extends StreamerSubIntroComponent {
        private final StreamerSubscriptionComponentImpl component;

        private final Fragment fragment;

        private final StreamerSubIntroSubcomponentImpl self = this;

        private Provider viewModelProvider;

        private StreamerSubIntroSubcomponentImpl(StreamerSubscriptionComponentImpl componentParam, Fragment fragmentParam) {
            this.component = componentParam;
            this.fragment = fragmentParam;
            initialize(fragmentParam);
        }

        /**
         * The fragment parameter is not read here; the bound fragment is used only later, as the
         * view model owner.
         */
        private void initialize(final Fragment fragmentParam) {
            this.viewModelProvider = StreamerSubIntroViewModelFactory.create(component.configProvider, component.subscriptionsProvider);
        }

        /**
         * After the theme and the view model, this adds the root component's logger, the only
         * extra value this screen receives.
         */
        private StreamerSubIntroModalFragment injectModalFragment(StreamerSubIntroModalFragment instance) {
            StreamerSubIntroModalFragmentInjector.injectTheme(instance, SnsThemeProvider.provideTheme());
            StreamerSubIntroModalFragmentInjector.injectViewModel(instance, createViewModel());
            StreamerSubIntroModalFragmentInjector.injectLogger(instance, component.logger);
            return instance;
        }

        private ViewModelFactory getViewModelProvider() {
            return ProviderFactories.wrap(viewModelProvider);
        }

        private StreamerSubIntroViewModel createViewModel() {
            return StreamerSubIntroViewModelProvider.provideViewModel(fragment, getViewModelProvider());
        }

        @Override
        public void inject(StreamerSubIntroModalFragment fragmentParam) {
            injectModalFragment(fragmentParam);
        }
    }

    private static final class StreamerSubIntroTriggerSubcomponentFactory implements StreamerSubIntroTriggerComponent.Factory {
        private final StreamerSubscriptionComponentImpl component;

        private StreamerSubIntroTriggerSubcomponentFactory(StreamerSubscriptionComponentImpl component) {
            this.component = component;

        }

        @Override
        public StreamerSubIntroTriggerComponent create(Fragment fragmentParam) {
            Preconditions.checkNotNull(fragmentParam);
            return new StreamerSubIntroTriggerSubcomponentImpl(component, fragmentParam);
        }
    }

    /**
     * Implements the trigger component interface directly. The trigger view model comes from a
     * provider derived from the fragment, the shared config and subscriptions providers, and a
     * cooldown provider built from config and settings.
     */
    private static final class StreamerSubIntroTriggerSubcomponentImpl implements StreamerSubIntroTriggerComponent {
        private final StreamerSubscriptionComponentImpl component;

        private final Fragment fragment;

        private final StreamerSubIntroTriggerSubcomponentImpl self = this;

        private Provider fragmentProvider;

        private Provider triggerProvider;

        private Provider cooldownProvider;

        private Provider viewModelProvider;

        private StreamerSubIntroTriggerSubcomponentImpl(StreamerSubscriptionComponentImpl componentParam, Fragment fragmentParam) {
            this.component = componentParam;
            this.fragment = fragmentParam;
            initialize(fragmentParam);
        }

        /**
         * Build order follows capture: fragmentProvider before triggerProvider, and both
         * triggerProvider and cooldownProvider before viewModelProvider, since each create takes
         * the earlier field's current value.
         */
        private void initialize(final Fragment fragmentParam) {
            this.fragmentProvider = InstanceFactory.create(fragmentParam);
            this.triggerProvider = SnsFeaturesProvider.create(fragmentProvider);
            this.cooldownProvider = StreamerSubIntroCooldownUseCaseFactory.create(component.configProvider, component.settingsProvider);
            this.viewModelProvider = StreamerSubIntroTriggerViewModelFactory.create(triggerProvider, component.configProvider, component.subscriptionsProvider, cooldownProvider);
        }

        /**
         * The fragment receives two values: the trigger view model, and a cooldown use case built
         * by createCooldownUseCase.
         */
        private StreamerSubIntroTriggerFragment injectTriggerFragment(StreamerSubIntroTriggerFragment instance) {
            StreamerSubIntroTriggerFragmentInjector.injectViewModel(instance, createTriggerViewModel());
            StreamerSubIntroTriggerFragmentInjector.injectCooldownUseCase(instance, createCooldownUseCase());
            return instance;
        }

        /**
         * Builds the use case with new on every call, reading config() and settings() straight
         * from the data component. It does not go through cooldownProvider, so the fragment's use
         * case is a different object from any the view model factory receives. A null from either
         * accessor throws NullPointerException during inject.
         */
        private StreamerSubIntroCooldownUseCase createCooldownUseCase() {
            return new StreamerSubIntroCooldownUseCase(Preconditions.checkNotNullFromProvides(component.dataComponent.config()), Preconditions.checkNotNullFromProvides(component.dataComponent.settings()));
        }

        private ViewModelFactory getViewModelProvider() {
            return ProviderFactories.wrap(viewModelProvider);
        }

        /**
         * The owner is the fragment bound at create time, wrapped factory included.
         */
        private StreamerSubIntroTriggerViewModel createTriggerViewModel() {
            return StreamerSubIntroTriggerViewModelProvider.provideViewModel(fragment, getViewModelProvider());
        }

        @Override
        public void inject(StreamerSubIntroTriggerFragment fragmentParam) {
            injectTriggerFragment(fragmentParam);
        }
    }

    private static final class MyStreamerSubscriptionsSubcomponentFactory implements MyStreamerSubscriptionsComponent.Factory {
        private final StreamerSubscriptionComponentImpl component;

        private MyStreamerSubscriptionsSubcomponentFactory(StreamerSubscriptionComponentImpl component) {
            this.component = component;

        }

        @Override
        public MyStreamerSubscriptionsComponent create(Fragment fragmentParam) {
            Preconditions.checkNotNull(fragmentParam);
            return new MyStreamerSubscriptionsSubcomponentImpl(component, fragmentParam);
        }
    }

    /**
     * Subscriptions list graph. The view model factory is built from the shared subscriptions and
     * config providers. inject sets the view model, then the theme, then the root image loader.
     */
    private static final class MyStreamerSubscriptionsSubcomponentImpl extends MyStreamerSubscriptionsComponent {
        private final StreamerSubscriptionComponentImpl component;

        private final Fragment fragment;

        private final MyStreamerSubscriptionsSubcomponentImpl self = this;

        private Provider viewModelProvider;

        private MyStreamerSubscriptionsSubcomponentImpl(StreamerSubscriptionComponentImpl componentParam, Fragment fragmentParam) {
            this.component = componentParam;
            this.fragment = fragmentParam;
            initialize(fragmentParam);
        }

        private void initialize(final Fragment fragmentParam) {
            // Takes subscriptions before config, the reverse of the order used by the intro and
            // payday factories.
            this.viewModelProvider = MyStreamerSubscriptionsViewModelFactory.create(component.subscriptionsProvider, component.configProvider);
        }

        private MyStreamerSubscriptionsFragment injectFragment(MyStreamerSubscriptionsFragment instance) {
            MyStreamerSubscriptionsFragmentInjector.injectViewModel(instance, createViewModel());
            MyStreamerSubscriptionsFragmentInjector.injectTheme(instance, SnsThemeProvider.provideTheme());
            MyStreamerSubscriptionsFragmentInjector.injectImageLoader(instance, component.imageLoader);
            return instance;
        }

        private ViewModelFactory getViewModelProvider() {
            return ProviderFactories.wrap(viewModelProvider);
        }

        private MyStreamerSubscriptionsViewModel createViewModel() {
            return MyStreamerSubscriptionsViewModelProvider.provideViewModel(fragment, getViewModelProvider());
        }

        @Override
        public void inject(MyStreamerSubscriptionsFragment fragmentParam) {
            injectFragment(fragmentParam);
        }
    }

    private static final class StreamerSubPaydayDialogSubcomponentFactory implements StreamerSubPaydayDialogComponent.Factory {
        private final StreamerSubscriptionComponentImpl component;

        private StreamerSubPaydayDialogSubcomponentFactory(StreamerSubscriptionComponentImpl component) {
            this.component = component;

        }

        @Override
        public StreamerSubPaydayDialogComponent create(Fragment fragmentParam) {
            Preconditions.checkNotNull(fragmentParam);
            return new StreamerSubPaydayDialogSubcomponentImpl(component, fragmentParam);
        }
    }

    /**
     * Payday dialog graph. It builds no providers, and inject sets only the theme; the fragment
     * passed to create is not kept.
     */
    private static final class StreamerSubPaydayDialogSubcomponentImpl extends StreamerSubPaydayDialogComponent {
        private final StreamerSubscriptionComponentImpl component;

        private final StreamerSubPaydayDialogSubcomponentImpl self = this;

        private StreamerSubPaydayDialogSubcomponentImpl(StreamerSubscriptionComponentImpl componentParam, Fragment fragmentParam) {
            this.component = componentParam;

        }

        private StreamerSubPaydayDialogFragment injectDialogFragment(StreamerSubPaydayDialogFragment instance) {
            StreamerSubPaydayDialogFragmentInjector.injectTheme(instance, SnsThemeProvider.provideTheme());
            return instance;
        }

        @Override
        public void inject(StreamerSubPaydayDialogFragment fragmentParam) {
            injectDialogFragment(fragmentParam);
        }
    }

    private static final class StreamerSubPaydaySubcomponentFactory implements StreamerSubPaydayComponent.Factory {
        private final StreamerSubscriptionComponentImpl component;

        private StreamerSubPaydaySubcomponentFactory(StreamerSubscriptionComponentImpl component) {
            this.component = component;

        }

        @Override
        public StreamerSubPaydayComponent create(Fragment fragmentParam) {
            Preconditions.checkNotNull(fragmentParam);
            return new StreamerSubPaydaySubcomponentImpl(component, fragmentParam);
        }
    }

    /**
     * Payday screen graph. The view model factory comes from the shared config and subscriptions
     * providers, and inject sets the theme, then the view model.
     */
    private static final class StreamerSubPaydaySubcomponentImpl extends StreamerSubPaydayComponent {
        private final StreamerSubscriptionComponentImpl component;

        private final Fragment fragment;

        private final StreamerSubPaydaySubcomponentImpl self = this;

        private Provider viewModelProvider;

        private StreamerSubPaydaySubcomponentImpl(StreamerSubscriptionComponentImpl componentParam, Fragment fragmentParam) {
            this.component = componentParam;
            this.fragment = fragmentParam;
            initialize(fragmentParam);
        }

        private void initialize(final Fragment fragmentParam) {
            this.viewModelProvider = StreamerSubPaydayViewModelFactory.create(component.configProvider, component.subscriptionsProvider);
        }

        private StreamerSubPaydayFragment injectPaydayFragment(StreamerSubPaydayFragment instance) {
            StreamerSubPaydayFragmentInjector.injectTheme(instance, SnsThemeProvider.provideTheme());
            StreamerSubPaydayFragmentInjector.injectViewModel(instance, createViewModel());
            return instance;
        }

        private ViewModelFactory getViewModelProvider() {
            return ProviderFactories.wrap(viewModelProvider);
        }

        /**
         * The owner is the fragment bound at create time.
         */
        private StreamerSubPaydayViewModel createViewModel() {
            return StreamerSubPaydayViewModelProvider.provideViewModel(fragment, getViewModelProvider());
        }

        @Override
        public void inject(StreamerSubPaydayFragment fragmentParam) {
            injectPaydayFragment(fragmentParam);
        }
    }

    private static final class StreamerSubPurchaseContentSubcomponentFactory implements StreamerSubPurchaseContentComponent.Factory {
        private final StreamerSubscriptionComponentImpl component;

        private StreamerSubPurchaseContentSubcomponentFactory(StreamerSubscriptionComponentImpl component) {
            this.component = component;

        }

        @Override
        public StreamerSubPurchaseContentComponent create(Fragment fragmentParam) {
            Preconditions.checkNotNull(fragmentParam);
            return new StreamerSubPurchaseContentSubcomponentImpl(component, fragmentParam);
        }
    }

    /**
     * Serves two fragments. The bottom sheet gets only a theme. The content fragment gets seven
     * values, including a purchase-flow fragment factory and arguments read from the bound
     * fragment.
     */
    private static final class StreamerSubPurchaseContentSubcomponentImpl extends StreamerSubPurchaseContentComponent {
        private final StreamerSubscriptionComponentImpl component;

        private final Fragment fragment;

        private final StreamerSubPurchaseContentSubcomponentImpl self = this;

        private Provider fragmentProvider;

        private Provider purchaseProvider;

        private Provider viewModelProvider;

        private StreamerSubPurchaseContentSubcomponentImpl(StreamerSubscriptionComponentImpl componentParam, Fragment fragmentParam) {
            this.component = componentParam;
            this.fragment = fragmentParam;
            initialize(fragmentParam);
        }

        /**
         * purchaseProvider must be built from fragmentProvider before the view model factory
         * captures it. The factory's slots, in order, are profile, config, purchase arguments, the
         * context-derived dispatcher and subscriptions.
         */
        private void initialize(final Fragment fragmentParam) {
            this.fragmentProvider = InstanceFactory.create(fragmentParam);
            this.purchaseProvider = StreamerSubPurchaseArgsProvider.create(this.fragmentProvider);
            this.viewModelProvider = StreamerSubPurchaseContentViewModelFactory.create(component.profileProvider, component.configProvider, purchaseProvider, component.dispatcherProvider, component.subscriptionsProvider);
        }

        private StreamerSubPurchaseBottomSheetFragment injectBottomSheetFragment(StreamerSubPurchaseBottomSheetFragment instance) {
            StreamerSubPurchaseInjector.injectTheme(instance, SnsThemeProvider.provideTheme());
            return instance;
        }

        /**
         * All seven injections run in this order on each call. createPurchaseArgs and
         * component.createPurchaseFlowFragmentFactory run again each time, so injecting twice
         * requests fresh values.
         */
        private StreamerSubPurchaseContentFragment injectContentFragment(StreamerSubPurchaseContentFragment instance) {
            StreamerSubPurchaseContentFragmentInjector.injectViewModel(instance, createViewModel());
            StreamerSubPurchaseContentFragmentInjector.injectImageLoader(instance, component.imageLoader);
            StreamerSubPurchaseContentFragmentInjector.injectTheme(instance, SnsThemeProvider.provideTheme());
            StreamerSubPurchaseContentFragmentInjector.injectPurchaseFlowFragmentFactory(instance, component.createPurchaseFlowFragmentFactory());
            StreamerSubPurchaseContentFragmentInjector.injectLogger(instance, component.logger);
            StreamerSubPurchaseContentFragmentInjector.injectArgs(instance, createPurchaseArgs());
            StreamerSubPurchaseContentFragmentInjector.injectAppDefinition(instance, component.appDefinition);
            return instance;
        }

        /**
         * Reads arguments from the fragment bound at create time through
         * StreamerSubPurchaseArgsProvider, the same class whose create feeds purchaseProvider. The
         * fragment's field and the view model factory therefore use one source, but through
         * separate calls.
         */
        private StreamerSubPurchaseArgs createPurchaseArgs() {
            return StreamerSubPurchaseArgsProvider.provideArgs(fragment);
        }

        private ViewModelFactory getViewModelProvider() {
            return ProviderFactories.wrap(viewModelProvider);
        }

        private StreamerSubPurchaseContentViewModel createViewModel() {
            return StreamerSubPurchaseContentViewModelProvider.provideViewModel(fragment, getViewModelProvider());
        }

        @Override
        public void inject(StreamerSubPurchaseContentFragment fragmentParam) {
            injectContentFragment(fragmentParam);
        }

        /**
         * Overload for the bottom sheet. It sets only a theme, so no view model is created for it.
         */
        @Override
        public void inject(StreamerSubPurchaseBottomSheetFragment fragmentParam) {
            injectBottomSheetFragment(fragmentParam);
        }
    }

    private static final class StreamerSubSettingsSubcomponentFactory implements StreamerSubSettingsSubcomponent.Factory {
        private final StreamerSubscriptionComponentImpl component;

        private StreamerSubSettingsSubcomponentFactory(StreamerSubscriptionComponentImpl component) {
            this.component = component;

        }

        @Override
        public StreamerSubSettingsSubcomponent create(Fragment fragmentParam) {
            Preconditions.checkNotNull(fragmentParam);
            return new StreamerSubSettingsSubcomponentImpl(component, fragmentParam);
        }
    }

    /**
     * Settings graph for four fragment types. It builds four view model factory providers, one per
     * fragment, all fed by the shared subscriptions provider; the main settings factory also gets
     * config and settings. Each edit fragment receives its theme through the shared
     * SubsSettingsEditBaseFragmentInjector and its view model through its own injector.
     */
    private static final class StreamerSubSettingsSubcomponentImpl implements StreamerSubSettingsSubcomponent {
        private final StreamerSubscriptionComponentImpl component;

        private final Fragment fragment;

        private final StreamerSubSettingsSubcomponentImpl self = this;

        private Provider settingsProvider;

        private Provider emojiProvider;

        private Provider groupNameProvider;

        private Provider noteProvider;

        private StreamerSubSettingsSubcomponentImpl(StreamerSubscriptionComponentImpl componentParam, Fragment fragmentParam) {
            this.component = componentParam;
            this.fragment = fragmentParam;
            initialize(fragmentParam);
        }

        /**
         * The four providers do not reference one another, so their order here does not matter.
         * Each needs only root providers, which exist once the root constructor has run.
         */
        private void initialize(final Fragment fragmentParam) {
            this.settingsProvider = StreamerSubSettingsViewModel_Factory.create(component.subscriptionsProvider, component.configProvider, component.settingsProvider);
            this.emojiProvider = SubsSettingsEditEmojiViewModelFactory.create(component.subscriptionsProvider);
            this.groupNameProvider = SubsSettingsEditGroupNameViewModelFactory.create(component.subscriptionsProvider);
            this.noteProvider = SubsSettingsEditNoteViewModelFactory.create(component.subscriptionsProvider);
        }

        /**
         * The main settings screen gets the theme through its own injector rather than the shared
         * base injector used by the edit fragments.
         */
        private StreamerSubSettingsFragment injectSettingsFragment(StreamerSubSettingsFragment instance) {
            StreamerSubSettingsFragmentInjector.injectTheme(instance, SnsThemeProvider.provideTheme());
            StreamerSubSettingsFragmentInjector.injectViewModel(instance, createSettingsViewModel());
            return instance;
        }

        private SubsSettingsEditEmojiFragment injectEmojiFragment(SubsSettingsEditEmojiFragment instance) {
            SubsSettingsEditBaseFragmentInjector.injectTheme(instance, SnsThemeProvider.provideTheme());
            SubsSettingsEditEmojiFragmentInjector.injectViewModel(instance, createEmojiViewModel());
            return instance;
        }

        /**
         * Same two steps as the emoji and note methods; only the view-model injector and the
         * provider it draws on differ.
         */
        private SubsSettingsEditGroupNameFragment injectGroupNameFragment(SubsSettingsEditGroupNameFragment instance) {
            SubsSettingsEditBaseFragmentInjector.injectTheme(instance, SnsThemeProvider.provideTheme());
            SubsSettingsEditGroupNameFragment_MembersInjector.injectViewModel(instance, createGroupNameViewModel());
            return instance;
        }

        private SubsSettingsEditNoteFragment injectNoteFragment(SubsSettingsEditNoteFragment instance) {
            SubsSettingsEditBaseFragmentInjector.injectTheme(instance, SnsThemeProvider.provideTheme());
            SubsSettingsEditNoteFragmentInjector.injectViewModel(instance, createNoteViewModel());
            return instance;
        }

        /**
         * Each getter wraps its own raw provider anew per call. Pairing a getter with the wrong
         * create method would hand a fragment another screen's view model factory.
         */
        private ViewModelFactory getSettingsDataProvider() {
            return ProviderFactories.wrap(settingsProvider);
        }

        private ViewModelFactory getEmojiProvider() {
            return ProviderFactories.wrap(emojiProvider);
        }

        private ViewModelFactory getGroupNameProvider() {
            return ProviderFactories.wrap(groupNameProvider);
        }

        private ViewModelFactory getNoteProvider() {
            return ProviderFactories.wrap(noteProvider);
        }

        /**
         * All four view models use the fragment bound at create time as owner. An edit fragment
         * injected through a subcomponent created for a different fragment gets that other
         * fragment as its owner.
         */
        private StreamerSubSettingsViewModel createSettingsViewModel() {
            return StreamerSubSettingsViewModelProvider.provideViewModel(fragment, getSettingsDataProvider());
        }

        private SubsSettingsEditEmojiViewModel createEmojiViewModel() {
            return EditEmojiViewModelProvider.provideEmojiViewModel(fragment, getEmojiProvider());
        }

        private SubsSettingsEditGroupNameViewModel createGroupNameViewModel() {
            return EditGroupNameViewModelProvider.provideGroupNameViewModel(fragment, getGroupNameProvider());
        }

        private SubsSettingsEditNoteViewModel createNoteViewModel() {
            return EditNoteViewModelProvider.provideNoteViewModel(fragment, getNoteProvider());
        }

        /**
         * One of four inject overloads; Java picks the overload from the static type of the
         * argument at the call site.
         */
        @Override
        public void inject(StreamerSubSettingsFragment fragmentParam) {
            injectSettingsFragment(fragmentParam);
        }

        @Override
        public void inject(SubsSettingsEditEmojiFragment fragmentParam) {
            injectEmojiFragment(fragmentParam);
        }

        @Override
        public void inject(SubsSettingsEditGroupNameFragment fragmentParam) {
            injectGroupNameFragment(fragmentParam);
        }

        @Override
        public void inject(SubsSettingsEditNoteFragment fragmentParam) {
            injectNoteFragment(fragmentParam);
        }
    }

    private static final class StreamerSubSubscribersSubcomponentFactory implements StreamerSubSubscribersComponent.Factory {
        private final StreamerSubscriptionComponentImpl component;

        private StreamerSubSubscribersSubcomponentFactory(StreamerSubscriptionComponentImpl component) {
            this.component = component;

        }

        @Override
        public StreamerSubSubscribersComponent create(Fragment fragmentParam) {
            Preconditions.checkNotNull(fragmentParam);
            return new StreamerSubSubscribersSubcomponentImpl(component, fragmentParam);
        }
    }

    /**
     * Subscribers list graph. A paging chain built on the shared subscriptions provider and a
     * repository built on the shared-preferences provider feed the view model factory, together
     * with the profile provider.
     */
    private static final class StreamerSubSubscribersSubcomponentImpl extends StreamerSubSubscribersComponent {
        private final StreamerSubscriptionComponentImpl component;

        private final Fragment fragment;

        private final StreamerSubSubscribersSubcomponentImpl self = this;

        private Provider repositoryProvider;

        private Provider subscriberSourceProvider;

        private Provider subscribersProvider;

        private Provider viewModelProvider;

        private StreamerSubSubscribersSubcomponentImpl(StreamerSubscriptionComponentImpl componentParam, Fragment fragmentParam) {
            this.component = componentParam;
            this.fragment = fragmentParam;
            initialize(fragmentParam);
        }

        /**
         * The paging chain must be built in order: subscriberSourceProvider before
         * subscribersProvider, and both before viewModelProvider, since each create captures the
         * previous field. repositoryProvider needs only the root's sharedProvider.
         */
        private void initialize(final Fragment fragmentParam) {
            this.repositoryProvider = SubscribersRepositoryFactory.create(component.sharedProvider);
            this.subscriberSourceProvider = SubscribersDataSourceFactoryCreator.create(component.subscriptionsProvider);
            this.subscribersProvider = SubscribersPagingBuilderCreator.create(subscriberSourceProvider);
            // Slot order for the view model factory is repository, paging builder, then profile.
            this.viewModelProvider = StreamerSubSubscribersViewModelFactory.create(repositoryProvider, subscribersProvider, component.profileProvider);
        }

        /**
         * Sets the theme, the root component's single image loader, then the view model.
         */
        private StreamerSubSubscribersFragment injectFragment(StreamerSubSubscribersFragment instance) {
            StreamerSubSubscribersFragmentInjector.injectTheme(instance, SnsThemeProvider.provideTheme());
            StreamerSubSubscribersFragmentInjector.injectImageLoader(instance, component.imageLoader);
            StreamerSubSubscribersFragmentInjector.injectViewModel(instance, createViewModel());
            return instance;
        }

        private ViewModelFactory getViewModelProvider() {
            return ProviderFactories.wrap(viewModelProvider);
        }

        private StreamerSubSubscribersViewModel createViewModel() {
            return StreamerSubSubscribersViewModelProvider.provideViewModel(fragment, getViewModelProvider());
        }

        @Override
        public void inject(StreamerSubSubscribersFragment fragmentParam) {
            injectFragment(fragmentParam);
        }
    }

    private static final class StreamerSubToolsSubcomponentFactory implements StreamerSubToolsComponent.Factory {
        private final StreamerSubscriptionComponentImpl component;

        private StreamerSubToolsSubcomponentFactory(StreamerSubscriptionComponentImpl component) {
            this.component = component;

        }

        @Override
        public StreamerSubToolsComponent create(Fragment fragmentParam) {
            Preconditions.checkNotNull(fragmentParam);
            return new StreamerSubToolsSubcomponentImpl(component, fragmentParam);
        }
    }

    /**
     * The tools screen and its bottom sheet share one subcomponent. Only the screen gets a view
     * model, built from the shared config provider and a provider derived from the fragment. No
     * subscriptions or profile provider is read here.
     */
    private static final class StreamerSubToolsSubcomponentImpl extends StreamerSubToolsComponent {
        private final StreamerSubscriptionComponentImpl component;

        private final Fragment fragment;

        private final StreamerSubToolsSubcomponentImpl self = this;

        private Provider fragmentProvider;

        private Provider toolsProvider;

        private Provider viewModelProvider;

        private StreamerSubToolsSubcomponentImpl(StreamerSubscriptionComponentImpl componentParam, Fragment fragmentParam) {
            this.component = componentParam;
            this.fragment = fragmentParam;
            initialize(fragmentParam);
        }

        /**
         * fragmentProvider first, then toolsProvider from it, then viewModelProvider, which
         * captures toolsProvider. Reordering would pass null into a create call.
         */
        private void initialize(final Fragment fragmentParam) {
            this.fragmentProvider = InstanceFactory.create(fragmentParam);
            this.toolsProvider = SubsSourceProvider.create(fragmentProvider);
            this.viewModelProvider = StreamerSubToolsViewModelFactory.create(component.configProvider, toolsProvider);
        }

        private StreamerSubToolsBottomSheetFragment injectBottomSheetFragment(StreamerSubToolsBottomSheetFragment instance) {
            StreamerSubToolsBottomSheetFragmentInjector.injectTheme(instance, SnsThemeProvider.provideTheme());
            return instance;
        }

        /**
         * Uses injector methods named as setters and sets the view model before the theme. The
         * bottom sheet receives only the theme.
         */
        private StreamerSubToolsFragment injectToolsFragment(StreamerSubToolsFragment instance) {
            StreamerSubToolsFragmentInjector.setViewModel(instance, createViewModel());
            StreamerSubToolsFragmentInjector.setInjectedTheme(instance, SnsThemeProvider.provideTheme());
            return instance;
        }

        /**
         * Wraps viewModelProvider, not toolsProvider, despite its name; toolsProvider reaches the
         * view model only through StreamerSubToolsViewModelFactory.
         */
        private ViewModelFactory getToolsProvider() {
            return ProviderFactories.wrap(viewModelProvider);
        }

        /**
         * The owner is the fragment bound at create time.
         */
        private StreamerSubToolsViewModel createViewModel() {
            return StreamerSubToolsViewModelProvider.provideViewModel(fragment, getToolsProvider());
        }

        @Override
        public void inject(StreamerSubToolsFragment fragmentParam) {
            injectToolsFragment(fragmentParam);
        }

        /**
         * Overload for the bottom sheet, which needs no view model.
         */
        @Override
        public void inject(StreamerSubToolsBottomSheetFragment fragmentParam) {
            injectBottomSheetFragment(fragmentParam);
        }
    }
}
