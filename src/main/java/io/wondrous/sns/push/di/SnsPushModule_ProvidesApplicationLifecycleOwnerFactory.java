/*
 * Supplies a LifecycleOwner by handing the value of its one provider to the static method, which
 * calls SnsTokenModule and throws NullPointerException on a null result. create() and the
 * constructor only store the provider.
 */
package io.wondrous.sns.push.di;

import androidx.lifecycle.LifecycleOwner;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the lifecycle of the token updater through {@link SnsTokenModule}; the builder's owner
 * may be null.
 */
public final class SnsPushModule_ProvidesApplicationLifecycleOwnerFactory implements Factory<LifecycleOwner> {
  private final Provider<LifecycleOwner> lifecycleOwnerProvider;

  public SnsPushModule_ProvidesApplicationLifecycleOwnerFactory(
      Provider<LifecycleOwner> lifecycleOwnerProvider) {
    this.lifecycleOwnerProvider = lifecycleOwnerProvider;
  }

  @Override
  public LifecycleOwner get() {
    return providesApplicationLifecycleOwner(lifecycleOwnerProvider.get());
  }

  public static SnsPushModule_ProvidesApplicationLifecycleOwnerFactory create(
      Provider<LifecycleOwner> lifecycleOwnerProvider) {
    return new SnsPushModule_ProvidesApplicationLifecycleOwnerFactory(lifecycleOwnerProvider);
  }

  public static LifecycleOwner providesApplicationLifecycleOwner(LifecycleOwner lifecycleOwner) {
    // SnsTokenModule replaces a null owner with ProcessLifecycleOwner.get(), so a null argument
    // still passes the not-null check.
    return Preconditions.checkNotNullFromProvides(SnsTokenModule.providesApplicationLifecycleOwner(lifecycleOwner));
  }
}
