package io.wondrous.sns.toolsmenu;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a ToolsMenuViewModel by passing a fragment and a ViewModelFactory to
 * SnsToolsMenu.ToolsMenuModule.providesToolsMenuViewModel. The get method reads both providers and
 * calls the static method, which rejects null. The factory stores only its providers and holds no
 * view model of its own.
 */
public final class SnsToolsMenu_ToolsMenuModule_ProvidesToolsMenuViewModelFactory implements Factory<ToolsMenuViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<ToolsMenuViewModel>> factoryProvider;

  public SnsToolsMenu_ToolsMenuModule_ProvidesToolsMenuViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ToolsMenuViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ToolsMenuViewModel get() {
    // Both providers are read on each call, with the fragment first.
    return providesToolsMenuViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsToolsMenu_ToolsMenuModule_ProvidesToolsMenuViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ToolsMenuViewModel>> factoryProvider) {
    return new SnsToolsMenu_ToolsMenuModule_ProvidesToolsMenuViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * A null from the module fails here with a NullPointerException, so injection always receives a
   * non-null view model.
   */
  public static ToolsMenuViewModel providesToolsMenuViewModel(Fragment fragment,
      ViewModelFactory<ToolsMenuViewModel> factory) {
    return Preconditions.checkNotNull(SnsToolsMenu.ToolsMenuModule.providesToolsMenuViewModel(fragment, factory));
  }
}
