/*
 * Supplies the VideoCallData for an incoming call by handing the host Fragment to
 * IncomingVideoCallModule.providesVideoCall, which returns the call data for that fragment.
 */
package io.wondrous.sns.videocalling.incoming;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.data.model.videocall.VideoCallData;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import io.wondrous.sns.videocalling.incoming.IncomingVideoCallModule;

public final class IncomingVideoCall_Module_ProvidesVideoCallFactory implements Factory<VideoCallData> {
  private final Provider<Fragment> fragmentProvider;

  public IncomingVideoCall_Module_ProvidesVideoCallFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public VideoCallData get() {
    // The fragment provider is read on each get(), so the data follows whichever fragment the
    // provider yields at that moment; a null result throws a NullPointerException.
    return providesVideoCall(fragmentProvider.get());
  }

  public static IncomingVideoCall_Module_ProvidesVideoCallFactory create(Provider<Fragment> fragmentProvider) {
    return new IncomingVideoCall_Module_ProvidesVideoCallFactory(fragmentProvider);
  }

  public static VideoCallData providesVideoCall(Fragment hostFragment) {
    return Preconditions.checkNotNullFromProvides(IncomingVideoCallModule.providesVideoCall(hostFragment));
  }
}
