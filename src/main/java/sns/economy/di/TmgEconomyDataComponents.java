/*
 * Builds the component that yields the SnsWallet.Factory from the TMG API and config libraries.
 * Callers get a builder from newBuilder, supply both libraries, then call build. The
 * implementation wraps each library in an instance provider and joins them with the application
 * LifecycleOwner factory in a WalletFactoryCreator. That provider is wrapped in DoubleCheck, so
 * tmgWalletFactory returns the same factory on every call, created on the first.
 */
package sns.economy.di;

import com.selvetor.config.TmgConfigLibrary;

import io.wondrous.sns.api.tmg.TmgApiLibrary;
import io.wondrous.sns.economy.SnsWallet;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import unnamed.WalletFactoryCreator;

public final class TmgEconomyDataComponents {

    private TmgEconomyDataComponents() { }

    public static TmgEconomyDataComponent.Builder newBuilder() {
        return new TmgEconomyDataBuilder();
    }

    private static final class TmgEconomyDataBuilder implements TmgEconomyDataComponent.Builder {

        private TmgApiLibrary apiLibrary;
        private TmgConfigLibrary configLibrary;

        @Override
        public TmgEconomyDataBuilder apiLibrary(TmgApiLibrary apiLibrary) {
            this.apiLibrary = Preconditions.checkNotNull(apiLibrary);
            return this;
        }

        @Override
        public TmgEconomyDataBuilder configLibrary(TmgConfigLibrary tmgConfigLibrary) {
            this.configLibrary = Preconditions.checkNotNull(tmgConfigLibrary);
            return this;
        }

        @Override
        public TmgEconomyDataComponent build() {
            // Throws IllegalStateException if either setter was skipped; the setters already
            // reject null.
            Preconditions.checkBuilderRequirement(apiLibrary, TmgApiLibrary.class);
            Preconditions.checkBuilderRequirement(configLibrary, TmgConfigLibrary.class);
            return new TmgEconomyDataComponentImpl(apiLibrary, configLibrary);
        }
    }

    private static final class TmgEconomyDataComponentImpl extends TmgEconomyDataComponent {

        private Provider apiLibraryProvider;
        private Provider walletFactoryProvider;
        private final TmgEconomyDataComponentImpl component = this;
        private Provider configLibraryProvider;

        private TmgEconomyDataComponentImpl(TmgApiLibrary apiLibrary, TmgConfigLibrary configLibrary) {
            initialize(apiLibrary, configLibrary);
        }

        private void initialize(TmgApiLibrary apiLibrary, TmgConfigLibrary configLibrary) {
            // InstanceFactory returns the exact object it was given, which lets the libraries feed
            // the provider-based WalletFactoryCreator.
            this.apiLibraryProvider = InstanceFactory.create(apiLibrary);
            this.configLibraryProvider = InstanceFactory.create(configLibrary);
            // DoubleCheck memoizes the first get thread-safely, making the wallet factory a
            // singleton per component. The constructor runs this before tmgWalletFactory can be
            // called.
            this.walletFactoryProvider = DoubleCheck.provider(WalletFactoryCreator.create(apiLibraryProvider, (Factory) configLibraryProvider, LifecycleOwnerProvider.getInstance()));
        }

        @Override
        public SnsWallet.Factory tmgWalletFactory() {
            // Casts from the raw Provider. The first call triggers creation of the factory, and
            // later calls return the cached instance.
            return (SnsWallet.Factory) walletFactoryProvider.get();
        }
    }
}
