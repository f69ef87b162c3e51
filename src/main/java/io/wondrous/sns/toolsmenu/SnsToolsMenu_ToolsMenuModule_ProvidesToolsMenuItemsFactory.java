package io.wondrous.sns.toolsmenu;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.data.config.ToolsMenuItemType;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the list of ToolsMenuItemType entries for the tools menu by passing the fragment from
 * its provider to SnsToolsMenu.ToolsMenuModule.providesToolsMenuItems. The get method forwards to
 * the static method, which rejects a null list, and nothing is cached between calls.
 */
public final class SnsToolsMenu_ToolsMenuModule_ProvidesToolsMenuItemsFactory implements Factory<List<ToolsMenuItemType>> {
  private final Provider<Fragment> fragmentProvider;

  public SnsToolsMenu_ToolsMenuModule_ProvidesToolsMenuItemsFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public List<ToolsMenuItemType> get() {
    return providesToolsMenuItems(fragmentProvider.get());
  }

  public static SnsToolsMenu_ToolsMenuModule_ProvidesToolsMenuItemsFactory create(
      Provider<Fragment> fragmentProvider) {
    return new SnsToolsMenu_ToolsMenuModule_ProvidesToolsMenuItemsFactory(fragmentProvider);
  }

  /**
   * checkNotNull rejects only a null list; an empty list passes through unchanged, and this code
   * does not copy the list or check its entries.
   */
  public static List<ToolsMenuItemType> providesToolsMenuItems(Fragment fragment) {
    return Preconditions.checkNotNull(SnsToolsMenu.ToolsMenuModule.providesToolsMenuItems(fragment));
  }
}
