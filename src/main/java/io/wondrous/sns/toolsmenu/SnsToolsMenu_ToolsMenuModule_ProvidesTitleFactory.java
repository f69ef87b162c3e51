package io.wondrous.sns.toolsmenu;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies the tools menu title by passing the fragment from its provider to
 * SnsToolsMenu.ToolsMenuModule.providesTitle. Unlike the other factories, it returns the result
 * unchecked.
 */
public final class SnsToolsMenu_ToolsMenuModule_ProvidesTitleFactory implements Factory<String> {
  private final Provider<Fragment> fragmentProvider;

  public SnsToolsMenu_ToolsMenuModule_ProvidesTitleFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    // The fragment provider is read afresh on every get, so the title reflects the fragment at
    // that moment.
    return providesTitle(fragmentProvider.get());
  }

  public static SnsToolsMenu_ToolsMenuModule_ProvidesTitleFactory create(
      Provider<Fragment> fragmentProvider) {
    return new SnsToolsMenu_ToolsMenuModule_ProvidesTitleFactory(fragmentProvider);
  }

  /**
   * No checkNotNull is applied, so a null title from the module passes through to whatever is
   * injected.
   */
  public static String providesTitle(Fragment fragment) {
    return SnsToolsMenu.ToolsMenuModule.providesTitle(fragment);
  }
}
