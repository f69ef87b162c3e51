/*
 * Supplies the local VideoCallSharedSecretCodec from
 * VideoCallModule.providesLocalSharedSecretCodec, which needs no dependencies, so create() returns
 * one shared factory rather than a new one.
 */
package io.wondrous.sns.videocalling;

import io.wondrous.sns.data.model.videocall.VideoCallSharedSecretCodec;

import dagger.internal.Preconditions;
import io.wondrous.sns.videocalling.VideoCallModule;
import dagger.internal.Factory;

public final class SnsVideoCall_Module_ProvidesLocalSharedSecretCodecFactory implements Factory<VideoCallSharedSecretCodec> {
  @Override
  public VideoCallSharedSecretCodec get() {
    return providesLocalSharedSecretCodec();
  }

  public static SnsVideoCall_Module_ProvidesLocalSharedSecretCodecFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VideoCallSharedSecretCodec providesLocalSharedSecretCodec() {
    // Each call asks the module again, so whether the same codec comes back depends on that
    // module; a null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(VideoCallModule.providesLocalSharedSecretCodec());
  }

  private static final class InstanceHolder {
    private static final SnsVideoCall_Module_ProvidesLocalSharedSecretCodecFactory INSTANCE = new SnsVideoCall_Module_ProvidesLocalSharedSecretCodecFactory();
  }
}
