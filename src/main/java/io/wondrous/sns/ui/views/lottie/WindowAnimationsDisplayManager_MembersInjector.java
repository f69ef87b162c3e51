/*
 * Injects members into an existing WindowAnimationsDisplayManager. It covers only the logger,
 * sound manager, image loader and file loader, all held by the base class. It holds one provider
 * for each and forwards their values to the AnimationsDisplayManager injector's static methods.
 * The constructor's activity argument is not handled here.
 */
package io.wondrous.sns.ui.views.lottie;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.util.SnsSoundManager;
import io.wondrous.sns.util.loader.FileLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class WindowAnimationsDisplayManager_MembersInjector implements MembersInjector<WindowAnimationsDisplayManager> {
  private final Provider<SnsLogger> mLoggerProvider;

  private final Provider<SnsSoundManager> mSoundManagerProvider;

  private final Provider<SnsImageLoader> mImageLoaderProvider;

  private final Provider<FileLoader> mFileLoaderProvider;

  public WindowAnimationsDisplayManager_MembersInjector(Provider<SnsLogger> mLoggerProvider,
      Provider<SnsSoundManager> mSoundManagerProvider, Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<FileLoader> mFileLoaderProvider) {
    this.mLoggerProvider = mLoggerProvider;
    this.mSoundManagerProvider = mSoundManagerProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mFileLoaderProvider = mFileLoaderProvider;
  }

  public static MembersInjector<WindowAnimationsDisplayManager> create(
      Provider<SnsLogger> mLoggerProvider, Provider<SnsSoundManager> mSoundManagerProvider,
      Provider<SnsImageLoader> mImageLoaderProvider, Provider<FileLoader> mFileLoaderProvider) {
    return new WindowAnimationsDisplayManager_MembersInjector(mLoggerProvider, mSoundManagerProvider, mImageLoaderProvider, mFileLoaderProvider);
  }

  /**
   * Reuses the base injector's static methods because all four fields belong to
   * AnimationsDisplayManager. It writes them in the same order as that injector and gets a value
   * from each provider on every call.
   */
  @Override
  public void injectMembers(WindowAnimationsDisplayManager windowAnimationsDisplayManager) {
    AnimationsDisplayManager_MembersInjector.injectMLogger(windowAnimationsDisplayManager, mLoggerProvider.get());
    AnimationsDisplayManager_MembersInjector.injectMSoundManager(windowAnimationsDisplayManager, mSoundManagerProvider.get());
    AnimationsDisplayManager_MembersInjector.injectMImageLoader(windowAnimationsDisplayManager, mImageLoaderProvider.get());
    AnimationsDisplayManager_MembersInjector.injectMFileLoader(windowAnimationsDisplayManager, mFileLoaderProvider.get());
  }
}
