/*
 * Sets TreasureDropDialogFragment's injected view-model factory. create and the constructor only
 * keep the provider. Each injectMembers call takes a value from the provider and assigns it
 * directly to the fragment's package-private field, which works because both classes share a
 * package.
 */
package io.wondrous.sns.ui.fragments;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class TreasureDropDialogFragment_MembersInjector implements MembersInjector<TreasureDropDialogFragment> {
  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  public TreasureDropDialogFragment_MembersInjector(Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<TreasureDropDialogFragment> create(Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    return new TreasureDropDialogFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TreasureDropDialogFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(TreasureDropDialogFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
