/*
 * Supplies a VideoCallSharedSecretCodec.Factory, not a codec, from
 * VideoCallModule.providesRemoteSharedSecretCodecFactory. It takes no dependencies, so create()
 * returns one lazily built shared instance and get() simply forwards to the static method.
 */
package io.wondrous.sns.videocalling;

import io.wondrous.sns.data.model.videocall.VideoCallSharedSecretCodec;

import dagger.internal.Preconditions;
import io.wondrous.sns.videocalling.VideoCallModule;
import dagger.internal.Factory;

public final class SnsVideoCall_Module_ProvidesRemoteSharedSecretCodecFactoryFactory implements Factory<VideoCallSharedSecretCodec.Factory> {
  @Override
  public VideoCallSharedSecretCodec.Factory get() {
    return providesRemoteSharedSecretCodecFactory();
  }

  public static SnsVideoCall_Module_ProvidesRemoteSharedSecretCodecFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VideoCallSharedSecretCodec.Factory providesRemoteSharedSecretCodecFactory() {
    // A null return from the module raises a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(VideoCallModule.providesRemoteSharedSecretCodecFactory());
  }

  private static final class InstanceHolder {
    private static final SnsVideoCall_Module_ProvidesRemoteSharedSecretCodecFactoryFactory INSTANCE = new SnsVideoCall_Module_ProvidesRemoteSharedSecretCodecFactoryFactory();
  }
}
