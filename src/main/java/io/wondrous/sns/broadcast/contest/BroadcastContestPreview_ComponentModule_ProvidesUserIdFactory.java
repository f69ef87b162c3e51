package io.wondrous.sns.broadcast.contest;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import unnamed.jc8;
import unnamed.od3;

/**
 * Supplies the user id string that the component module reads from the fragment.
 */
public final class BroadcastContestPreview_ComponentModule_ProvidesUserIdFactory implements od3<String> {
  private final Provider<Fragment> fragmentProvider;

  public BroadcastContestPreview_ComponentModule_ProvidesUserIdFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return providesUserId(fragmentProvider.get());
  }

  public static BroadcastContestPreview_ComponentModule_ProvidesUserIdFactory create(
      Provider<Fragment> fragmentProvider) {
    return new BroadcastContestPreview_ComponentModule_ProvidesUserIdFactory(fragmentProvider);
  }

  public static String providesUserId(Fragment fragment) {
    return jc8.e(BroadcastContestPreview.ComponentModule.providesUserId(fragment));
  }
}
