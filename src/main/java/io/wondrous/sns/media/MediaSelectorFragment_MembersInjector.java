package io.wondrous.sns.media;

import androidx.lifecycle.x;

import javax.inject.Provider;

import unnamed.app;

public final class MediaSelectorFragment_MembersInjector implements app<MediaSelectorFragment> {
  private final Provider<x.b> mViewModelFactoryProvider;

  public MediaSelectorFragment_MembersInjector(Provider<x.b> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static app<MediaSelectorFragment> create(Provider<x.b> mViewModelFactoryProvider) {
    return new MediaSelectorFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MediaSelectorFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(MediaSelectorFragment instance,
      x.b mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
