package io.wondrous.sns.ui.fragments;

import androidx.lifecycle.x;

import javax.inject.Provider;

import unnamed.app;

public final class TreasureDropDialogFragment_MembersInjector implements app<TreasureDropDialogFragment> {
  private final Provider<x.b> mViewModelFactoryProvider;

  public TreasureDropDialogFragment_MembersInjector(Provider<x.b> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static app<TreasureDropDialogFragment> create(Provider<x.b> mViewModelFactoryProvider) {
    return new TreasureDropDialogFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TreasureDropDialogFragment instance) {
    // A fresh provider get() on each injection, so each fragment instance receives what the
    // provider returns at that time.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(TreasureDropDialogFragment instance,
      x.b mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
