package io.wondrous.sns.broadcast.reportStream;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.a;

import javax.inject.Provider;

import unnamed.jc8;
import unnamed.od3;

/**
 * Gets the report-stream view model for the fragment through the supplied factory. This class
 * keeps no reference, so whether repeated calls share an instance is up to
 * Module.providesViewModel.
 */
public final class Module_ProvidesViewModelFactory implements od3<ReportStreamViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<a<ReportStreamViewModel>> factoryProvider;

  public Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<a<ReportStreamViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ReportStreamViewModel get() {
    // The fragment is resolved before the factory because arguments are evaluated left to right.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static Module_ProvidesViewModelFactory create(Provider<Fragment> fragmentProvider,
      Provider<a<ReportStreamViewModel>> factoryProvider) {
    return new Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static ReportStreamViewModel providesViewModel(Fragment fragment,
      a<ReportStreamViewModel> factory) {
    return jc8.e(Module.providesViewModel(fragment, factory));
  }
}
