/*
 * Builds the dependency graph for the VIP screens. A builder collects a context, recharge feature,
 * data component and logger, and build() creates the app-level component that wraps data-component
 * repositories in providers. That component's fragment factory turns a Fragment into a
 * per-fragment component, which creates a fresh screen component for upsell, notification,
 * settings or the progress panel. Each screen component wires its view-model factories in its
 * constructor. When inject is called, it writes into the fragment a view model obtained for the
 * held fragment, a theme and, except for the progress panel, the recharge feature.
 */
package sns.vip;

import android.content.Context;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.InventoryRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.inventory.UserVipTierUseCase_Factory;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import sns.economy.RechargeFeature;
import sns.vip.nav.SnsVipNotificationNavigator;
import sns.vip.nav.SnsVipNotificationNavigatorImpl;
import sns.vip.nav.SnsVipProgressNavigator;
import sns.vip.nav.SnsVipProgressNavigatorImpl;
import sns.vip.nav.SnsVipSettingsNavigator;
import sns.vip.nav.SnsVipSettingsNavigatorImpl;
import sns.vip.nav.SnsVipUpsellNavigator;
import sns.vip.nav.SnsVipUpsellNavigatorImpl;
import sns.vip.notification.NotificationThemeFactory;
import sns.vip.notification.NotificationViewModelProvider;
import sns.vip.notification.VipNotificationComponent;
import sns.vip.notification.VipNotificationDialogFragment;
import sns.vip.notification.VipNotificationViewModel;
import sns.vip.progress.ProgressDependencyFactory;
import sns.vip.progress.ProgressThemeFactory;
import sns.vip.progress.ProgressViewModelProvider;
import sns.vip.progress.VipProgressPanelComponent;
import sns.vip.progress.VipProgressViewModel;
import sns.vip.progress.panel.VipProgressPanelFragment;
import sns.vip.settings.ProgressSettingsDependencyFactory;
import sns.vip.settings.ProgressSettingsPageDependencyFactory;
import sns.vip.settings.ProgressSettingsViewModelProvider;
import sns.vip.settings.SettingsDependencyFactory;
import sns.vip.settings.SettingsThemeFactory;
import sns.vip.settings.SettingsViewModelProvider;
import sns.vip.settings.VipProgressSettingsPageViewModel;
import sns.vip.settings.VipSettingsComponent;
import sns.vip.settings.VipSettingsFragment;
import sns.vip.settings.VipSettingsViewModel;
import sns.vip.upsell.UpsellDependencyFactory;
import sns.vip.upsell.UpsellThemeFactory;
import sns.vip.upsell.UpsellViewModelProvider;
import sns.vip.upsell.VipUpsellComponent;
import sns.vip.upsell.VipUpsellDialogFragment;
import sns.vip.upsell.VipUpsellViewModel;

import dagger.internal.InstanceFactory;
import unnamed.VipNotificationViewModelFactory;
import unnamed.VipProgressViewModelFactory;
import unnamed.VipProgressSettingsPageViewModelFactory;
import unnamed.VipProgressPanelMembersInjector;
import unnamed.VipUpsellMembersInjector;
import unnamed.VipSettingsMembersInjector;
import unnamed.VipUpsellViewModelFactory;
import dagger.internal.Preconditions;
import unnamed.VipSettingsViewModelFactory;
import unnamed.VipNotificationMembersInjector;
import unnamed.ViewModelFactory;
import unnamed.ProviderFactories;

public final class VipComponentFactory {
    private VipComponentFactory() {
    }

    /**
     * Each call returns a new builder with all four inputs unset, so components built from
     * separate builders share no providers or state.
     */
    public static VipComponent.Builder builder() {
        return new VipComponentBuilder();
    }

    /**
     * The setters may be called in any order, and a later call replaces an earlier value. Each
     * setter rejects null at once through Preconditions.checkNotNull, so build() only has to
     * detect inputs that were never set.
     */
    private static final class VipComponentBuilder implements VipComponent.Builder {
        private Context context;
        private RechargeFeature economyManager;
        private SnsDataComponent dataComponent;
        private SnsLogger logger;

