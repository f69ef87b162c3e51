/*
 * Builds a dependency-injection component for purchases, in the style of Dagger's generated code,
 * from a data component and a recharge feature. Callers get a builder, set both dependencies, then
 * call build. On each request the component creates fresh balance and recharge helpers, pulls the
 * economy, config and inventory objects from the data component, and hands them all to the module
 * to get a purchase use case builder.
 */
package sns.purchase;

import io.wondrous.sns.data.di.SnsDataComponent;

import sns.economy.RechargeFeature;
import sns.purchase.balance.SnsPurchaseBalanceUseCase;
import sns.purchase.recharge.SnsPurchaseRechargeNavigator;

import dagger.internal.Preconditions;

public final class SnsPurchaseComponentFactory {

    private SnsPurchaseComponentFactory() {
    }

    public static SnsPurchaseComponent.Builder builder() {
        return new SnsPurchaseComponentBuilderImpl();
    }

    /**
     * Both setters reject null at once and return this for chaining; calling a setter twice keeps
     * the last value.
     */
    private static final class SnsPurchaseComponentBuilderImpl implements SnsPurchaseComponent.Builder {
        private SnsDataComponent dataComponent;
        private RechargeFeature economyManager;

        @Override
        public SnsPurchaseComponentBuilderImpl dataComponent(SnsDataComponent snsDataComponent) {
            this.dataComponent = Preconditions.checkNotNull(snsDataComponent);
            return this;
        }

        @Override
        public SnsPurchaseComponentBuilderImpl economyManager(RechargeFeature economyManager) {
            this.economyManager = Preconditions.checkNotNull(economyManager);
            return this;
        }

        @Override
        public SnsPurchaseComponent build() {
            // Throws here if either setter was never called, so a half-configured component is
            // never created.
            Preconditions.checkBuilderRequirement(dataComponent, SnsDataComponent.class);
            Preconditions.checkBuilderRequirement(economyManager, RechargeFeature.class);
            return new SnsPurchaseComponentImpl(dataComponent, economyManager);
        }
    }

    private static final class SnsPurchaseComponentImpl implements SnsPurchaseComponent {
        private final SnsPurchaseComponentImpl snsPurchaseComponentImpl = this;
        private final SnsDataComponent dataComponent;
        private final RechargeFeature economyManager;

        private SnsPurchaseComponentImpl(SnsDataComponent dataComponent,
                RechargeFeature economyManager) {
            this.dataComponent = dataComponent;
            this.economyManager = economyManager;

        }

        /**
         * Creates a new instance on every call, with no caching; construction throws if the data
         * component returns a null economy or config.
         */
        private SnsPurchaseBalanceUseCase snsPurchaseBalanceUseCase() {
            return new SnsPurchaseBalanceUseCase(
                    Preconditions.checkNotNullFromComponent(dataComponent.snsEconomy()),
                    Preconditions.checkNotNullFromComponent(dataComponent.config()));
        }

        private SnsPurchaseRechargeNavigator snsPurchaseRechargeNavigator() {
            return new SnsPurchaseRechargeNavigator(economyManager);
        }

        @Override
        public SnsPurchaseUseCase.Builder purchaseUseCaseBuilder() {
            // Each call gives a new builder with new balance and navigator helpers, and it fetches
            // the economy object separately from the one passed to the balance use case.
            return SnsPurchaseUseCaseModule.providePurchaseUseCaseBuilder(
                    Preconditions.checkNotNullFromComponent(dataComponent.snsEconomy()),
                    snsPurchaseBalanceUseCase(),
                    snsPurchaseRechargeNavigator(),
                    Preconditions.checkNotNullFromComponent(dataComponent.inventory())
            );
        }
    }
}
