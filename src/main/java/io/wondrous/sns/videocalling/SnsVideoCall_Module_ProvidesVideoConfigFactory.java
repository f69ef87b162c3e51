/*
 * Supplies the VideoConfig by passing the app's SnsAppSpecifics, fetched from its provider, to
 * VideoCallModule.providesVideoConfig. create() builds a new factory on each call because every
 * factory holds its own provider.
 */
package io.wondrous.sns.videocalling;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.configurations.VideoConfig;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import io.wondrous.sns.videocalling.VideoCallModule;
import dagger.internal.Factory;

public final class SnsVideoCall_Module_ProvidesVideoConfigFactory implements Factory<VideoConfig> {
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  public SnsVideoCall_Module_ProvidesVideoConfigFactory(Provider<SnsAppSpecifics> appSpecificsProvider) {
    this.appSpecificsProvider = appSpecificsProvider;
  }

  @Override
  public VideoConfig get() {
    // The SnsAppSpecifics provider is consulted on every get(), so this class caches no config.
    return providesVideoConfig(appSpecificsProvider.get());
  }

  public static SnsVideoCall_Module_ProvidesVideoConfigFactory create(Provider<SnsAppSpecifics> appSpecificsProvider) {
    return new SnsVideoCall_Module_ProvidesVideoConfigFactory(appSpecificsProvider);
  }

  public static VideoConfig providesVideoConfig(SnsAppSpecifics appSpecifics) {
    return Preconditions.checkNotNullFromProvides(VideoCallModule.providesVideoConfig(appSpecifics));
  }
}
