/*
 * Turns a Context and a default SnsWallet.Factory into an SnsEconomy. A caller gets a builder from
 * newBuilder, sets both inputs, then calls build. The setters reject null, and build rejects any
 * input that was never set. Each snsEconomy call builds a new Economy with a new plugin registry,
 * so nothing is cached between calls.
 */
package sns.economy.di;

import android.content.Context;

import io.wondrous.sns.economy.SnsEconomy;
import io.wondrous.sns.economy.SnsWallet;

import sns.economy.Economy;
import sns.plugins.SnsPluginRegistry;

import dagger.internal.Preconditions;

public final class SnsEconomyComponents {

    private SnsEconomyComponents() { }

    public static SnsEconomyComponent.Builder newBuilder() {
        return new SnsEconomyComponentBuilder();
    }

    private static final class SnsEconomyComponentBuilder implements SnsEconomyComponent.Builder {

        private Context context;
        private SnsWallet.Factory walletFactory;

        @Override
        public SnsEconomyComponentBuilder context(Context context) {
            // A null Context is rejected here with NullPointerException, before build runs.
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public SnsEconomyComponentBuilder defaultWalletFactory(SnsWallet.Factory walletFactory) {
            this.walletFactory = Preconditions.checkNotNull(walletFactory);
            return this;
        }

        @Override
        public SnsEconomyComponent build() {
            // Each check throws IllegalStateException naming the missing type if its setter was
            // never called.
            Preconditions.checkBuilderRequirement(context, Context.class);
            Preconditions.checkBuilderRequirement(walletFactory, SnsWallet.Factory.class);
            return new SnsEconomyComponentImpl(context, walletFactory);
        }
    }

    private static final class SnsEconomyComponentImpl extends SnsEconomyComponent {

        private final Context context;
        private final SnsWallet.Factory walletFactory;
        private final SnsEconomyComponentImpl component = this;

        private SnsEconomyComponentImpl(Context context, SnsWallet.Factory walletFactory) {
            this.walletFactory = walletFactory;
            this.context = context;
        }

        private SnsPluginRegistry createPluginRegistry() {
            return SnsPluginRegistryProvider.providesPluginRegistry(context);
        }

        /**
         * Not scoped: every call builds a new Economy and fetches the registry again, so two
         * snsEconomy results share no state through this component.
         */
        private Economy createEconomy() {
            return new Economy(walletFactory, createPluginRegistry());
        }

        @Override
        public SnsEconomy snsEconomy() {
            return createEconomy();
        }
    }
}
