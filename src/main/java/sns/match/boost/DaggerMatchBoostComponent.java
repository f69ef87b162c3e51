/*
 * Builds the match boost object graph in three levels: a root component made by the builder from
 * six caller-supplied objects, a per-fragment component made by FragmentComponentFactory, and
 * in-progress and upsell components that inject their fragments. The root wires its providers
 * once, in initialize. The nested components reach those private providers through static
 * accessors. Child components hold their parent, so all fragment components from one root share
 * its repositories, economy manager and tracking provider. Apart from the supplied instances and
 * the tracking provider, which keeps its first value, the code here creates new objects on each
 * request.
 */
package sns.match.boost;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.economy.SnsEconomy;

import javax.inject.Provider;

import sns.economy.RechargeFeature;
import sns.economy.usecase.GetBalanceUseCase;
import sns.match.boost.data.BoostRepository;
import sns.match.boost.format.MatchBoostTextFormatter;
import sns.match.boost.fragment.MatchBoostFragmentFactory;
import sns.match.boost.navigation.BoostButtonDestinationFragmentLauncher;
import sns.match.boost.navigation.BoostButtonDestinationUseCase;
import sns.match.boost.progress.MatchBoostInProgressFragment;
import sns.match.boost.progress.MatchBoostInProgressFragmentComponent;
import sns.match.boost.progress.MatchBoostInProgressScreenSourceProvider;
import sns.match.boost.progress.MatchBoostInProgressViewModel;
import sns.match.boost.progress.MatchBoostInProgressViewModelProvider;
import sns.match.boost.stats.MatchBoostStatsCardViewHolderFactory;
import sns.match.boost.tracking.BoostEventsLogger;
import sns.match.boost.tracking.BoostEventsRepository;
import sns.match.boost.upsell.MatchBoostUpsellFragment;
import sns.match.boost.upsell.MatchBoostUpsellFragmentComponent;
import sns.match.boost.upsell.MatchBoostUpsellScreenSourceProvider;
import sns.match.boost.upsell.MatchBoostUpsellViewModel;
import sns.match.boost.upsell.MatchBoostUpsellViewModelProvider;
import sns.purchase.SnsPurchaseComponent;
import sns.purchase.SnsPurchaseTransactionUseCase;

import dagger.internal.InstanceFactory;
import unnamed.MatchBoostInProgressInjector;
import unnamed.MatchBoostInProgressPresenterFactory;
import unnamed.MatchBoostUpsellInjector;
import unnamed.MatchBoostUpsellPresenterFactory;
import dagger.internal.Preconditions;
import unnamed.ProviderFactories;
import dagger.internal.DoubleCheck;
import unnamed.ViewModelFactory;

/**
 * Generated dependency graph for the match boost feature.
 */
public final class DaggerMatchBoostComponent {

    /**
     * Collects the six root inputs. Every setter rejects null at once with a NullPointerException,
     * and calling a setter again replaces the earlier value, so the order of setter calls does not
     * matter.
     */
    private static final class MatchBoostComponentBuilder implements MatchBoostComponent.Builder {

        private SnsDataComponent dataComponent;

        private RechargeFeature economyManager;

        private BoostRepository boostRepository;

        private SnsPurchaseTransactionUseCase purchaseTransaction;

        private BoostEventsRepository eventsRepository;

        private SnsImageLoader imageLoader;

        @Override
        public MatchBoostComponentBuilder dataComponent(SnsDataComponent dataComponent) {
            this.dataComponent = Preconditions.checkNotNull(dataComponent);
            return this;
        }

        @Override
        public MatchBoostComponentBuilder economyManager(RechargeFeature economyManager) {
            this.economyManager = Preconditions.checkNotNull(economyManager);
            return this;
        }

        @Override
        public MatchBoostComponentBuilder imageLoader(SnsImageLoader imageLoader) {
            this.imageLoader = Preconditions.checkNotNull(imageLoader);
            return this;
        }

        @Override
        public MatchBoostComponentBuilder boostRepository(BoostRepository boostRepository) {
            this.boostRepository = Preconditions.checkNotNull(boostRepository);
            return this;
        }

        @Override
        public MatchBoostComponentBuilder purchaseTransaction(SnsPurchaseTransactionUseCase purchaseTransaction) {
            this.purchaseTransaction = Preconditions.checkNotNull(purchaseTransaction);
            return this;
        }

        @Override
        public MatchBoostComponentBuilder eventsRepository(BoostEventsRepository eventsRepository) {
            this.eventsRepository = Preconditions.checkNotNull(eventsRepository);
            return this;
        }

