/*
 * Obtains the ReportStreamViewModel for injection by combining the current Fragment with a
 * ViewModelFactory for that type. get() resolves both providers on each call and hands them to
 * Module.providesViewModel. A null view model from the module causes a NullPointerException
 * instead of being returned.
 */
package io.wondrous.sns.broadcast.reportStream;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class Module_ProvidesViewModelFactory implements Factory<ReportStreamViewModel> {
  private final Provider<Fragment> fragmentProvider;

  /**
   * Holds the provider of the typed view-model factory; it is only resolved inside get(), not at
   * construction.
   */
  private final Provider<ViewModelFactory<ReportStreamViewModel>> factoryProvider;

  public Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ReportStreamViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ReportStreamViewModel get() {
    // Both dependencies are looked up on every get(), so this class holds no view model of its own
    // between calls.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static Module_ProvidesViewModelFactory create(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ReportStreamViewModel>> factoryProvider) {
    return new Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static ReportStreamViewModel providesViewModel(Fragment fragment,
      ViewModelFactory<ReportStreamViewModel> factory) {
    // Wraps the module call in checkNotNullFromProvides, which throws NullPointerException when
    // the module returns null.
    return Preconditions.checkNotNullFromProvides(Module.providesViewModel(fragment, factory));
  }
}
