package io.wondrous.sns.fragment;

import androidx.lifecycle.x;

import javax.inject.Provider;

import unnamed.app;

public final class SnsActivity_MembersInjector implements app<SnsActivity> {
  private final Provider<x.b> mViewModelFactoryProvider;

  public SnsActivity_MembersInjector(Provider<x.b> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static app<SnsActivity> create(Provider<x.b> mViewModelFactoryProvider) {
    return new SnsActivity_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SnsActivity instance) {
    // A new factory is fetched from the provider on every injection and written straight into the
    // field.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Assigns the field directly, so SnsActivity.mViewModelFactory must stay visible to this
   * package.
   */
  public static void injectMViewModelFactory(SnsActivity instance,
      x.b mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