        @Override
        public VipComponentBuilder context(Context context) {
            this.context = (Context) Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public VipComponentBuilder dataComponent(SnsDataComponent dataComponent) {
            this.dataComponent = (SnsDataComponent) Preconditions.checkNotNull(dataComponent);
            return this;
        }

        @Override
        public VipComponent build() {
            // All four inputs are checked before anything is constructed. A missing one throws
            // with the missing type named, for example RechargeFeature.class, instead of producing
            // a component with a null field.
            Preconditions.checkBuilderRequirement(context, Context.class);
            Preconditions.checkBuilderRequirement(economyManager, RechargeFeature.class);
            Preconditions.checkBuilderRequirement(dataComponent, SnsDataComponent.class);
            Preconditions.checkBuilderRequirement(logger, SnsLogger.class);
            // The constructor takes its arguments in a different order from the builder fields
            // (data component first), so keep this call in step with the VipComponentImpl
            // signature.
            return new VipComponentImpl(dataComponent, context, economyManager, logger);
        }

        @Override
        public VipComponentBuilder economyManager(RechargeFeature economyManager) {
            this.economyManager = (RechargeFeature) Preconditions.checkNotNull(economyManager);
            return this;
        }

        @Override
        public VipComponentBuilder logger(SnsLogger logger) {
            this.logger = (SnsLogger) Preconditions.checkNotNull(logger);
            return this;
        }
    }

    /**
     * App-level component. It keeps the data component and recharge feature directly and holds
     * providers for four repositories plus the logger. The screen components read these fields
     * straight from this object, so they are package-visible state shared by every fragment
     * component created from it.
     */
    private static final class VipComponentImpl extends VipComponent {
        /**
         * Handed to each FragmentComponentFactory as the parent, so every fragment and screen
         * component built through it reuses this instance's providers.
         */
        private final VipComponentImpl self;

        /**
         * Each repository provider goes back to the data component on every get() rather than
         * caching. Whether two screens see the same repository object therefore depends on what
         * the data component returns.
         */
        private Provider<ConfigRepository> configRepositoryProvider;

        private Provider<InventoryRepository> inventoryRepositoryProvider;

        /**
         * Raw-typed provider built with InstanceFactory, so get() returns the logger passed to the
         * builder. Only the upsell view-model factory receives it.
         */
        private Provider logger;

        private Provider<ProfileRepository> profileRepositoryProvider;

        private Provider<SnsProfileRepository> snsProfileRepositoryProvider;

        private final SnsDataComponent dataComponent;

        private final RechargeFeature economyManager;

        @Override
        public SnsDataComponent dataComponent() {
            return dataComponent;
        }

        /**
         * A new factory is returned on each call. Factories hold nothing but this component, so
         * fragments created through different factories still share the app-level providers.
         */
        @Override
        public FragmentComponent.Factory fragmentFactory$belranix() {
            return new FragmentComponentFactory(self);
        }

        /**
         * Constructing these providers fetches nothing from the data component. Each repository is
         * looked up only when some view-model factory calls the provider's get().
         */
        private void initialize(SnsDataComponent dataComponent, Context context,
                                RechargeFeature economyManager, SnsLogger logger) {
            this.configRepositoryProvider = new VipComponentImpl.ConfigRepositoryProvider(dataComponent);
            this.inventoryRepositoryProvider = new VipComponentImpl.InventoryRepositoryProvider(dataComponent);
            this.profileRepositoryProvider = new VipComponentImpl.ProfileRepositoryProvider(dataComponent);
            this.snsProfileRepositoryProvider = new VipComponentImpl.SnsProfileRepositoryProvider(dataComponent);
            this.logger = InstanceFactory.create(logger);
        }

        /**
         * Each navigator accessor returns a new, unscoped instance on every call, with no
         * dependencies from the graph.
         */
        @Override
        public SnsVipNotificationNavigator vipNotificationNavigator() {
            return new SnsVipNotificationNavigatorImpl();
        }

