/*
 * Supplies an SnsTheme from StreamerProfileModule.providesTheme. That method needs no inputs, so
 * one shared factory serves every caller.
 */
package io.wondrous.sns.streamerprofile;

import io.wondrous.sns.theme.SnsTheme;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StreamerProfileModule_ProvidesThemeFactory implements Factory<SnsTheme> {
  /**
   * The holder class delays creating the single factory until create first runs. It relies on the
   * JVM's lazy, thread-safe class initialization.
   */
  private static final class InstanceHolder {
    private static final StreamerProfileModule_ProvidesThemeFactory INSTANCE = new StreamerProfileModule_ProvidesThemeFactory();
  }

  public static StreamerProfileModule_ProvidesThemeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SnsTheme providesTheme() {
    return (SnsTheme) Preconditions.checkNotNull(StreamerProfileModule.providesTheme());
  }

  @Override
  public SnsTheme get() {
    return providesTheme();
  }
}
