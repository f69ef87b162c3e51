/*
 * Builds FavoriteGiftsPanelFragment instances for dependency injection. get() pulls a view-model
 * factory and an image loader from the two held providers and hands them to newInstance, which
 * calls the fragment constructor. Each get() call resolves both providers again and returns a new
 * fragment, because nothing is cached in this class.
 */
package sns.live.gifts.favorite;

import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FavoriteGiftsPanelFragmentFactory implements Factory {
    private final Provider<FavoriteGiftsPanelViewModel.Factory> factoryProvider;
    private final Provider<SnsImageLoader> imageLoaderProvider;

    public FavoriteGiftsPanelFragmentFactory(Provider<FavoriteGiftsPanelViewModel.Factory> provider, Provider<SnsImageLoader> provider2) {
        this.factoryProvider = provider;
        this.imageLoaderProvider = provider2;
    }

    public static FavoriteGiftsPanelFragmentFactory create(Provider<FavoriteGiftsPanelViewModel.Factory> provider, Provider<SnsImageLoader> provider2) {
        return new FavoriteGiftsPanelFragmentFactory(provider, provider2);
    }

    public static FavoriteGiftsPanelFragment newInstance(FavoriteGiftsPanelViewModel.Factory factory, SnsImageLoader snsImageLoader) {
        return new FavoriteGiftsPanelFragment(factory, snsImageLoader);
    }

    @Override
    public FavoriteGiftsPanelFragment get() {
        // The providers are resolved in argument order on every call, the view-model factory first
        // and the image loader second.
        return newInstance((FavoriteGiftsPanelViewModel.Factory) this.factoryProvider.get(), (SnsImageLoader) this.imageLoaderProvider.get());
    }
}
