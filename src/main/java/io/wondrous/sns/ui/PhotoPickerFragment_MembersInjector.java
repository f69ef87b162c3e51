/*
 * Sets PhotoPickerFragment's single Inject field, the image loader, from a Provider. injectMembers
 * reads the Provider on each call, and the static method lets other code assign the field
 * directly.
 */
package io.wondrous.sns.ui;

import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PhotoPickerFragment_MembersInjector implements MembersInjector<PhotoPickerFragment> {

  private final Provider<SnsImageLoader> mImageLoaderProvider;

  /**
   * Keeps the Provider without calling it until injectMembers runs.
   */
  public PhotoPickerFragment_MembersInjector(Provider<SnsImageLoader> mImageLoaderProvider) {
    this.mImageLoaderProvider = mImageLoaderProvider;
  }

  public static MembersInjector<PhotoPickerFragment> create(
      Provider<SnsImageLoader> mImageLoaderProvider) {
    return new PhotoPickerFragment_MembersInjector(mImageLoaderProvider);
  }

  /**
   * Assigns the package-private field directly, which is why this class sits in the fragment's
   * package.
   */
  public static void injectMImageLoader(PhotoPickerFragment instance, SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  @Override
  public void injectMembers(PhotoPickerFragment instance) {
    injectMImageLoader(instance, mImageLoaderProvider.get());
  }
}
