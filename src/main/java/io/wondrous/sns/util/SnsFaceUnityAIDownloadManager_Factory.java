/*
 * Dagger factory for SnsFaceUnityAIDownloadManager, holding providers for its file loader and root
 * directory. Each get call reads both providers again and constructs a new manager through
 * newInstance, so no instance is cached here.
 */
package io.wondrous.sns.util;

import io.wondrous.sns.util.loader.FileLoader;

import java.io.File;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SnsFaceUnityAIDownloadManager_Factory
    implements Factory {
  private final Provider<FileLoader> fileLoaderProvider;

  private final Provider<File> rootDirProvider;

  public SnsFaceUnityAIDownloadManager_Factory(
      Provider<FileLoader> fileLoaderProvider, Provider<File> rootDirProvider) {
    this.fileLoaderProvider = fileLoaderProvider;
    this.rootDirProvider = rootDirProvider;
  }

  @Override
  public SnsFaceUnityAIDownloadManager get() {
    // Providers are read in constructor order: file loader first, then root directory.
    return newInstance(fileLoaderProvider.get(), rootDirProvider.get());
  }

  public static SnsFaceUnityAIDownloadManager_Factory create(
      Provider<FileLoader> fileLoaderProvider, Provider<File> rootDirProvider) {
    return new SnsFaceUnityAIDownloadManager_Factory(fileLoaderProvider, rootDirProvider);
  }

  public static SnsFaceUnityAIDownloadManager newInstance(
      FileLoader fileLoader, File rootDir) {
    return new SnsFaceUnityAIDownloadManager(fileLoader, rootDir);
  }
}
