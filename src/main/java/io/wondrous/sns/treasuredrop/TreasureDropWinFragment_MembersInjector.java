/*
 * Fills the four injected fields of TreasureDropWinFragment from providers. injectMembers asks
 * each provider once per call and assigns the results through the static setters in a fixed order:
 * image loader, mini profile manager, app specifics, view model factory. Each setter writes one
 * field directly, which works because those fields are package-private and this class shares their
 * package. The fragment's onCreate reads the view model factory right after injection, so it must
 * be set by then.
 */
package io.wondrous.sns.treasuredrop;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.util.MiniProfileViewManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class TreasureDropWinFragment_MembersInjector
    implements MembersInjector<TreasureDropWinFragment> {
  /**
   * One provider for each of the fragment's injected fields.
   */
  private final Provider<SnsImageLoader> mImageLoaderProvider;

  private final Provider<MiniProfileViewManager> mMiniProfileManagerProvider;

  private final Provider<SnsAppSpecifics> mAppSpecificsProvider;

  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  /**
   * Stores the providers without calling them.
   */
  public TreasureDropWinFragment_MembersInjector(
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<MiniProfileViewManager> mMiniProfileManagerProvider,
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mMiniProfileManagerProvider = mMiniProfileManagerProvider;
    this.mAppSpecificsProvider = mAppSpecificsProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static MembersInjector<TreasureDropWinFragment> create(
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<MiniProfileViewManager> mMiniProfileManagerProvider,
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    return new TreasureDropWinFragment_MembersInjector(mImageLoaderProvider, mMiniProfileManagerProvider, mAppSpecificsProvider, mViewModelFactoryProvider);
  }

  /**
   * A new value is requested from every provider on each call, so injecting twice may assign
   * different instances.
   */
  @Override
  public void injectMembers(TreasureDropWinFragment instance) {
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMMiniProfileManager(instance, mMiniProfileManagerProvider.get());
    injectMAppSpecifics(instance, mAppSpecificsProvider.get());
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMImageLoader(TreasureDropWinFragment instance,
      SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMMiniProfileManager(TreasureDropWinFragment instance,
      MiniProfileViewManager mMiniProfileManager) {
    instance.mMiniProfileManager = mMiniProfileManager;
  }

  public static void injectMAppSpecifics(TreasureDropWinFragment instance,
      SnsAppSpecifics mAppSpecifics) {
    instance.mAppSpecifics = mAppSpecifics;
  }

  public static void injectMViewModelFactory(TreasureDropWinFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
