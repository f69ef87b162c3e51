/*
 * Produces the panel's VipProgressViewModel by asking ProgressModule.providesVipProgressViewModel,
 * giving it the current Fragment and a ViewModelFactory for that type. It keeps the module
 * instance plus two providers. get() resolves the fragment first and the factory second, then the
 * static helper calls the module and rejects a null result. The view model is not constructed
 * here; what the module does with the fragment and factory to obtain one is decided by the module.
 */
package io.wondrous.sns.vipprogress.panel;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.vipprogress.VipProgressViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class VipProgressPanelComponent_ProgressModule_ProvidesVipProgressViewModelFactory implements Factory<VipProgressViewModel> {
  private final VipProgressPanelComponent.ProgressModule module;

  private final Provider<Fragment> fragmentProvider;

  /**
   * This provider yields the ViewModelFactory that the module receives; it is resolved on every
   * get(), together with the fragment.
   */
  private final Provider<ViewModelFactory<VipProgressViewModel>> factoryProvider;

  public VipProgressPanelComponent_ProgressModule_ProvidesVipProgressViewModelFactory(
      VipProgressPanelComponent.ProgressModule module, Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<VipProgressViewModel>> factoryProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public VipProgressViewModel get() {
    // The fragment is resolved before the factory; both are passed unchanged to the module method.
    return providesVipProgressViewModel(module, fragmentProvider.get(), factoryProvider.get());
  }

  public static VipProgressPanelComponent_ProgressModule_ProvidesVipProgressViewModelFactory create(
      VipProgressPanelComponent.ProgressModule module, Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<VipProgressViewModel>> factoryProvider) {
    return new VipProgressPanelComponent_ProgressModule_ProvidesVipProgressViewModelFactory(module, fragmentProvider, factoryProvider);
  }

  public static VipProgressViewModel providesVipProgressViewModel(VipProgressPanelComponent.ProgressModule instance,
      Fragment fragment, ViewModelFactory<VipProgressViewModel> factory) {
    // A null return from the module causes checkNotNullFromProvides to throw, so injection fails
    // at this point instead of leaving a null view model in the fragment.
    return Preconditions.checkNotNullFromProvides(instance.providesVipProgressViewModel(fragment, factory));
  }
}
