/*
 * Wraps a delegate so it can be handed out as a FavoriteGiftsPanelViewModel.Factory.
 * create(GiftSource) calls the delegate's get with the same source and returns its result
 * unchanged.
 */
package sns.live.gifts.favorite;

import io.wondrous.sns.data.model.gifts.GiftSource;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

/**
 * Adapts unnamed.FavoriteGiftsPanelViewModelFactory to FavoriteGiftsPanelViewModel.Factory by forwarding
 * each request.
 */
public final class FavoriteGiftsPanelViewModelFactory implements FavoriteGiftsPanelViewModel.Factory {

    private final unnamed.FavoriteGiftsPanelViewModelFactory delegate;

    FavoriteGiftsPanelViewModelFactory(unnamed.FavoriteGiftsPanelViewModelFactory delegate) {
        this.delegate = delegate;
    }

    public static Provider<FavoriteGiftsPanelViewModel.Factory> create(unnamed.FavoriteGiftsPanelViewModelFactory delegate) {
        // InstanceFactory holds the single adapter built here, so every get() on the returned
        // Provider yields that same instance.
        return InstanceFactory.create(new FavoriteGiftsPanelViewModelFactory(delegate));
    }

    @Override
    public FavoriteGiftsPanelViewModel create(GiftSource giftSource) {
        return delegate.get(giftSource);
    }
}
