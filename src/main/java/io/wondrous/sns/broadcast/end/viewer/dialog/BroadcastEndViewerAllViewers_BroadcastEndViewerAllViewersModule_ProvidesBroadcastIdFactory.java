/*
 * Provides the broadcast id String, which the module method providesBroadcastId computes from a
 * Fragment. get fetches the fragment from its provider and hands it to the static method. That
 * method rejects a null id with a NullPointerException instead of injecting it.
 */
package io.wondrous.sns.broadcast.end.viewer.dialog;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BroadcastEndViewerAllViewers_BroadcastEndViewerAllViewersModule_ProvidesBroadcastIdFactory implements Factory<String> {
  private final Provider<Fragment> fragmentProvider;

  public BroadcastEndViewerAllViewers_BroadcastEndViewerAllViewersModule_ProvidesBroadcastIdFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  /**
   * A fragment is requested on every call, so the id follows whatever fragment the provider yields
   * at that moment.
   */
  @Override
  public String get() {
    return providesBroadcastId(fragmentProvider.get());
  }

  public static BroadcastEndViewerAllViewers_BroadcastEndViewerAllViewersModule_ProvidesBroadcastIdFactory create(
      Provider<Fragment> fragmentProvider) {
    return new BroadcastEndViewerAllViewers_BroadcastEndViewerAllViewersModule_ProvidesBroadcastIdFactory(fragmentProvider);
  }

  public static String providesBroadcastId(Fragment fragment) {
    return Preconditions.checkNotNullFromProvides(BroadcastEndViewerAllViewers.BroadcastEndViewerAllViewersModule.providesBroadcastId(fragment));
  }
}