        @Override
        public SnsVipProgressNavigator vipProgressNavigator() {
            return new SnsVipProgressNavigatorImpl();
        }

        @Override
        public SnsVipSettingsNavigator vipSettingsNavigator() {
            return new SnsVipSettingsNavigatorImpl();
        }

        @Override
        public SnsVipUpsellNavigator vipUpsellNavigator() {
            return new SnsVipUpsellNavigatorImpl();
        }

        /**
         * The fields are assigned before initialize() runs. Screen components later read
         * dataComponent, economyManager and the providers from this object, so all of them must be
         * set before a fragment factory is handed out.
         */
        private VipComponentImpl(SnsDataComponent dataComponent, Context context,
                                 RechargeFeature economyManager, SnsLogger logger) {
            this.self = this;

            this.dataComponent = dataComponent;
            this.economyManager = economyManager;
            initialize(dataComponent, context, economyManager, logger);
        }

        /**
         * Fetches the config repository on each get(). A null from the data component throws in
         * checkNotNullFromComponent instead of reaching a view model.
         */
        private static final class ConfigRepositoryProvider implements Provider<ConfigRepository> {
            private final SnsDataComponent dataComponent;

            ConfigRepositoryProvider(SnsDataComponent dataComponent) {
                this.dataComponent = dataComponent;
            }

            @Override
            public ConfigRepository get() {
                return (ConfigRepository) Preconditions.checkNotNullFromComponent(dataComponent.config());
            }
        }

        /**
         * Same pattern as the config provider, backed by dataComponent.inventory(). It is also the
         * input to every UserVipTierUseCase factory built below.
         */
        private static final class InventoryRepositoryProvider implements Provider<InventoryRepository> {
            private final SnsDataComponent dataComponent;

            InventoryRepositoryProvider(SnsDataComponent dataComponent) {
                this.dataComponent = dataComponent;
            }

            @Override
            public InventoryRepository get() {
                return (InventoryRepository) Preconditions.checkNotNullFromComponent(dataComponent.inventory());
            }
        }

        /**
         * Backed by parseProfile(), while SnsProfileRepositoryProvider uses profile(). Both are
         * passed to the settings view-model factory as separate dependencies.
         */
        private static final class ProfileRepositoryProvider implements Provider<ProfileRepository> {
            private final SnsDataComponent dataComponent;

            ProfileRepositoryProvider(SnsDataComponent dataComponent) {
                this.dataComponent = dataComponent;
            }

            @Override
            public ProfileRepository get() {
                return (ProfileRepository) Preconditions.checkNotNullFromComponent(dataComponent.parseProfile());
            }
        }

        private static final class SnsProfileRepositoryProvider implements Provider<SnsProfileRepository> {
            private final SnsDataComponent dataComponent;

            SnsProfileRepositoryProvider(SnsDataComponent dataComponent) {
                this.dataComponent = dataComponent;
            }

            @Override
            public SnsProfileRepository get() {
                return (SnsProfileRepository) Preconditions.checkNotNullFromComponent(dataComponent.profile());
            }
        }
    }

    /**
     * Turns a fragment into its per-fragment component. The fragment must be non-null, and each
     * create() call builds a separate component around the same parent.
     */
    private static final class FragmentComponentFactory implements VipComponent.FragmentComponent.Factory {
        private final VipComponentImpl component;

        @Override
        public VipComponent.FragmentComponent create(Fragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new FragmentComponentImpl(component, fragment);
        }

        private FragmentComponentFactory(VipComponentImpl component) {
            this.component = component;
        }
    }

    /**
     * Per-fragment component: it holds the app component and the fragment and passes both, via
     * self, to every screen component it creates.
     */
    private static final class FragmentComponentImpl implements VipComponent.FragmentComponent {
        private final FragmentComponentImpl self;

        private final VipComponentImpl component;

        private Provider<Fragment> fragmentProvider;

        private final Fragment fragment;

