/*
 * Builds the host-currency component. A caller gets a builder, supplies a data component and a
 * recharge feature, and build() hands both to a component that creates a HostCurrencyInitExtension
 * on request. Both setters must be called before build(). Null arguments are rejected at the
 * setter and missing values at build().
 */
package sns.currency.host;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.di.SnsDataComponent;

import sns.economy.RechargeFeature;

import dagger.internal.Preconditions;

public final class HostCurrencyComponentFactory {

    private HostCurrencyComponentFactory() {
        // Non-instantiability
    }

    public static HostCurrencyComponent.Builder builder() {
        return new HostCurrencyBuilderImpl();
    }

    /**
     * Each setter rejects null at once with a NullPointerException and returns this for chaining.
     * Calling a setter twice keeps the last value.
     */
    private static final class HostCurrencyBuilderImpl implements HostCurrencyComponent.Builder {

        private SnsDataComponent snsDataComponent;
        private RechargeFeature economyManager;

        @Override
        public HostCurrencyBuilderImpl dataComponent(final SnsDataComponent value) {
            this.snsDataComponent = (SnsDataComponent) Preconditions.checkNotNull(value);
            return this;
        }

        @Override
        public HostCurrencyBuilderImpl economyManager(final RechargeFeature value) {
            this.economyManager = (RechargeFeature) Preconditions.checkNotNull(value);
            return this;
        }

        @Override
        public HostCurrencyComponent build() {
            // Throws IllegalStateException naming the missing type if either setter was never
            // called, so the component never holds a null dependency.
            Preconditions.checkBuilderRequirement(this.snsDataComponent, SnsDataComponent.class);
            Preconditions.checkBuilderRequirement(this.economyManager, RechargeFeature.class);

            return new HostCurrencyComponentImpl(snsDataComponent, economyManager);
        }

    }

    private static final class HostCurrencyComponentImpl extends HostCurrencyComponent {

        private final HostCurrencyComponentImpl self = this;
        private final SnsDataComponent snsDataComponent;
        private final RechargeFeature economyManager;

        private HostCurrencyComponentImpl(SnsDataComponent snsDataComponent, final RechargeFeature economyManager) {
            this.snsDataComponent = snsDataComponent;
            this.economyManager = economyManager;
        }

        /**
         * Creates a new HostCurrency on each call with no caching. The config repository is
         * fetched from the data component every time, and a null result fails with a
         * NullPointerException.
         */
        private HostCurrency getHostCurrency() {
            return new HostCurrency(
                    (ConfigRepository) Preconditions.checkNotNullFromComponent(this.snsDataComponent.config()),
                    this.economyManager
            );
        }

        @Override
        public HostCurrencyInitExtension hostCurrencyInitExtension$belranix() {
            return new HostCurrencyInitExtension(this.getHostCurrency());
        }

    }

}
