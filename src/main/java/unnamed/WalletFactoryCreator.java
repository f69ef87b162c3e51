/*
 * Builds a TmgWalletFactory from the API library, the config library and a lifecycle owner. The
 * constructor and create() only keep the three providers; get() reads each once, in that order,
 * and hands the values to the static newInstance, which passes them straight to the wallet
 * factory's constructor.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import com.selvetor.config.TmgConfigLibrary;
import io.wondrous.sns.api.tmg.TmgApiLibrary;
import javax.inject.Provider;
import sns.economy.TmgWalletFactory;
import dagger.internal.Factory;

/**
 * Creates a new {@link TmgWalletFactory}, the wallet factory of the tmg economy, on each get().
 */
public final class WalletFactoryCreator implements Factory<TmgWalletFactory> {
    private final Provider<TmgApiLibrary> tmgApiLibraryProvider;
    private final Provider<TmgConfigLibrary> tmgConfigLibraryProvider;
    /**
     * The lifecycle owner is read from its provider at each get(), so the wallet factory receives
     * whichever owner the provider returns at that moment.
     */
    private final Provider<LifecycleOwner> lifecycleOwnerProvider;

    public WalletFactoryCreator(Provider<TmgApiLibrary> tmgApiLibraryProvider, Provider<TmgConfigLibrary> tmgConfigLibraryProvider, Provider<LifecycleOwner> lifecycleOwnerProvider) {
        this.tmgApiLibraryProvider = tmgApiLibraryProvider;
        this.tmgConfigLibraryProvider = tmgConfigLibraryProvider;
        this.lifecycleOwnerProvider = lifecycleOwnerProvider;
    }

    public static WalletFactoryCreator create(Provider<TmgApiLibrary> tmgApiLibraryProvider, Provider<TmgConfigLibrary> tmgConfigLibraryProvider, Provider<LifecycleOwner> lifecycleOwnerProvider) {
        return new WalletFactoryCreator(tmgApiLibraryProvider, tmgConfigLibraryProvider, lifecycleOwnerProvider);
    }

    /**
     * Callers holding the three values can use this directly and skip the providers.
     */
    public static TmgWalletFactory newInstance(TmgApiLibrary tmgApiLibrary, TmgConfigLibrary tmgConfigLibrary, LifecycleOwner lifecycleOwner) {
        return new TmgWalletFactory(tmgApiLibrary, tmgConfigLibrary, lifecycleOwner);
    }

    @Override
    public TmgWalletFactory get() {
        return newInstance(tmgApiLibraryProvider.get(), tmgConfigLibraryProvider.get(), lifecycleOwnerProvider.get());
    }
}
