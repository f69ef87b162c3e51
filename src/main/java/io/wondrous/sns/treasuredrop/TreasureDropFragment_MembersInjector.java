/*
 * Sets the two @Inject fields of TreasureDropFragment. injectMembers pulls a view model factory
 * and an economy manager from their providers and writes them straight into the fragment's
 * package-visible fields. The static inject methods let each field be set on its own with a value
 * already in hand.
 */
package io.wondrous.sns.treasuredrop;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsEconomyManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class TreasureDropFragment_MembersInjector implements MembersInjector<TreasureDropFragment> {
  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  private final Provider<SnsEconomyManager> mEconomyManagerProvider;

  public TreasureDropFragment_MembersInjector(Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<SnsEconomyManager> mEconomyManagerProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mEconomyManagerProvider = mEconomyManagerProvider;
  }

  public static MembersInjector<TreasureDropFragment> create(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<SnsEconomyManager> mEconomyManagerProvider) {
    return new TreasureDropFragment_MembersInjector(mViewModelFactoryProvider, mEconomyManagerProvider);
  }

  @Override
  public void injectMembers(TreasureDropFragment instance) {
    // Each injectMembers call asks both providers again, so injecting twice may assign different
    // instances.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMEconomyManager(instance, mEconomyManagerProvider.get());
  }

  public static void injectMViewModelFactory(TreasureDropFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectMEconomyManager(TreasureDropFragment instance,
      SnsEconomyManager mEconomyManager) {
    instance.mEconomyManager = mEconomyManager;
  }
}
