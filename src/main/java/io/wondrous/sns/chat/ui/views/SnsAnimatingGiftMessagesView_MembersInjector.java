/*
 * Field injection for SnsAnimatingGiftMessagesView. injectMembers asks the stored provider for an
 * image loader and writes it through injectMImageLoader. Callers that already hold a loader can
 * also call injectMImageLoader directly.
 */
package io.wondrous.sns.chat.ui.views;

import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Assigns SnsAnimatingGiftMessagesView's package-private mImageLoader. It takes a fresh provider value on
 * each injection.
 */
public final class SnsAnimatingGiftMessagesView_MembersInjector implements MembersInjector<SnsAnimatingGiftMessagesView> {

  private final Provider<SnsImageLoader> mImageLoaderProvider;

  public SnsAnimatingGiftMessagesView_MembersInjector(Provider<SnsImageLoader> mImageLoaderProvider) {
    this.mImageLoaderProvider = mImageLoaderProvider;
  }

  public static MembersInjector<SnsAnimatingGiftMessagesView> create(
      Provider<SnsImageLoader> mImageLoaderProvider) {
    return new SnsAnimatingGiftMessagesView_MembersInjector(mImageLoaderProvider);
  }

  /**
   * Overwrites whatever loader the view held before, and makes no null check of its own.
   */
  public static void injectMImageLoader(SnsAnimatingGiftMessagesView instance, SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  @Override
  public void injectMembers(SnsAnimatingGiftMessagesView instance) {
    injectMImageLoader(instance, mImageLoaderProvider.get());
  }
}
