/*
 * Supplies a ChannelTokenManager from VideoCallModule.providesChannelTokenManager, which takes no
 * inputs, so create() hands out one shared factory instance.
 */
package io.wondrous.sns.videocalling;

import com.meetme.broadcast.data.tokens.ChannelTokenManager;

import dagger.internal.Preconditions;
import io.wondrous.sns.videocalling.VideoCallModule;
import dagger.internal.Factory;

public final class SnsVideoCall_Module_ProvidesChannelTokenManagerFactory implements Factory<ChannelTokenManager> {
  @Override
  public ChannelTokenManager get() {
    return providesChannelTokenManager();
  }

  public static SnsVideoCall_Module_ProvidesChannelTokenManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChannelTokenManager providesChannelTokenManager() {
    return Preconditions.checkNotNullFromProvides(VideoCallModule.providesChannelTokenManager());
  }

  /**
   * Holder class defers building the shared factory until create() first touches INSTANCE, and
   * Java class initialization makes that happen once.
   */
  private static final class InstanceHolder {
    private static final SnsVideoCall_Module_ProvidesChannelTokenManagerFactory INSTANCE = new SnsVideoCall_Module_ProvidesChannelTokenManagerFactory();
  }
}
