package io.wondrous.sns.videocalling;

import io.wondrous.sns.data.model.videocall.VideoCallSharedSecretCodec;

import unnamed.jc8;
import unnamed.nxa;
import unnamed.od3;

/**
 * Provides a codec factory rather than a codec, which is why the class name ends in Factory twice.
 */
public final class SnsVideoCall_Module_ProvidesRemoteSharedSecretCodecFactoryFactory implements od3<VideoCallSharedSecretCodec.Factory> {
  @Override
  public VideoCallSharedSecretCodec.Factory get() {
    return providesRemoteSharedSecretCodecFactory();
  }

  /**
   * Shared instance; the class has no fields, so reuse across callers changes nothing.
   */
  public static SnsVideoCall_Module_ProvidesRemoteSharedSecretCodecFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VideoCallSharedSecretCodec.Factory providesRemoteSharedSecretCodecFactory() {
    return jc8.e(nxa.d());
  }

  private static final class InstanceHolder {
    private static final SnsVideoCall_Module_ProvidesRemoteSharedSecretCodecFactoryFactory INSTANCE = new SnsVideoCall_Module_ProvidesRemoteSharedSecretCodecFactoryFactory();
  }
}
