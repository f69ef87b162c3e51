/*
 * Hand-written form of a Dagger component for in-app messaging: a builder collects eleven modules,
 * creating the optional ones itself and insisting on the rest, and the component implementation
 * wires its providers from them once, in its constructor. Nearly every binding is wrapped with
 * SingletonProvider.wrap and afterwards only read through accessor methods that call get and cast
 * to the interface type. The session manager and network client are the exceptions, built from
 * their stored modules by static factory calls on every request.
 */
package unnamed;

import android.app.Application;

import java.util.concurrent.Executor;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class InAppMessagingComponent {
    private InAppMessagingComponent() {
    }

    /**
     * The builder's constructor is private, so this is the only way to start building a component.
     */
    public static InAppMessagingComponentBuilder newBuilder() {
        return new InAppMessagingComponentBuilder();
    }

    /**
     * Component implementation; every provider field is assigned during construction by initialize
     * and nowhere else, so all accessors read one fixed graph.
     */
    private static final class InAppMessagingComponentImpl implements MessagingComponent {

        private Provider application;
        private Provider blockingExecutor;
        private Provider fetchClient;
        private Provider handlerSourceProvider;
        private Provider provideBitmapFetcherProvider;
        private Provider provideCampaignCacheClientProvider;
        private Provider provideClockProvider;
        private Provider provideDisplayerProvider;
        private Provider provideFirebaseInstallationsProvider;
        private Provider provideFirebaseLifecycleHelperProvider;
        private Provider provideFirebaseSettingsProvider;
        private Provider provideFreeUseTracker2Provider;
        private Provider provideFreeUseTrackerProvider;
        private Provider provideMetricsLoggerClientProvider;
        private Provider provideProtoProvider;
        private Provider provideProtoStorageClientProvider;
        private Provider provideSchedulerProvider;
        private Provider providerInAppDialog;
        private Provider providesAnalyticsConnectorProvider;
        private Provider providesApiClientProvider;
        private Provider providesApiKeyProvider;
        private Provider providesApplicationIdProvider;
        private Provider providesBackgroundExecutorProvider;
        private Provider providesFirebaseAppNameProvider;
        private Provider providesFirebaseAppProvider;
        private Provider providesFirebaseOptionsProvider;
        private Provider remoteSourceProvider;
        private final InAppMessagingComponentImpl self = this;
        /**
         * These two modules are kept as fields because sessionManager and networkClient use them
         * after construction, while the other modules are only needed while initialize builds
         * providers.
         */
        private final NetworkModule networkModule;
        private final SessionModule sessionModule;

        @Override
        public ImpressionTracker sessionManager() {
            // Calls the static factory with the session module on every request instead of reading
            // a stored provider.
            return ImpressionTrackerFactory.provide(sessionModule);
        }

        @Override
        public com.google.firebase.inappmessaging.internal.b inAppMessagingHandler() {
            // Returns the dialog binding built in initialize from the handler-source and api-key
            // providers, cast to the internal handler type.
            return (com.google.firebase.inappmessaging.internal.b) providerInAppDialog.get();
        }

        @Override
        public ForegroundEventStream foregroundEventStream() {
            return (ForegroundEventStream) provideFirebaseLifecycleHelperProvider.get();
        }

        @Override
        public AnalyticsEvents analyticsEvents() {
            // The provider behind this accessor is built by AnalyticsEventsFactory from the
            // metrics module, whatever its field name suggests.
            return (AnalyticsEvents) provideFreeUseTracker2Provider.get();
        }

        @Override
        public RemoteConfigClient firebaseRemoteConfigClient() {
            return (RemoteConfigClient) provideFirebaseSettingsProvider.get();
        }

        @Override
        public Displayer displayerInstance() {
            return (Displayer) provideDisplayerProvider.get();
        }

        @Override
        public EligibleCampaignsRepository engagementTrackerInstance() {
            // The provider behind this accessor comes from EligibleCampaignsRepositoryFactory, fed
            // the application id, application and api-key providers.
            return (EligibleCampaignsRepository) provideFreeUseTrackerProvider.get();
        }

        @Override
        public Executor backgroundExecutorInstance() {
            return (Executor) providesBackgroundExecutorProvider.get();
        }

        @Override
        public ServiceInput campaignCacheInstance() {
            return (ServiceInput) provideCampaignCacheClientProvider.get();
        }

        @Override
        public MessageRepository schedulerInstance() {
            return (MessageRepository) provideSchedulerProvider.get();
        }

        @Override
        public ImpressionStorage impressionTrackerInstance() {
            return (ImpressionStorage) provideProtoStorageClientProvider.get();
        }

        @Override
        public ConnectableFlowable bitmapFetcherInstance() {
            return (ConnectableFlowable) provideBitmapFetcherProvider.get();
        }

        @Override
        public ScheduleProvider networkClient() {
            // Like sessionManager, this calls the static factory on each request rather than using
            // the providesApiKeyProvider that initialize made from the same module.
            return NetworkClientFactory.provide(networkModule);
        }

        @Override
        public GrpcChannel firebaseInstallationsInstance() {
            return (GrpcChannel) provideFirebaseInstallationsProvider.get();
        }

        @Override
        public Application application() {
            return (Application) application.get();
        }

        @Override
        public Executor blockingExecutorInstance() {
            return (Executor) blockingExecutor.get();
        }

        @Override
        public ConnectableFlowable messageClickStreamInstance() {
            return (ConnectableFlowable) provideProtoProvider.get();
        }

        @Override
        public MetricsLogger metricsLoggerInstance() {
            return (MetricsLogger) provideMetricsLoggerClientProvider.get();
        }

        private void initialize(ContextModule contextModule, BindingModule bindingModule, ApplicationModule storageModule, AnalyticsModule analyticsModule, StreamModule streamModule, ServiceModule cacheModule, SchedulingModule schedulerModule, NetworkModule networkModule, SessionModule sessionModule, AppModule metricsModule, RemoteModule remoteModule) {
            // Providers are built in dependency order with nested assignments: the application
            // provider is stored in its field and passed on in one expression, so it exists before
            // the proto storage client that takes it and before later statements that read
            // this.application.
            this.provideProtoStorageClientProvider = SingletonProvider.wrap(ProtoStorageClientFactory.create(this.application = SingletonProvider.wrap(ApplicationFactory2.create(storageModule))));
            this.provideFirebaseInstallationsProvider = SingletonProvider.wrap(FirebaseInstallationsFactory.create(contextModule, this.providesFirebaseAppProvider = SingletonProvider.wrap(FirebaseAppFactory.create(contextModule))));
            this.provideClockProvider = SingletonProvider.wrap(ClockFactory.create(bindingModule));
            this.providesFirebaseOptionsProvider = SingletonProvider.wrap(FirebaseOptionsFactory.create(bindingModule));
            Provider provider = this.fetchClient = SingletonProvider.wrap(FetchClientFactory.create(bindingModule));
            // The clock, options and fetch providers are read from fields assigned just before;
            // moving this statement earlier would pass null providers to the displayer factory.
            this.provideDisplayerProvider = SingletonProvider.wrap(DisplayerFactory.create(this.provideClockProvider, this.providesFirebaseOptionsProvider, provider));
            this.provideBitmapFetcherProvider = SingletonProvider.wrap(BitmapFetcherFactory.create(analyticsModule, this.application));
            this.provideProtoProvider = SingletonProvider.wrap(ProtoFactory.create(streamModule));
            this.provideFirebaseLifecycleHelperProvider = SingletonProvider.wrap(FirebaseLifecycleHelperFactory.create(streamModule));
            // Built innermost first: the metrics logger provider, then the campaign cache client
            // that takes it, then the API client that takes the cache, with all three stored in
            // their fields along the way.
            this.providesApiClientProvider = SingletonProvider.wrap(ServiceProviderFactory.create(cacheModule, this.provideCampaignCacheClientProvider = SingletonProvider.wrap(CampaignCacheClientFactory.create(cacheModule, this.provideMetricsLoggerClientProvider = SingletonProvider.wrap(MetricsLoggerClientFactory.create(metricsModule))))));
            this.provideFreeUseTracker2Provider = SingletonProvider.wrap(AnalyticsEventsFactory.create(metricsModule));
            this.providesApplicationIdProvider = SingletonProvider.wrap(ApplicationIdFactory.create(schedulerModule, this.application));
            // The api-key provider is the bare NetworkClientFactory without a SingletonProvider
            // wrapper, and the same object, cast back, is handed to the eligible-campaigns
            // repository.
            NetworkClientFactory networkClientFactory = (NetworkClientFactory) (this.providesApiKeyProvider = NetworkClientFactory.create(networkModule));
            this.provideFreeUseTrackerProvider = SingletonProvider.wrap(EligibleCampaignsRepositoryFactory.create(this.providesApplicationIdProvider, this.application, networkClientFactory));
            this.provideSchedulerProvider = SingletonProvider.wrap(MessageRepositoryFactory.create(this.providesFirebaseAppNameProvider = SingletonProvider.wrap(FirebaseAppNameFactory.create(schedulerModule, this.application))));
            this.providesAnalyticsConnectorProvider = SingletonProvider.wrap(AnalyticsConnectorFactory.create());
            // The handler-source provider is created inline, and the api-key provider must already
            // be set earlier in this method or null would be passed.
            this.providerInAppDialog = SingletonProvider.wrap(com.google.firebase.inappmessaging.internal.c.a(this.handlerSourceProvider = SingletonProvider.wrap(HandlerSourceFactory.create(schedulerModule, this.application)), this.providesApiKeyProvider));
            this.provideFirebaseSettingsProvider = SingletonProvider.wrap(RemoteConfigClientFactory.create(storageModule, this.remoteSourceProvider = SingletonProvider.wrap(RemoteSourceFactory.create(remoteModule))));
            this.providesBackgroundExecutorProvider = SingletonProvider.wrap(BackgroundExecutorFactory.create(remoteModule));
            this.blockingExecutor = SingletonProvider.wrap(BlockingExecutorFactory.create(remoteModule));
        }

        private InAppMessagingComponentImpl(ContextModule contextModule, BindingModule bindingModule, ApplicationModule storageModule, AnalyticsModule analyticsModule, StreamModule streamModule, ServiceModule cacheModule, SchedulingModule schedulerModule, NetworkModule networkModule, SessionModule sessionModule, AppModule metricsModule, RemoteModule remoteModule) {

            this.networkModule = networkModule;
            this.sessionModule = sessionModule;
            initialize(contextModule, bindingModule, storageModule, analyticsModule, streamModule, cacheModule, schedulerModule, networkModule, sessionModule, metricsModule, remoteModule);

        }
    }

    public static final class InAppMessagingComponentBuilder {
        private ContextModule contextModule;
        private BindingModule bindingModule;
        private ApplicationModule storageModule;
        private AnalyticsModule analyticsModule;
        private StreamModule streamModule;
        private ServiceModule cacheModule;
        private SchedulingModule schedulerModule;
        private NetworkModule networkModule;
        private SessionModule sessionModule;
        private AppModule metricsModule;
        private RemoteModule remoteModule;

        /**
         * Optional modules left unset are created here with no-argument constructors; storage,
         * stream, metrics and remote modules have no default, and checkBuilderRequirement throws
         * an IllegalStateException naming the class when one of them was never set.
         */
        public MessagingComponent build() {

            // Context, binding, analytics, scheduler, network and session modules have no setters
            // in this builder, so build always creates them itself.
            if (this.contextModule == null) {
                this.contextModule = new ContextModule();
            }
            if (this.bindingModule == null) {
                this.bindingModule = new BindingModule();
            }

            Preconditions.checkBuilderRequirement(this.storageModule, ApplicationModule.class);
            if (this.analyticsModule == null) {
                this.analyticsModule = new AnalyticsModule();
            }

            Preconditions.checkBuilderRequirement(this.streamModule, StreamModule.class);

            // The cache module is the only defaulted one with a setter; a module given to
            // setCacheModule is kept instead of a new one.
            if (this.cacheModule == null) {
                this.cacheModule = new ServiceModule();
            }

            if (this.schedulerModule == null) {
                this.schedulerModule = new SchedulingModule();
            }

            if (this.networkModule == null) {
                this.networkModule = new NetworkModule();
            }

            if (this.sessionModule == null) {
                this.sessionModule = new SessionModule();
            }

            Preconditions.checkBuilderRequirement(this.metricsModule, AppModule.class);

            Preconditions.checkBuilderRequirement(this.remoteModule, RemoteModule.class);
            // Modules are passed in the constructor's parameter order, which initialize repeats.
            return new InAppMessagingComponentImpl(contextModule, bindingModule, storageModule, analyticsModule, streamModule, cacheModule, schedulerModule, networkModule, sessionModule, metricsModule, remoteModule);
        }

        public InAppMessagingComponentBuilder setCacheModule(ServiceModule cacheModule) {
            // Each setter rejects null through checkNotNull, which throws NullPointerException,
            // and returns the builder for chaining; calling a setter twice keeps the last module.
            this.cacheModule = (ServiceModule) Preconditions.checkNotNull(cacheModule);
            return this;
        }

        public InAppMessagingComponentBuilder setMetricsModule(AppModule metricsModule) {
            this.metricsModule = (AppModule) Preconditions.checkNotNull(metricsModule);
            return this;
        }

        public InAppMessagingComponentBuilder setRemoteModule(RemoteModule remoteModule) {
            this.remoteModule = (RemoteModule) Preconditions.checkNotNull(remoteModule);
            return this;
        }

        public InAppMessagingComponentBuilder setStorageModule(ApplicationModule storageModule) {
            this.storageModule = (ApplicationModule) Preconditions.checkNotNull(storageModule);
            return this;
        }

        public InAppMessagingComponentBuilder setStreamModule(StreamModule streamModule) {
            this.streamModule = (StreamModule) Preconditions.checkNotNull(streamModule);
            return this;
        }

        /**
         * Private so builders come only from newBuilder.
         */
        private InAppMessagingComponentBuilder() {
        }
    }
}