        /**
         * Checks each input in the listed order and throws IllegalStateException naming the first
         * unset type; for example, if only the image loader is missing, the message names
         * SnsImageLoader. Each call builds a new, independent root, but roots built from one
         * builder share the same supplied instances.
         */
        @Override
        public MatchBoostComponent build() {
            Preconditions.checkBuilderRequirement(dataComponent, SnsDataComponent.class);
            Preconditions.checkBuilderRequirement(economyManager, RechargeFeature.class);
            Preconditions.checkBuilderRequirement(boostRepository, BoostRepository.class);
            Preconditions.checkBuilderRequirement(purchaseTransaction, SnsPurchaseTransactionUseCase.class);
            Preconditions.checkBuilderRequirement(eventsRepository, BoostEventsRepository.class);
            Preconditions.checkBuilderRequirement(imageLoader, SnsImageLoader.class);
            return new MatchBoostComponentImpl(
                    dataComponent,
                    economyManager,
                    boostRepository,
                    purchaseTransaction,
                    eventsRepository,
                    imageLoader
            );
        }
    }

    /**
     * Creates fragment components bound to one root, so every fragment component it returns shares
     * that root's providers.
     */
    private static final class FragmentComponentFactory implements MatchBoostComponent.FragmentComponent.Factory {

        private final MatchBoostComponentImpl parentComponent;

        @Override
        public MatchBoostComponent.FragmentComponent create(
                Fragment fragment
        ) {
            // A null fragment fails here with NullPointerException, rather than later when the
            // context or view model is resolved.
            Preconditions.checkNotNull(fragment);
            return new FragmentComponentImpl(
                    parentComponent
                    ,
                    fragment
            );
        }

        private FragmentComponentFactory(MatchBoostComponentImpl parentComponent) {
            this.parentComponent = parentComponent;
        }
    }

