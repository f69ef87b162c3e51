/*
 * Fills FansTabFragment's three Inject fields from Providers. injectMembers calls get() on each
 * Provider when it runs, then assigns the view model factory, the app specifics and the config
 * repository in that order. The static inject methods let other code set a single field directly.
 */
package io.wondrous.sns.ui;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class FansTabFragment_MembersInjector implements MembersInjector<FansTabFragment> {

  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  private final Provider<SnsAppSpecifics> mAppSpecificsProvider;

  private final Provider<ConfigRepository> mConfigRepositoryProvider;

  /**
   * Stores the Providers without calling them, so no dependency is created until injectMembers
   * runs.
   */
  public FansTabFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<ConfigRepository> mConfigRepositoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mAppSpecificsProvider = mAppSpecificsProvider;
    this.mConfigRepositoryProvider = mConfigRepositoryProvider;
  }

  /**
   * Same as the constructor; each call returns a new injector.
   */
  public static MembersInjector<FansTabFragment> create(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<ConfigRepository> mConfigRepositoryProvider) {
    return new FansTabFragment_MembersInjector(mViewModelFactoryProvider, mAppSpecificsProvider, mConfigRepositoryProvider);
  }

  /**
   * Writes straight to the fragment's package-private field, which is why this class shares its
   * package.
   */
  public static void injectMAppSpecifics(FansTabFragment instance, SnsAppSpecifics mAppSpecifics) {
    instance.mAppSpecifics = mAppSpecifics;
  }

  public static void injectMConfigRepository(FansTabFragment instance,
      ConfigRepository mConfigRepository) {
    instance.mConfigRepository = mConfigRepository;
  }

  public static void injectMViewModelFactory(FansTabFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  @Override
  public void injectMembers(FansTabFragment instance) {
    // Each call pulls a value from every Provider, so the Provider's scope decides whether
    // fragments share an instance.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMAppSpecifics(instance, mAppSpecificsProvider.get());
    injectMConfigRepository(instance, mConfigRepositoryProvider.get());
  }
}
