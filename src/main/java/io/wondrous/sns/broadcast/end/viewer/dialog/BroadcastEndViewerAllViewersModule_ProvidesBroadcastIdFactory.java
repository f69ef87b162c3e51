package io.wondrous.sns.broadcast.end.viewer.dialog;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the broadcast id that the module reads from the fragment. The fragment is fetched again
 * on each get(), and the value passes through Preconditions.checkNotNull before the String cast.
 */
public final class BroadcastEndViewerAllViewersModule_ProvidesBroadcastIdFactory implements Factory<String> {
  private final Provider<Fragment> fragmentProvider;

  public BroadcastEndViewerAllViewersModule_ProvidesBroadcastIdFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return providesBroadcastId(fragmentProvider.get());
  }

  public static BroadcastEndViewerAllViewersModule_ProvidesBroadcastIdFactory create(
      Provider<Fragment> fragmentProvider) {
    return new BroadcastEndViewerAllViewersModule_ProvidesBroadcastIdFactory(fragmentProvider);
  }

  public static String providesBroadcastId(Fragment fragment) {
    return (String) Preconditions.checkNotNull(BroadcastEndViewerAllViewersModule.providesBroadcastId(fragment));
  }
}
