/*
 * Builds WindowAnimationsDisplayManager instances for Dagger. Each get call runs the constructor
 * with the activity from its provider, then writes the four base-class fields through the
 * AnimationsDisplayManager injector's static methods. newInstance covers only the constructor
 * step, so a caller that uses it directly must fill those fields itself.
 */
package io.wondrous.sns.ui.views.lottie;

import androidx.fragment.app.FragmentActivity;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.util.SnsSoundManager;
import io.wondrous.sns.util.loader.FileLoader;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class WindowAnimationsDisplayManager_Factory implements Factory<WindowAnimationsDisplayManager> {
  /**
   * The FragmentActivity provider supplies the constructor argument. The other four providers
   * supply values for fields injected after construction.
   */
  private final Provider<FragmentActivity> activityContextProvider;

  private final Provider<SnsLogger> mLoggerProvider;

  private final Provider<SnsSoundManager> mSoundManagerProvider;

  private final Provider<SnsImageLoader> mImageLoaderProvider;

  private final Provider<FileLoader> mFileLoaderProvider;

  public WindowAnimationsDisplayManager_Factory(Provider<FragmentActivity> activityContextProvider,
      Provider<SnsLogger> mLoggerProvider, Provider<SnsSoundManager> mSoundManagerProvider,
      Provider<SnsImageLoader> mImageLoaderProvider, Provider<FileLoader> mFileLoaderProvider) {
    this.activityContextProvider = activityContextProvider;
    this.mLoggerProvider = mLoggerProvider;
    this.mSoundManagerProvider = mSoundManagerProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mFileLoaderProvider = mFileLoaderProvider;
  }

  public static WindowAnimationsDisplayManager_Factory create(Provider<FragmentActivity> activityContextProvider,
      Provider<SnsLogger> mLoggerProvider, Provider<SnsSoundManager> mSoundManagerProvider,
      Provider<SnsImageLoader> mImageLoaderProvider, Provider<FileLoader> mFileLoaderProvider) {
    return new WindowAnimationsDisplayManager_Factory(activityContextProvider, mLoggerProvider, mSoundManagerProvider, mImageLoaderProvider, mFileLoaderProvider);
  }

  /**
   * Runs only the constructor, so the logger, sound manager, image loader and file loader fields
   * are left unset.
   */
  public static WindowAnimationsDisplayManager newInstance(FragmentActivity activity) {
    return new WindowAnimationsDisplayManager(activity);
  }

  @Override
  public WindowAnimationsDisplayManager get() {
    // Each call builds a new manager and asks every provider once. The fields are written only
    // after the constructor returns, so the constructor cannot use them.
    WindowAnimationsDisplayManager instance = newInstance(activityContextProvider.get());
    AnimationsDisplayManager_MembersInjector.injectMLogger(instance, mLoggerProvider.get());
    AnimationsDisplayManager_MembersInjector.injectMSoundManager(instance, mSoundManagerProvider.get());
    AnimationsDisplayManager_MembersInjector.injectMImageLoader(instance, mImageLoaderProvider.get());
    AnimationsDisplayManager_MembersInjector.injectMFileLoader(instance, mFileLoaderProvider.get());
    return instance;
  }
}
