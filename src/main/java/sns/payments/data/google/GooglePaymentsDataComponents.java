/*
 * Assembles the Google Play payments data graph by hand, in Dagger style. The builder collects a
 * context, data component, billing wrapper, logger and two optional pieces, and build checks the
 * four required ones before creating the component. The component's constructor wires a chain of
 * providers in initialize, running from the repositories and the billing client up to the payment
 * and subscription product-update sources. The three public accessors read from that chain.
 * Providers wrapped in DoubleCheck hand out one cached instance per component, while the rest
 * resolve again on every get.
 */
package sns.payments.data.google;

import android.content.Context;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.PaymentsRepository;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import sns.payments.data.PaymentProductUpdatesUseCase;
import sns.payments.data.SubscriptionsProductUpdatesUseCase;
import sns.payments.data.google.internal.GooglePaymentProductUpdates;
import sns.payments.data.google.internal.GooglePaymentProductUpdatesFactory;
import sns.payments.data.google.internal.GoogleSubscriptionsProductUpdates;
import sns.payments.data.google.internal.GoogleSubscriptionsProductUpdatesFactory;
import sns.payments.data.google.internal.GoogleSubscriptionsProductUpdatesFactoryImpl;
import sns.payments.data.internal.GoogleProductNameResolver;
import sns.payments.google.billing.SnsGoogleBilling;
import sns.payments.google.billing.SnsGoogleBillingClient;

import unnamed.DefaultSourceFactory;
import unnamed.GooglePaymentProductUpdatesFactory2;
import unnamed.GoogleProductUpdatesSourceFactory;
import unnamed.GoogleSubscriptionsProductUpdatesFactory2;
import dagger.internal.InstanceFactory;
import unnamed.LoadProductsPageUseCaseFactory;
import dagger.internal.Preconditions;
import unnamed.ProductNameResolverFactory;
import dagger.internal.DoubleCheck;

public final class GooglePaymentsDataComponents {
    private GooglePaymentsDataComponents() {
    }

    /**
     * Each call returns a new, empty builder, so nothing is shared between builders or between the
     * components they build.
     */
    public static GooglePaymentsDataComponent.Builder builder() {
        return new GooglePaymentsDataComponentBuilder();
    }

    private static final class GooglePaymentsDataComponentBuilder implements GooglePaymentsDataComponent.Builder {
        private Context context;
        private SnsDataComponent dataComponent;
        private SnsGoogleBilling billing;
        /**
         * Optional: the setters for this field and for authorizeOrderUpdates skip the null check,
         * and build does not require either, so both may stay null.
         */
        private GoogleSubscriptionsSource.Factory subscriptionProducts;
        private GoogleAuthorizeOrderUpdates authorizeOrderUpdates;
        private SnsLogger logger;

        @Override
        public GooglePaymentsDataComponentBuilder context(Context context) {
            // checkNotNull throws NullPointerException at the call site, so a null context fails
            // here rather than later in build.
            this.context = (Context) Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public GooglePaymentsDataComponentBuilder dataComponent(SnsDataComponent dataComponent) {
            this.dataComponent = (SnsDataComponent) Preconditions.checkNotNull(dataComponent);
            return this;
        }

        @Override
        public GooglePaymentsDataComponentBuilder billing(SnsGoogleBilling billing) {
            this.billing = (SnsGoogleBilling) Preconditions.checkNotNull(billing);
            return this;
        }

        @Override
        public GooglePaymentsDataComponentBuilder subscriptionProducts(GoogleSubscriptionsSource.Factory factory) {
            this.subscriptionProducts = factory;
            return this;
        }

        @Override
        public GooglePaymentsDataComponentBuilder authorizeOrderUpdates(GoogleAuthorizeOrderUpdates googleAuthorizeOrderUpdates) {
            this.authorizeOrderUpdates = googleAuthorizeOrderUpdates;
            return this;
        }

        @Override
        public GooglePaymentsDataComponentBuilder logger(SnsLogger snsLogger) {
            this.logger = (SnsLogger) Preconditions.checkNotNull(snsLogger);
            return this;
        }

        @Override
        public GooglePaymentsDataComponent build() {
            // checkBuilderRequirement throws IllegalStateException naming the class for any
            // required field that was never set; subscriptionProducts and authorizeOrderUpdates
            // are not checked because they may be null.
            Preconditions.checkBuilderRequirement(this.context, Context.class);
            Preconditions.checkBuilderRequirement(this.dataComponent, SnsDataComponent.class);
            Preconditions.checkBuilderRequirement(this.billing, SnsGoogleBilling.class);
            Preconditions.checkBuilderRequirement(this.logger, SnsLogger.class);
            // The argument order differs from the setter order: data component, billing and
            // context come first, matching the parameter order of the Impl constructor.
            return new GooglePaymentsDataComponentImpl(this.dataComponent, this.billing, this.context, this.subscriptionProducts, this.authorizeOrderUpdates, this.logger);
        }
    }

