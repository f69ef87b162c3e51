package io.wondrous.sns.toolsmenu;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies the tools menu's suppress-tracking flag, which
 * SnsToolsMenu.ToolsMenuModule.providesSuppressTracking reads from the fragment given by the
 * provider. The get method boxes the primitive result into a Boolean.
 */
public final class SnsToolsMenu_ToolsMenuModule_ProvidesSuppressTrackingFactory implements Factory<Boolean> {
  private final Provider<Fragment> fragmentProvider;

  public SnsToolsMenu_ToolsMenuModule_ProvidesSuppressTrackingFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Boolean get() {
    // The primitive boolean is autoboxed here, so this get never returns null and no null check is
    // needed.
    return providesSuppressTracking(fragmentProvider.get());
  }

  public static SnsToolsMenu_ToolsMenuModule_ProvidesSuppressTrackingFactory create(
      Provider<Fragment> fragmentProvider) {
    return new SnsToolsMenu_ToolsMenuModule_ProvidesSuppressTrackingFactory(fragmentProvider);
  }

  /**
   * Reads the flag again on each call, because no value is cached.
   */
  public static boolean providesSuppressTracking(Fragment fragment) {
    return SnsToolsMenu.ToolsMenuModule.providesSuppressTracking(fragment);
  }
}