        /**
         * Static accessors let the sibling screen components read this component's private
         * fragment state. getFragment gives the fragment used to obtain view models, while
         * getFragmentProvider is what the settings dependency factories take.
         */
        static Fragment getFragment(FragmentComponentImpl fragmentComponent) {
            return fragmentComponent.fragment;
        }

        static Provider<Fragment> getFragmentProvider(FragmentComponentImpl fragmentComponent) {
            return fragmentComponent.fragmentProvider;
        }

        /**
         * Every screen accessor builds a new child component, and with it new providers. Nothing
         * is cached between calls on the same fragment component.
         */
        @Override
        public VipNotificationComponent notification() {
            return new VipNotificationComponentImpl(component, self);
        }

        @Override
        public VipProgressPanelComponent progressPanel() {
            return new VipProgressPanelComponentImpl(component, self);
        }

        @Override
        public VipSettingsComponent settings() {
            return new VipSettingsComponentImpl(component, self);
        }

        @Override
        public VipUpsellComponent upsell() {
            return new VipUpsellComponentImpl(component, self);
        }

        /**
         * The fragment is wrapped once here, so every provider built from getFragmentProvider
         * returns this same fragment.
         */
        private void initialize(Fragment fragment) {
            this.fragmentProvider = InstanceFactory.create(fragment);
        }

        private FragmentComponentImpl(VipComponentImpl component, Fragment fragment) {
            this.self = this;

            this.component = component;
            this.fragment = fragment;
            initialize(fragment);
        }
    }

    /**
     * Upsell dialog component: it injects the recharge feature, a view model obtained through the
     * held fragment, and the upsell theme.
     */
    private static final class VipUpsellComponentImpl implements VipUpsellComponent {
        private final VipUpsellComponentImpl self;

        private final FragmentComponentImpl fragmentComponent;

        private Provider userVipTierUseCaseProvider;

        private final VipComponentImpl component;

        private Provider viewModelProvider;

        @Override
        public void inject(VipUpsellDialogFragment fragment) {
            injectVipUpsellDialogFragment(fragment);
        }

        private void initialize() {
            // Upsell is the only screen whose view-model factory also receives the logger. The
            // tier use case built here is private to this component; each screen component creates
            // its own from the inventory provider.
            this.userVipTierUseCaseProvider = UserVipTierUseCase_Factory.create(this.component.inventoryRepositoryProvider);
            this.viewModelProvider = VipUpsellViewModelFactory.create(this.component.configRepositoryProvider, this.component.inventoryRepositoryProvider, this.userVipTierUseCaseProvider, SnsClockProvider.getInstance(), UpsellDependencyFactory.getInstance(), this.component.logger);
        }

        /**
         * Members are set in the order economy manager, view model, theme. The view model is not
         * created in the constructor but on each inject call through createViewModel().
         */
        private VipUpsellDialogFragment injectVipUpsellDialogFragment(VipUpsellDialogFragment instance) {
            VipUpsellMembersInjector.setEconomyManager(instance, this.component.economyManager);
            VipUpsellMembersInjector.setViewModel(instance, createViewModel());
            VipUpsellMembersInjector.setInternalTheme(instance, UpsellThemeFactory.provideTheme());
            return instance;
        }

        /**
         * initialize() dereferences this.component, so it must stay after the field assignments or
         * it throws a NullPointerException.
         */
        private VipUpsellComponentImpl(VipComponentImpl component,
                                       FragmentComponentImpl fragmentComponent) {
            this.self = this;

            this.component = component;
            this.fragmentComponent = fragmentComponent;
            initialize();
        }

        /**
         * Adapts the raw view-model provider to the ViewModelFactory type that
         * UpsellViewModelProvider.provide accepts. A new wrapper is made on every call.
         */
        private ViewModelFactory getViewModelLazy() {
            return ProviderFactories.wrap(this.viewModelProvider);
        }

        /**
         * The view model is requested for the fragment given to the fragment factory, not for the
         * instance passed to inject(). Injecting a fragment other than the one this component was
         * created for still binds a view model tied to the original.
         */
        private VipUpsellViewModel createViewModel() {
            return UpsellViewModelProvider.provide(FragmentComponentImpl.getFragment(fragmentComponent), getViewModelLazy());
        }
    }

