/*
 * Supplies a ContestResultsViewModel by passing the fragment and a typed view model factory to
 * ContestResults.Module.providesViewModel. An instance built by create resolves both inputs lazily
 * in get, while the static providesViewModel serves callers that already hold them; either route
 * rejects a null result.
 */
package io.wondrous.sns.broadcast.contest.results.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.broadcast.contest.results.ContestResultsViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ContestResults_Module_ProvidesViewModelFactory implements Factory<ContestResultsViewModel> {
  private final Provider<Fragment> fragmentProvider;

  /**
   * The factory is typed to ContestResultsViewModel, so it must produce that exact class.
   */
  private final Provider<ViewModelFactory<ContestResultsViewModel>> factoryProvider;

  public ContestResults_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ContestResultsViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ContestResultsViewModel get() {
    // Each call asks both providers again and reruns the module method; no instance is cached
    // here.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static ContestResults_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ContestResultsViewModel>> factoryProvider) {
    // Stores the providers without calling them, so nothing is resolved until get runs.
    return new ContestResults_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static ContestResultsViewModel providesViewModel(Fragment fragment,
      ViewModelFactory<ContestResultsViewModel> factory) {
    // A null view model from the module raises a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(ContestResults.Module.providesViewModel(fragment, factory));
  }
}