    private static final class GooglePaymentsDataComponentImpl extends GooglePaymentsDataComponent {
        private final GooglePaymentsDataComponentImpl self;
        private final Context applicationContext;
        private Provider billingClientProvider;
        private Provider configRepositoryProvider;
        private Provider googleBillingProvider;
        private Provider googleProductNameResolverProvider;
        private Provider googleProductUpdatesProvider;
        private Provider googleSubscriptionsDefaultSourceProvider;
        private Provider paymentsRepositoryProvider;
        private Provider subscriptionsProductUpdatesFactoryProvider;
        private GoogleSubscriptionsProductUpdatesFactory2 subscriptionsProductUpdatesProvider;
        private Provider subscriptionsSourceFactoryProvider;
        private Provider subscriptionsSourceProvider;
        private Provider googlePaymentProductUpdatesProvider;
        private Provider loggerProvider;

        @Override
        public GoogleProductNameResolver googleProductNameResolver() {
            // The resolver provider is wrapped in DoubleCheck, so every call on one component
            // returns the same resolver, created on first use.
            return (GoogleProductNameResolver) this.googleProductNameResolverProvider.get();
        }

        @Override
        public PaymentProductUpdatesUseCase.Factory paymentProductUpdatesUseCaseFactory() {
            // A new GooglePaymentProductUpdatesFactory is built on each call, but every one of
            // them wraps the single GooglePaymentProductUpdates cached by DoubleCheck.
            return createPaymentProductUpdatesFactory();
        }

        @Override
        public SubscriptionsProductUpdatesUseCase.Factory subscriptionsProductUpdatesUseCaseFactory() {
            // Builds a new factory on each call; no provider on this path is wrapped in
            // DoubleCheck, so each lookup resolves its dependencies again.
            return createSubscriptionsProductUpdatesFactory();
        }

        private GooglePaymentsDataComponentImpl(SnsDataComponent dataComponent, SnsGoogleBilling billing, Context context, GoogleSubscriptionsSource.Factory factory, GoogleAuthorizeOrderUpdates googleAuthorizeOrderUpdates, SnsLogger snsLogger) {
            this.self = this;
            // Stores the context exactly as the builder received it; nothing here converts it to
            // the application context.
            this.applicationContext = context;
            // initialize must run before any accessor is called, because every Provider field
            // stays null until it has run.
            initialize(dataComponent, billing, context, factory, googleAuthorizeOrderUpdates, snsLogger);
        }