    /**
     * Notification dialog component: its view-model factory needs only the config repository, and
     * it injects the same three kinds of members as the upsell dialog.
     */
    private static final class VipNotificationComponentImpl implements VipNotificationComponent {
        private final VipNotificationComponentImpl self;

        private Provider notificationDependencyProvider;

        private final VipComponentImpl component;

        private final FragmentComponentImpl fragmentComponent;

        @Override
        public void inject(VipNotificationDialogFragment fragment) {
            injectVipNotificationDialogFragment(fragment);
        }

        private void initialize() {
            // The only factory in this file built from a single dependency. It needs no tier use
            // case, clock or dependency factory.
            this.notificationDependencyProvider = VipNotificationViewModelFactory.create(this.component.configRepositoryProvider);
        }

        /**
         * Same three members in the same order as the upsell dialog. Only the view-model source
         * and the theme differ.
         */
        private VipNotificationDialogFragment injectVipNotificationDialogFragment(VipNotificationDialogFragment instance) {
            VipNotificationMembersInjector.setEconomyManager(instance, this.component.economyManager);
            VipNotificationMembersInjector.setViewModel(instance, createNotificationViewModel());
            VipNotificationMembersInjector.setInternalTheme(instance, NotificationThemeFactory.provideTheme());
            return instance;
        }

        private VipNotificationComponentImpl(VipComponentImpl component,
                                             FragmentComponentImpl fragmentComponent) {
            this.self = this;

            this.component = component;
            this.fragmentComponent = fragmentComponent;
            initialize();
        }

        private ViewModelFactory getNotificationViewModelLazy() {
            return ProviderFactories.wrap(this.notificationDependencyProvider);
        }

        private VipNotificationViewModel createNotificationViewModel() {
            return NotificationViewModelProvider.provide(FragmentComponentImpl.getFragment(fragmentComponent), getNotificationViewModelLazy());
        }
    }

    /**
     * Settings component: it injects two view models, one for the settings menu and one for the
     * progress settings page, each from its own factory.
     */
    private static final class VipSettingsComponentImpl implements VipSettingsComponent {
        private final VipSettingsComponentImpl self;

        private Provider settingsDependencyProvider;

        private Provider progressSettingsDependencyProvider;

        private Provider settingsViewModelProvider;

        private final FragmentComponentImpl fragmentComponent;

        private Provider userVipTierUseCaseProvider;

        private final VipComponentImpl component;

        /**
         * Holds the progress-settings-page view-model factory that createProgressSettingsViewModel
         * wraps, not a members injector.
         */
        private Provider settingsInjectorProvider;

        @Override
        public void inject(VipSettingsFragment fragment) {
            injectVipSettingsFragment(fragment);
        }

        /**
         * Order matters: the two dependency providers must exist before the settings view-model
         * factory is created, because Java passes their current values. Moving them below would
         * hand it null providers. These are the only dependency factories here built from the
         * fragment provider rather than a shared instance.
         */
        private void initialize() {
            this.settingsDependencyProvider = SettingsDependencyFactory.create(FragmentComponentImpl.getFragmentProvider(fragmentComponent));
            this.progressSettingsDependencyProvider = ProgressSettingsDependencyFactory.create(FragmentComponentImpl.getFragmentProvider(fragmentComponent));
            this.settingsViewModelProvider = VipSettingsViewModelFactory.create(this.component.configRepositoryProvider, this.component.profileRepositoryProvider, this.settingsDependencyProvider, this.component.snsProfileRepositoryProvider, this.progressSettingsDependencyProvider);
            this.userVipTierUseCaseProvider = UserVipTierUseCase_Factory.create(this.component.inventoryRepositoryProvider);
            this.settingsInjectorProvider = VipProgressSettingsPageViewModelFactory.create(this.component.configRepositoryProvider, this.component.inventoryRepositoryProvider, this.userVipTierUseCaseProvider, SnsClockProvider.getInstance(), ProgressSettingsPageDependencyFactory.getInstance());
        }

