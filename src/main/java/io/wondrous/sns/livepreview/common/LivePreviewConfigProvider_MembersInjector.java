/*
 * Fills LivePreviewConfigProvider's configRepository field. An instance keeps one Provider and, on
 * each injectMembers call, takes a repository from it and passes it to the static writer. The
 * static writer assigns the field directly, so a caller that already holds a repository can skip
 * the Provider. The live preview component does exactly that.
 */
package io.wondrous.sns.livepreview.common;

import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Writes the config repository straight into LivePreviewConfigProvider's field.
 */
public final class LivePreviewConfigProvider_MembersInjector implements MembersInjector<LivePreviewConfigProvider> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  public LivePreviewConfigProvider_MembersInjector(Provider<ConfigRepository> configRepositoryProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
  }

  public static MembersInjector<LivePreviewConfigProvider> create(
      Provider<ConfigRepository> configRepositoryProvider) {
    return new LivePreviewConfigProvider_MembersInjector(configRepositoryProvider);
  }

  @Override
  public void injectMembers(LivePreviewConfigProvider instance) {
    // get() is called again on every injection. Whether the same repository comes back each time
    // depends on the Provider that was passed in.
    injectConfigRepository(instance, configRepositoryProvider.get());
  }

  public static void injectConfigRepository(LivePreviewConfigProvider instance,
      ConfigRepository configRepository) {
    instance.configRepository = configRepository;
  }
}
