package io.wondrous.sns.broadcast.contest.results.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.a;

import io.wondrous.sns.broadcast.contest.results.ContestResultsViewModel;

import javax.inject.Provider;

import unnamed.jc8;
import unnamed.od3;

/**
 * Supplies the contest results view model from the hosting fragment and an injected factory.
 */
public final class ContestResults_Module_ProvidesViewModelFactory implements od3<ContestResultsViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<a<ContestResultsViewModel>> factoryProvider;

  public ContestResults_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<a<ContestResultsViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ContestResultsViewModel get() {
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static ContestResults_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<a<ContestResultsViewModel>> factoryProvider) {
    return new ContestResults_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static ContestResultsViewModel providesViewModel(Fragment fragment,
      a<ContestResultsViewModel> factory) {
    return jc8.e(ContestResults.Module.providesViewModel(fragment, factory));
  }
}
