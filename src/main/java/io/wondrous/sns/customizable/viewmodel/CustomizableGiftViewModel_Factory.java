/*
 * Supplies CustomizableGiftViewModel instances to Dagger by asking the stored GiftTextCache
 * provider for a cache on each get() and passing it to the view model constructor through
 * newInstance.
 */
package io.wondrous.sns.customizable.viewmodel;

import io.wondrous.sns.customizable.GiftTextCache;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CustomizableGiftViewModel_Factory implements Factory {
  private final Provider<GiftTextCache> giftCacheProvider;

  public CustomizableGiftViewModel_Factory(Provider<GiftTextCache> giftCacheProvider) {
    this.giftCacheProvider = giftCacheProvider;
  }

  @Override
  public CustomizableGiftViewModel get() {
    return newInstance(giftCacheProvider.get());
  }

  public static CustomizableGiftViewModel_Factory create(
      Provider<GiftTextCache> giftCacheProvider) {
    return new CustomizableGiftViewModel_Factory(giftCacheProvider);
  }

  /**
   * Lets callers that already hold a GiftTextCache build the view model without any provider.
   */
  public static CustomizableGiftViewModel newInstance(GiftTextCache giftCache) {
    return new CustomizableGiftViewModel(giftCache);
  }
}
