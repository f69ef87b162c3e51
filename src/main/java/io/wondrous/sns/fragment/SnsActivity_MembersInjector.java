/*
 * Fills the view-model factory field of an already-built SnsActivity from a Dagger provider:
 * create wraps the provider, and injectMembers takes a factory from it and passes it to the static
 * setter, which writes the field directly.
 */
package io.wondrous.sns.fragment;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SnsActivity_MembersInjector implements MembersInjector<SnsActivity> {
  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  public SnsActivity_MembersInjector(Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<SnsActivity> create(Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    return new SnsActivity_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SnsActivity instance) {
    // get() is called on every injection, so the provider decides whether activities share one
    // factory.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(SnsActivity instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
