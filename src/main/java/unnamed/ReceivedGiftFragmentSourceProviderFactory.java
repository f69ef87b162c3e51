/*
 * Dagger factory for ReceivedGiftInfoArgs: get() fetches the current fragment from its provider
 * and hands it to ReceivedGiftDialogModule.providesArgs, which derives the arguments from that
 * fragment.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import sns.bingo.receivedgift.ReceivedGiftDialogModule;
import sns.bingo.receivedgift.ReceivedGiftInfoArgs;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Provides the received-gift dialog's arguments, read from the fragment on each get().
 */
public final class ReceivedGiftFragmentSourceProviderFactory implements Factory<ReceivedGiftInfoArgs> {
    /**
     * Asked anew on every get(), so the args follow whichever fragment the provider gives at that
     * moment.
     */
    private final Provider<Fragment> fragmentProvider;

    public ReceivedGiftFragmentSourceProviderFactory(Provider<Fragment> fragmentProvider) {
        this.fragmentProvider = fragmentProvider;
    }

    public static ReceivedGiftFragmentSourceProviderFactory create(Provider<Fragment> fragmentProvider) {
        return new ReceivedGiftFragmentSourceProviderFactory(fragmentProvider);
    }

    /**
     * Static path for callers that already hold the fragment; a null result from the module throws
     * NullPointerException through checkNotNullFromProvides.
     */
    public static ReceivedGiftInfoArgs providesArgs(Fragment fragment) {
        return Preconditions.checkNotNullFromProvides(ReceivedGiftDialogModule.providesArgs(fragment));
    }

    @Override
    public ReceivedGiftInfoArgs get() {
        return providesArgs(fragmentProvider.get());
    }
}
