/*
 * Dagger factory for GiftChatMessageViewModel, which combines a gifts repository and an image
 * loader. The constructor or create stores the two providers. Each get resolves both, repository
 * first, and passes them to newInstance, which invokes the view-model constructor. newInstance can
 * also be called directly with ready instances.
 */
package io.wondrous.sns.conversation;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.GiftsRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GiftChatMessageViewModel_Factory implements Factory {
  private final Provider<GiftsRepository> repositoryProvider;

  private final Provider<SnsImageLoader> imageLoaderProvider;

  public GiftChatMessageViewModel_Factory(Provider<GiftsRepository> repositoryProvider,
      Provider<SnsImageLoader> imageLoaderProvider) {
    this.repositoryProvider = repositoryProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public GiftChatMessageViewModel get() {
    // A new view model is constructed on every call, because the factory keeps no cached instance.
    return newInstance(repositoryProvider.get(), imageLoaderProvider.get());
  }

  public static GiftChatMessageViewModel_Factory create(
      Provider<GiftsRepository> repositoryProvider, Provider<SnsImageLoader> imageLoaderProvider) {
    return new GiftChatMessageViewModel_Factory(repositoryProvider, imageLoaderProvider);
  }

  public static GiftChatMessageViewModel newInstance(GiftsRepository repository,
      SnsImageLoader imageLoader) {
    return new GiftChatMessageViewModel(repository, imageLoader);
  }
}
