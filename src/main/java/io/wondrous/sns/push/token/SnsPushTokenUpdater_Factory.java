/*
 * Creates a push token updater from a token registry, a LifecycleOwner and an initial token
 * source. The constructor and create() store the three providers, and each get() resolves them in
 * that order and hands them to newInstance, which calls the constructor. SnsTokenModule in the
 * same package defines fallbacks for the owner and source when the builder gave none.
 */
package io.wondrous.sns.push.token;

import androidx.lifecycle.LifecycleOwner;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Dagger factory for SnsPushTokenUpdater; each get() builds a new updater.
 */
public final class SnsPushTokenUpdater_Factory implements Factory<SnsPushTokenUpdater> {
  private final Provider<SnsPushTokenRegistry> registryProvider;

  /**
   * SnsTokenModule offers, under the name "application", the builder's owner or else
   * ProcessLifecycleOwner.get().
   */
  private final Provider<LifecycleOwner> lifecycleOwnerProvider;

  /**
   * SnsTokenModule supplies SnsPushTokenSource.None when the builder gave no source, so this value
   * need not be null-checked downstream.
   */
  private final Provider<SnsPushTokenSource> sourceProvider;

  public SnsPushTokenUpdater_Factory(Provider<SnsPushTokenRegistry> registryProvider, Provider<LifecycleOwner> lifecycleOwnerProvider, Provider<SnsPushTokenSource> sourceProvider) {
    this.registryProvider = registryProvider;
    this.lifecycleOwnerProvider = lifecycleOwnerProvider;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public SnsPushTokenUpdater get() {
    // The registry provider is resolved first and the source provider last, and a failure in one
    // stops the ones after it.
    return newInstance(registryProvider.get(), lifecycleOwnerProvider.get(), sourceProvider.get());
  }

  public static SnsPushTokenUpdater_Factory create(Provider<SnsPushTokenRegistry> registryProvider, Provider<LifecycleOwner> lifecycleOwnerProvider, Provider<SnsPushTokenSource> sourceProvider) {
    return new SnsPushTokenUpdater_Factory(registryProvider, lifecycleOwnerProvider, sourceProvider);
  }

  public static SnsPushTokenUpdater newInstance(SnsPushTokenRegistry registry, LifecycleOwner lifecycleOwner, SnsPushTokenSource source) {
    return new SnsPushTokenUpdater(registry, lifecycleOwner, source);
  }
}
