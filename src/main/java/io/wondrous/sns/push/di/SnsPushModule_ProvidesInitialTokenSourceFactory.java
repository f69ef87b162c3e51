/*
 * Supplies the initial SnsPushTokenSource by resolving its one provider on each get() and passing
 * the value through SnsTokenModule. A null result from the module raises NullPointerException.
 */
package io.wondrous.sns.push.di;

import io.wondrous.sns.push.token.SnsPushTokenSource;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the first token's source of the token updater through {@link SnsTokenModule}; the
 * builder's source may be null.
 */
public final class SnsPushModule_ProvidesInitialTokenSourceFactory implements Factory<SnsPushTokenSource> {
  private final Provider<SnsPushTokenSource> sourceProvider;

  public SnsPushModule_ProvidesInitialTokenSourceFactory(
      Provider<SnsPushTokenSource> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public SnsPushTokenSource get() {
    return providesInitialTokenSource(sourceProvider.get());
  }

  public static SnsPushModule_ProvidesInitialTokenSourceFactory create(
      Provider<SnsPushTokenSource> sourceProvider) {
    return new SnsPushModule_ProvidesInitialTokenSourceFactory(sourceProvider);
  }

  public static SnsPushTokenSource providesInitialTokenSource(SnsPushTokenSource source) {
    // SnsTokenModule turns a null source into SnsPushTokenSource.None, so callers receive a source
    // object even when the builder gave none.
    return Preconditions.checkNotNullFromProvides(SnsTokenModule.providesInitialTokenSource(source));
  }
}
