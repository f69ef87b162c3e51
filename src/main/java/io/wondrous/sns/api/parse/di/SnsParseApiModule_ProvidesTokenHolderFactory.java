/*
 * Provides the ParseTokenHolder from the module's no-argument `providesTokenHolder`. Because the
 * factory has no state, one shared factory instance is kept in a nested holder class.
 */
package io.wondrous.sns.api.parse.di;

import io.wondrous.sns.api.parse.auth.ParseTokenHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsParseApiModule_ProvidesTokenHolderFactory implements Factory {
  @Override
  public ParseTokenHolder get() {
    // Calls the module on every request; this factory itself does not keep the returned holder.
    return providesTokenHolder();
  }

  public static SnsParseApiModule_ProvidesTokenHolderFactory create() {
    // Returns the same factory object each time instead of allocating a new one.
    return InstanceHolder.instance();
  }

  public static ParseTokenHolder providesTokenHolder() {
    return (ParseTokenHolder) Preconditions.checkNotNull(SnsParseApiModule.providesTokenHolder());
  }

  /**
   * The JVM initializes this nested class only when `instance()` is first called, so INSTANCE is
   * created lazily and exactly once without explicit locking.
   */
  private static final class InstanceHolder {
    private static final SnsParseApiModule_ProvidesTokenHolderFactory INSTANCE = new SnsParseApiModule_ProvidesTokenHolderFactory();

    static SnsParseApiModule_ProvidesTokenHolderFactory instance() {
      return INSTANCE;
    }
  }
}