    /**
     * Root component. It keeps four of the inputs as plain fields for direct use by
     * cardViewHolderFactory and the injectors. Everything the child components resolve later is
     * held as a provider.
     */
    private static final class MatchBoostComponentImpl
            extends MatchBoostComponent {

        /**
         * Points at this same object and is handed to child factories as their parent.
         */
        private final MatchBoostComponentImpl self = this;

        private Provider<ConfigRepository> configRepositoryProvider;

        private Provider<SnsEconomy> economyProvider;

        private final RechargeFeature economyManager;

        private Provider<RechargeFeature> economyManagerProvider;

        private Provider<GetBalanceUseCase> balanceUseCaseProvider;

        private final BoostRepository boostRepository;

        private Provider<BoostRepository> boostRepositoryProvider;

        private Provider<SnsDataComponent> dataComponentProvider;

        private Provider<SnsPurchaseComponent> purchaseComponentProvider;

        private Provider<SnsPurchaseTransactionUseCase> purchaseTransactionProvider;

        private final BoostEventsRepository eventsRepository;

        private Provider<BoostEventsRepository> eventsRepositoryProvider;

        /**
         * Raw-typed and wrapped in DoubleCheck, so the first value obtained from
         * eventsRepositoryProvider is returned by every later get().
         */
        private Provider trackingProvider;

        private final SnsImageLoader imageLoader;

        /**
         * These static accessors let the nested subcomponent classes read this component's private
         * fields. They return the field as it stands, so a provider read before initialize has run
         * would be null.
         */
        static Provider getTrackingProvider(MatchBoostComponentImpl component) {
            return component.trackingProvider;
        }

        static Provider<BoostRepository> getBoostRepositoryProvider(MatchBoostComponentImpl component) {
            return component.boostRepositoryProvider;
        }

        static RechargeFeature getEconomyManager(MatchBoostComponentImpl component) {
            return component.economyManager;
        }

        static Provider<GetBalanceUseCase> getBalanceUseCaseProvider(MatchBoostComponentImpl component) {
            return component.balanceUseCaseProvider;
        }

        static Provider<SnsPurchaseComponent> getPurchaseComponentProvider(MatchBoostComponentImpl component) {
            return component.purchaseComponentProvider;
        }

        static Provider<SnsPurchaseTransactionUseCase> getPurchaseTransactionProvider(MatchBoostComponentImpl component) {
            return component.purchaseTransactionProvider;
        }

        /**
         * Returns a new factory on every call, each tied to this root.
         */
        @Override
        public MatchBoostComponent.FragmentComponent.Factory fragmentComponent$belranix() {
            return new FragmentComponentFactory(
                    self
            );
        }

        @Override
        public MatchBoostStatsCardViewHolderFactory cardViewHolderFactory() {
            // Builds a new view holder factory on each call, with a fresh destination use case,
            // fragment launcher and events logger. The launcher gets its own
            // MatchBoostFragmentFactory, separate from any returned by fragmentFactory().
            return new MatchBoostStatsCardViewHolderFactory(
                            ThemeFactory.provideTheme(),
                            imageLoader,
                            boostRepository,
                            createUseCase(),
                            createFragmentLauncher(),
                            createEventsLogger()
            );
        }

        @Override
        public FragmentFactory fragmentFactory() {
            return createFragmentFactory();
        }

        /**
         * Like fragmentLauncher below, this returns a newly built object on every call rather than
         * a shared one.
         */
        @Override
        public BoostButtonDestinationUseCase destinationUseCase() {
            return createUseCase();
        }

        @Override
        public BoostButtonDestinationFragmentLauncher fragmentLauncher() {
            return createFragmentLauncher();
        }

        private MatchBoostFragmentFactory createFragmentFactory() {
            // Pairs a new FragmentComponentFactory for this root with the module theme, so
            // fragments created through this factory can obtain fragment components from this
            // graph.
            return new MatchBoostFragmentFactory(
                    new FragmentComponentFactory(
                            self
                    ),
                    ThemeFactory.provideTheme()
            );
        }

        private BoostButtonDestinationUseCase createUseCase() {
            return new BoostButtonDestinationUseCase(boostRepository);
        }

        private BoostEventsLogger createEventsLogger() {
            return new BoostEventsLogger(eventsRepository);
        }

        private BoostButtonDestinationFragmentLauncher createFragmentLauncher() {
            return new BoostButtonDestinationFragmentLauncher(createFragmentFactory());
        }

        /**
         * Only the four fields read after construction are stored directly. The data component and
         * purchase transaction are reached only through the providers set up in initialize.
         */
        private MatchBoostComponentImpl(
                SnsDataComponent dataComponentParam,
                RechargeFeature economyManagerParam,
                BoostRepository boostRepositoryParam,
                SnsPurchaseTransactionUseCase purchaseTransactionParam,
                BoostEventsRepository eventsRepositoryParam,
                SnsImageLoader imageLoaderParam) {

            this.imageLoader = imageLoaderParam;
            this.boostRepository = boostRepositoryParam;
            this.eventsRepository = eventsRepositoryParam;
            this.economyManager = economyManagerParam;
            initialize(dataComponentParam, economyManagerParam, boostRepositoryParam, purchaseTransactionParam, eventsRepositoryParam, imageLoaderParam);

        }

        /**
         * Order matters here. Each create or provider call captures the provider fields as they
         * are at that moment, so economyProvider, economyManagerProvider and
         * configRepositoryProvider must be set before balanceUseCaseProvider. Likewise
         * dataComponentProvider must come before purchaseComponentProvider, and
         * eventsRepositoryProvider before trackingProvider; moving a line later would hand a null
         * provider to its consumer.
         */
        private void initialize(final SnsDataComponent dataComponentParam, final RechargeFeature economyManagerParam, final BoostRepository boostRepositoryParam, final SnsPurchaseTransactionUseCase purchaseTransactionParam, final BoostEventsRepository eventsRepositoryParam, final SnsImageLoader imageLoaderParam) {

            this.economyProvider = new SnsEconomyProvider(dataComponentParam);
            // InstanceFactory yields the same supplied object from every get().
            this.economyManagerProvider = InstanceFactory.create(economyManagerParam);
            this.configRepositoryProvider = new ConfigRepositoryProvider(dataComponentParam);
            // The balance use case is rebuilt on each get() from the economy, economy manager and
            // config as resolved at that moment.
            this.balanceUseCaseProvider = GetBalanceUseCaseFactory.create(economyProvider, economyManagerProvider, configRepositoryProvider);
            this.boostRepositoryProvider = InstanceFactory.create(boostRepositoryParam);
            this.dataComponentProvider = InstanceFactory.create(dataComponentParam);
            // The purchase component is likewise produced anew on each get() from the supplied
            // data component and economy manager.
            this.purchaseComponentProvider = PurchaseComponentFactory.create(dataComponentProvider, economyManagerProvider);
            this.purchaseTransactionProvider = InstanceFactory.create(purchaseTransactionParam);
            this.eventsRepositoryProvider = InstanceFactory.create(eventsRepositoryParam);
            this.trackingProvider = DoubleCheck.provider(eventsRepositoryProvider);

        }

        /**
         * Looks the economy up from the data component on every get(), not once at construction. A
         * null from snsEconomy() throws NullPointerException through checkNotNullFromComponent.
         */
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

        /**
         * Same lazy lookup for config(), with the same null check.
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
     * Per-fragment component holding the fragment passed to FragmentComponentFactory.create and
     * the root. The in-progress and upsell components it builds read both of them.
     */
    private static final class FragmentComponentImpl implements MatchBoostComponent.FragmentComponent {

        /**
         * The same object as this, handed to child components as their fragment component.
         */
        private final FragmentComponentImpl self = this;

        private final Fragment fragment;

        private final MatchBoostComponentImpl parentComponent;

        private Provider<Fragment> fragmentProvider;

        static Fragment getFragment(FragmentComponentImpl component) {
            return component.fragment;
        }

        static Provider<Fragment> getFragmentProvider(FragmentComponentImpl component) {
            return component.fragmentProvider;
        }

        /**
         * Calls the module through FragmentContextProvider on every request instead of caching a
         * Context, and throws NullPointerException if the module returns null.
         */
        static Context getContext(FragmentComponentImpl component) {
            return component.provideContext();
        }

        private void initialize(final Fragment fragmentParam) {
            // The screen-source providers of both child components are built from this provider,
            // which always returns the held fragment.
            this.fragmentProvider = InstanceFactory.create(fragmentParam);
        }

        /**
         * Each call creates a new in-progress component and so rebuilds its provider chain. Two
         * such components share only what comes from the root.
         */
        @Override
        public MatchBoostInProgressFragmentComponent inProgress() {
            return new InProgressComponentImpl(
                    parentComponent
                    ,
                    self
            );
        }

        /**
         * Each call creates a new upsell component, with the same per-call rebuilding as
         * inProgress.
         */
        @Override
        public MatchBoostUpsellFragmentComponent upsell() {
            return new UpsellComponentImpl(
                    parentComponent
                    ,
                    self
            );
        }

        private Context provideContext() {
            return FragmentContextProvider.fragmentContext(fragment);
        }

        private FragmentComponentImpl(MatchBoostComponentImpl parentComponent,
                Fragment fragmentParam) {
            // Both fields are set here, and child components reach them only through the static
            // accessors.
            this.parentComponent = parentComponent;
            this.fragment = fragmentParam;
            initialize(fragmentParam);

        }

        /**
         * In-progress child. Its constructor builds the provider chain. On inject it sets the view
         * model, the economy manager and a text formatter on the fragment.
         */
        private static final class InProgressComponentImpl
                implements MatchBoostInProgressFragmentComponent {

            private final InProgressComponentImpl self = this;

            private final MatchBoostComponentImpl parentComponent;

            private final FragmentComponentImpl fragmentComponent;

            /**
             * Holds the raw provider from MatchBoostInProgressScreenSourceProvider.create, built
             * over the fragment provider and passed as the last argument to the presenter factory.
             */
            private Provider presenterProvider;

            /**
             * Holds the raw provider from MatchBoostInProgressPresenterFactory, wrapped by
             * ProviderFactories whenever a view model is requested.
             */
            private Provider viewModelSourceProvider;

            @Override
            public void inject(MatchBoostInProgressFragment fragment) {
                injectFragment(fragment);
            }

            /**
             * Every injection builds a new view model factory and text formatter, while the
             * economy manager is the one instance held by the root.
             */
            private MatchBoostInProgressFragment injectFragment(MatchBoostInProgressFragment instance) {
                MatchBoostInProgressInjector.injectViewModel(instance, createViewModel());
                MatchBoostInProgressInjector.injectEconomyManager(instance, MatchBoostComponentImpl.getEconomyManager(parentComponent));
                MatchBoostInProgressInjector.injectTextFormatter(instance, createTextFormatter());
                return instance;
            }

            private MatchBoostTextFormatter createTextFormatter() {
                // The context comes from the fragment held by the fragment component, not from the
                // instance being injected.
                return new MatchBoostTextFormatter(FragmentComponentImpl.getContext(fragmentComponent), MatchBoostComponentImpl.getEconomyManager(parentComponent));
            }

            private ViewModelFactory createViewModelProvider() {
                return ProviderFactories.wrap(viewModelSourceProvider);
            }

            /**
             * presenterProvider must be assigned before the presenter factory is created, because
             * its current value is passed in. SnsClockFactory.create() returns one shared factory.
             */
            private void initialize() {
                this.presenterProvider = MatchBoostInProgressScreenSourceProvider.create(FragmentComponentImpl.getFragmentProvider(fragmentComponent));
                this.viewModelSourceProvider = MatchBoostInProgressPresenterFactory.create(
                        MatchBoostComponentImpl.getBoostRepositoryProvider(parentComponent),
                        SnsClockFactory.create(),
                        MatchBoostComponentImpl.getPurchaseComponentProvider(parentComponent),
                        MatchBoostComponentImpl.getPurchaseTransactionProvider(parentComponent),
                        MatchBoostComponentImpl.getTrackingProvider(parentComponent),
                        presenterProvider);
            }

            private InProgressComponentImpl(MatchBoostComponentImpl parentComponent,
                    FragmentComponentImpl fragmentComponent) {
                this.parentComponent = parentComponent;
                this.fragmentComponent = fragmentComponent;
                initialize();

            }

            /**
             * The view model is looked up against the fragment held by the fragment component, not
             * the instance given to inject. The two match only when inject receives the fragment
             * that was passed to FragmentComponentFactory.create.
             */
            private MatchBoostInProgressViewModel createViewModel() {
                return MatchBoostInProgressViewModelProvider.provideViewModel(FragmentComponentImpl.getFragment(fragmentComponent), createViewModelProvider());
            }
        }

        /**
         * Upsell child with the same structure. Its presenter factory takes the balance use case
         * provider first and no clock.
         */
        private static final class UpsellComponentImpl
                implements MatchBoostUpsellFragmentComponent {

            private final UpsellComponentImpl self = this;

            private final MatchBoostComponentImpl parentComponent;

            private final FragmentComponentImpl fragmentComponent;

            private Provider presenterProvider;

            private Provider viewModelSourceProvider;

            @Override
            public void inject(MatchBoostUpsellFragment fragment) {
                injectFragment(fragment);
            }

            /**
             * Same injection steps as the in-progress component, each call building a new view
             * model factory and text formatter.
             */
            private MatchBoostUpsellFragment injectFragment(MatchBoostUpsellFragment instance) {
                MatchBoostUpsellInjector.injectViewModel(instance, createViewModel());
                MatchBoostUpsellInjector.injectEconomyManager(instance, MatchBoostComponentImpl.getEconomyManager(parentComponent));
                MatchBoostUpsellInjector.injectTextFormatter(instance, createTextFormatter());
                return instance;
            }

            private MatchBoostTextFormatter createTextFormatter() {
                return new MatchBoostTextFormatter(FragmentComponentImpl.getContext(fragmentComponent), MatchBoostComponentImpl.getEconomyManager(parentComponent));
            }

            private ViewModelFactory createViewModelProvider() {
                return ProviderFactories.wrap(viewModelSourceProvider);
            }

            /**
             * The same ordering rule applies: presenterProvider must exist before
             * MatchBoostUpsellPresenterFactory.create captures it.
             */
            private void initialize() {
                this.presenterProvider = MatchBoostUpsellScreenSourceProvider.create(FragmentComponentImpl.getFragmentProvider(fragmentComponent));
                this.viewModelSourceProvider = MatchBoostUpsellPresenterFactory.create(
                        MatchBoostComponentImpl.getBalanceUseCaseProvider(parentComponent),
                        MatchBoostComponentImpl.getBoostRepositoryProvider(parentComponent),
                        MatchBoostComponentImpl.getPurchaseComponentProvider(parentComponent),
                        MatchBoostComponentImpl.getPurchaseTransactionProvider(parentComponent),
                        MatchBoostComponentImpl.getTrackingProvider(parentComponent),
                        presenterProvider);
            }

            private UpsellComponentImpl(MatchBoostComponentImpl parentComponent,
                    FragmentComponentImpl fragmentComponent) {
                this.parentComponent = parentComponent;
                this.fragmentComponent = fragmentComponent;
                initialize();

            }

            private MatchBoostUpsellViewModel createViewModel() {
                // As with the in-progress component, the view model is resolved against the
                // fragment component's fragment, not the injected instance.
                return MatchBoostUpsellViewModelProvider.provideViewModel(FragmentComponentImpl.getFragment(fragmentComponent), createViewModelProvider());
            }
        }
    }

    /**
     * No instances; the graph is reached only through getBuilder.
     */
    private DaggerMatchBoostComponent() {
    }

    /**
     * Entry point. Each call returns a fresh builder, so separate graphs can be built
     * independently.
     */
    public static MatchBoostComponent.Builder getBuilder() {
        return new MatchBoostComponentBuilder();
    }
}
