/*
 * Dagger factory for SnsSoundManager that keeps one provider per constructor argument: context,
 * file loader, sound pool and logger. get reads all four providers on each call and passes the
 * values to newInstance, which builds a new manager every time; create only wraps the providers.
 */
package io.wondrous.sns.util;

import android.content.Context;
import android.media.SoundPool;

import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.util.loader.FileLoader;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SnsSoundManager_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<FileLoader> fileLoaderProvider;

  private final Provider<SoundPool> soundPoolProvider;

  private final Provider<SnsLogger> loggerProvider;

  public SnsSoundManager_Factory(
      Provider<Context> contextProvider,
      Provider<FileLoader> fileLoaderProvider,
      Provider<SoundPool> soundPoolProvider,
      Provider<SnsLogger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.fileLoaderProvider = fileLoaderProvider;
    this.soundPoolProvider = soundPoolProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public SnsSoundManager get() {
    // Argument order must match the SnsSoundManager constructor; the four providers are read left
    // to right, and each call gets whatever each provider returns at that moment.
    return newInstance(
        contextProvider.get(), fileLoaderProvider.get(), soundPoolProvider.get(), loggerProvider.get());
  }

  public static SnsSoundManager_Factory create(
      Provider<Context> contextProvider,
      Provider<FileLoader> fileLoaderProvider,
      Provider<SoundPool> soundPoolProvider,
      Provider<SnsLogger> loggerProvider) {
    return new SnsSoundManager_Factory(contextProvider, fileLoaderProvider, soundPoolProvider, loggerProvider);
  }

  public static SnsSoundManager newInstance(
      Context context, FileLoader fileLoader, SoundPool soundPool, SnsLogger logger) {
    return new SnsSoundManager(context, fileLoader, soundPool, logger);
  }
}
