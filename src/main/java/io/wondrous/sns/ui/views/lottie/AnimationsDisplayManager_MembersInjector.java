/*
 * Fills the logger, sound manager, image loader and file loader fields of an
 * AnimationsDisplayManager with values taken from four Dagger providers. The static inject methods
 * each write one field straight onto the instance, so subclass factories and injectors can reuse
 * them without building this injector. injectMembers pulls one value from each provider per call
 * and hands it to the matching static method.
 */
package io.wondrous.sns.ui.views.lottie;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.util.SnsSoundManager;
import io.wondrous.sns.util.loader.FileLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Keeps the providers rather than their values, so each injectMembers call asks the providers
 * again and may get new objects when they are unscoped.
 */
public final class AnimationsDisplayManager_MembersInjector implements MembersInjector<AnimationsDisplayManager> {
  private final Provider<SnsLogger> mLoggerProvider;

  private final Provider<SnsSoundManager> mSoundManagerProvider;

  private final Provider<SnsImageLoader> mImageLoaderProvider;

  private final Provider<FileLoader> mFileLoaderProvider;

  public AnimationsDisplayManager_MembersInjector(Provider<SnsLogger> mLoggerProvider,
      Provider<SnsSoundManager> mSoundManagerProvider, Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<FileLoader> mFileLoaderProvider) {
    this.mLoggerProvider = mLoggerProvider;
    this.mSoundManagerProvider = mSoundManagerProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mFileLoaderProvider = mFileLoaderProvider;
  }

  public static MembersInjector<AnimationsDisplayManager> create(Provider<SnsLogger> mLoggerProvider,
      Provider<SnsSoundManager> mSoundManagerProvider, Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<FileLoader> mFileLoaderProvider) {
    return new AnimationsDisplayManager_MembersInjector(mLoggerProvider, mSoundManagerProvider, mImageLoaderProvider, mFileLoaderProvider);
  }

  /**
   * Plain field writes with no null check, so a null from a provider is stored as is.
   */
  public static void injectMFileLoader(AnimationsDisplayManager instance, FileLoader mFileLoader) {
    instance.mFileLoader = mFileLoader;
  }

  public static void injectMImageLoader(AnimationsDisplayManager instance, SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMLogger(AnimationsDisplayManager instance, SnsLogger mLogger) {
    instance.mLogger = mLogger;
  }

  public static void injectMSoundManager(AnimationsDisplayManager instance,
      SnsSoundManager mSoundManager) {
    instance.mSoundManager = mSoundManager;
  }

  /**
   * Sets the fields in a fixed order: logger, sound manager, image loader, file loader. Nothing
   * else on the instance is touched.
   */
  @Override
  public void injectMembers(AnimationsDisplayManager animationsDisplayManager) {
    injectMLogger(animationsDisplayManager, mLoggerProvider.get());
    injectMSoundManager(animationsDisplayManager, mSoundManagerProvider.get());
    injectMImageLoader(animationsDisplayManager, mImageLoaderProvider.get());
    injectMFileLoader(animationsDisplayManager, mFileLoaderProvider.get());
  }
}
