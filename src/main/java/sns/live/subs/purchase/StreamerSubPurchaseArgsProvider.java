/*
 * Supplies StreamerSubPurchaseArgs for injection. Each get() takes a Fragment from the held
 * provider and passes it to provideArgs, which reads the args through the purchase module.
 */
package sns.live.subs.purchase;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class StreamerSubPurchaseArgsProvider implements Factory {
    private final Provider<Fragment> fragmentProvider;

    public StreamerSubPurchaseArgsProvider(Provider<Fragment> provider) {
        this.fragmentProvider = provider;
    }

    public static StreamerSubPurchaseArgsProvider create(Provider<Fragment> provider) {
        return new StreamerSubPurchaseArgsProvider(provider);
    }

    /**
     * The args come from StreamerSubPurchaseModule.providesUserId, pass
     * Preconditions.checkNotNull, then are cast to StreamerSubPurchaseArgs.
     */
    public static StreamerSubPurchaseArgs provideArgs(Fragment fragment) {
        // The steps run in order: module call, then null check, then cast. A null from the module
        // throws NullPointerException, so callers never receive null args.
        return (StreamerSubPurchaseArgs) Preconditions.checkNotNull(StreamerSubPurchaseModule.providesUserId(fragment));
    }

    @Override
    public StreamerSubPurchaseArgs get() {
        return provideArgs((Fragment) this.fragmentProvider.get());
    }
}