        private void initialize(SnsDataComponent dataComponent, SnsGoogleBilling billing, Context context, GoogleSubscriptionsSource.Factory factory, GoogleAuthorizeOrderUpdates googleAuthorizeOrderUpdates, SnsLogger snsLogger) {
            // Order matters: each create or constructor call captures the provider object held in
            // a field at that moment, so every provider is assigned before the lines that pass it
            // on. Moving a line above its dependencies would hand a null provider down the chain.
            this.paymentsRepositoryProvider = new PaymentsRepositoryProvider(dataComponent);
            this.billingClientProvider = new BillingClientProvider(billing);
            // InstanceFactory.create rejects null; build has already guaranteed a logger through
            // its requirement check.
            this.loggerProvider = InstanceFactory.create(snsLogger);
            // DoubleCheck caches the first result, so the repository, billing client and logger
            // are read once, on the first get, and that single instance backs the product-update
            // providers built on top of it.
            this.googleBillingProvider = DoubleCheck.provider(LoadProductsPageUseCaseFactory.create(this.paymentsRepositoryProvider, this.billingClientProvider, this.loggerProvider));
            this.googleProductUpdatesProvider = DoubleCheck.provider(GoogleProductUpdatesSourceFactory.create(this.googleBillingProvider));
            this.googlePaymentProductUpdatesProvider = DoubleCheck.provider(GooglePaymentProductUpdatesFactory2.create(this.googleProductUpdatesProvider));
            this.configRepositoryProvider = new ConfigRepositoryProvider(dataComponent);
            // createNullable accepts the null that the builder leaves when subscriptionProducts
            // was never set, and that null is passed on through GoogleSubscriptionsSourceProvider
            // to the module.
            this.subscriptionsSourceFactoryProvider = InstanceFactory.createNullable(factory);
            this.googleSubscriptionsDefaultSourceProvider = DefaultSourceFactory.create(this.paymentsRepositoryProvider);
            this.subscriptionsSourceProvider = GoogleSubscriptionsSourceProvider.create(this.subscriptionsSourceFactoryProvider, this.googleSubscriptionsDefaultSourceProvider);
            this.subscriptionsProductUpdatesProvider = GoogleSubscriptionsProductUpdatesFactory2.create(this.paymentsRepositoryProvider, this.billingClientProvider, this.configRepositoryProvider, this.subscriptionsSourceProvider);
            this.subscriptionsProductUpdatesFactoryProvider = GoogleSubscriptionsProductUpdatesFactoryImpl.create(this.subscriptionsProductUpdatesProvider);
            this.googleProductNameResolverProvider = DoubleCheck.provider(ProductNameResolverFactory.create(this.billingClientProvider));
        }

        private GooglePaymentProductUpdatesFactory createPaymentProductUpdatesFactory() {
            return new GooglePaymentProductUpdatesFactory((GooglePaymentProductUpdates) this.googlePaymentProductUpdatesProvider.get());
        }

        private GoogleSubscriptionsProductUpdatesFactory createSubscriptionsProductUpdatesFactory() {
            return new GoogleSubscriptionsProductUpdatesFactory(this.applicationContext, (GoogleSubscriptionsProductUpdates.Factory) this.subscriptionsProductUpdatesFactoryProvider.get());
        }

        private static final class BillingClientProvider implements Provider {
            private final SnsGoogleBilling billing;

            BillingClientProvider(SnsGoogleBilling snsGoogleBilling) {
                this.billing = snsGoogleBilling;
            }

            @Override
            public SnsGoogleBillingClient get() {
                // client() is called on every get rather than cached; a null result throws
                // NullPointerException through checkNotNullFromComponent instead of reaching
                // dependent providers.
                return (SnsGoogleBillingClient) Preconditions.checkNotNullFromComponent(this.billing.client());
            }
        }

        private static final class ConfigRepositoryProvider implements Provider {
            private final SnsDataComponent dataComponent;

            ConfigRepositoryProvider(SnsDataComponent snsDataComponent) {
                this.dataComponent = snsDataComponent;
            }

            @Override
            public ConfigRepository get() {
                // Asks the data component on every get; a null config throws instead of being
                // returned.
                return (ConfigRepository) Preconditions.checkNotNullFromComponent(this.dataComponent.config());
            }
        }

        private static final class PaymentsRepositoryProvider implements Provider {
            private final SnsDataComponent dataComponent;

            PaymentsRepositoryProvider(SnsDataComponent snsDataComponent) {
                this.dataComponent = snsDataComponent;
            }

            @Override
            public PaymentsRepository get() {
                // Same pattern as the config provider: the payments repository is fetched on each
                // get, and a null result throws.
                return (PaymentsRepository) Preconditions.checkNotNullFromComponent(this.dataComponent.payments());
            }
        }
    }
}