        /**
         * Both view models are created on each inject call, the settings menu model first, then
         * the progress page model. Both are set before the economy manager and theme.
         */
        private VipSettingsFragment injectVipSettingsFragment(VipSettingsFragment instance) {
            VipSettingsMembersInjector.setSettingsViewModel(instance, createSettingsViewModel());
            VipSettingsMembersInjector.setProgressSettingsViewModel(instance, createProgressSettingsViewModel());
            VipSettingsMembersInjector.setEconomyManager(instance, this.component.economyManager);
            VipSettingsMembersInjector.setInternalTheme(instance, SettingsThemeFactory.provideTheme());
            return instance;
        }

        /**
         * Here initialize() also calls getFragmentProvider(fragmentComponent), so both fields must
         * be assigned before it runs.
         */
        private VipSettingsComponentImpl(VipComponentImpl component,
                                         FragmentComponentImpl fragmentComponent) {
            this.self = this;

            this.component = component;
            this.fragmentComponent = fragmentComponent;
            initialize();
        }

        private ViewModelFactory getSettingsInjectorLazy() {
            return ProviderFactories.wrap(this.settingsInjectorProvider);
        }

        private ViewModelFactory getSettingsViewModelLazy() {
            return ProviderFactories.wrap(this.settingsViewModelProvider);
        }

        private VipProgressSettingsPageViewModel createProgressSettingsViewModel() {
            return ProgressSettingsViewModelProvider.provide(FragmentComponentImpl.getFragment(fragmentComponent), getSettingsInjectorLazy());
        }

        private VipSettingsViewModel createSettingsViewModel() {
            return SettingsViewModelProvider.provide(FragmentComponentImpl.getFragment(fragmentComponent), getSettingsViewModelLazy());
        }
    }

    /**
     * Progress panel component: the only screen component that injects no recharge feature, just a
     * view model and a theme.
     */
    private static final class VipProgressPanelComponentImpl implements VipProgressPanelComponent {
        private final VipProgressPanelComponentImpl self;

        private Provider userVipTierUseCaseProvider;

        private Provider progressDependencyProvider;

        private final VipComponentImpl component;

        private final FragmentComponentImpl fragmentComponent;

        @Override
        public void inject(VipProgressPanelFragment fragment) {
            injectVipProgressPanelFragment(fragment);
        }

        private void initialize() {
            this.userVipTierUseCaseProvider = UserVipTierUseCase_Factory.create(this.component.inventoryRepositoryProvider);
            // Takes the same inputs as the progress settings page factory, but with
            // ProgressDependencyFactory's shared instance in place of the page dependency factory.
            this.progressDependencyProvider = VipProgressViewModelFactory.create(this.component.configRepositoryProvider, this.component.inventoryRepositoryProvider, this.userVipTierUseCaseProvider, SnsClockProvider.getInstance(), ProgressDependencyFactory.getInstance());
        }

        private VipProgressPanelFragment injectVipProgressPanelFragment(VipProgressPanelFragment instance) {
            VipProgressPanelMembersInjector.setViewModel(instance, createProgressViewModel());
            VipProgressPanelMembersInjector.setInternalTheme(instance, ProgressThemeFactory.provideTheme());
            return instance;
        }

        private VipProgressPanelComponentImpl(VipComponentImpl component,
                                              FragmentComponentImpl fragmentComponent) {
            this.self = this;

            this.component = component;
            this.fragmentComponent = fragmentComponent;
            initialize();
        }

        private ViewModelFactory getProgressDependencyLazy() {
            return ProviderFactories.wrap(this.progressDependencyProvider);
        }

        /**
         * As with the other screens, the view model is obtained for the fragment held by the
         * parent fragment component, not for the instance passed to inject().
         */
        private VipProgressViewModel createProgressViewModel() {
            return ProgressViewModelProvider.provide(FragmentComponentImpl.getFragment(fragmentComponent), getProgressDependencyLazy());
        }
    }
}
