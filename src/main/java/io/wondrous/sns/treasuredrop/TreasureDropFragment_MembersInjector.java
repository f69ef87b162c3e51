package io.wondrous.sns.treasuredrop;

import androidx.lifecycle.x;

import io.wondrous.sns.SnsEconomyManager;

import javax.inject.Provider;

import unnamed.MembersInjector;

public final class TreasureDropFragment_MembersInjector implements MembersInjector<TreasureDropFragment> {
  private final Provider<x.b> mViewModelFactoryProvider;

  private final Provider<SnsEconomyManager> mEconomyManagerProvider;

  public TreasureDropFragment_MembersInjector(Provider<x.b> mViewModelFactoryProvider,
      Provider<SnsEconomyManager> mEconomyManagerProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mEconomyManagerProvider = mEconomyManagerProvider;
  }

  public static MembersInjector<TreasureDropFragment> create(
      Provider<x.b> mViewModelFactoryProvider,
      Provider<SnsEconomyManager> mEconomyManagerProvider) {
    return new TreasureDropFragment_MembersInjector(mViewModelFactoryProvider, mEconomyManagerProvider);
  }

  @Override
  public void injectMembers(TreasureDropFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMEconomyManager(instance, mEconomyManagerProvider.get());
  }

  /**
   * Static so a field can be set from a ready instance without going through a provider.
   */
  public static void injectMViewModelFactory(TreasureDropFragment instance,
      x.b mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectMEconomyManager(TreasureDropFragment instance,
      SnsEconomyManager mEconomyManager) {
    instance.mEconomyManager = mEconomyManager;
  }
}
