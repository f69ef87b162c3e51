/*
 * Sets the fragment's view model factory from a provider. injectMembers fetches a factory on each
 * call and passes it to the static setter.
 */
package io.wondrous.sns.media;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MediaSelectorFragment_MembersInjector implements MembersInjector<MediaSelectorFragment> {
  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  public MediaSelectorFragment_MembersInjector(Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<MediaSelectorFragment> create(Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    return new MediaSelectorFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MediaSelectorFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly, so mViewModelFactory must stay non-private and in this package.
   * MediaSelectorFragment.onCreate reads it straight after injecting.
   */
  public static void injectMViewModelFactory(MediaSelectorFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
