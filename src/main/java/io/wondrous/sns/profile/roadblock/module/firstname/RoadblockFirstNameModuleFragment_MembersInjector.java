/*
 * Fills the theme, view model and args fields of a RoadblockFirstNameModuleFragment. injectMembers
 * reads each provider once per call and assigns the results in a fixed order: the theme through
 * the themed-fragment injector, then the view model, then the args. The static inject methods
 * write the fragment's fields directly, so those fields must be visible from this package.
 */
package io.wondrous.sns.profile.roadblock.module.firstname;

import com.selvetor.di.viewmodel.ViewModel;

import io.wondrous.sns.profile.roadblock.theme.RoadblockThemedFragment_MembersInjector;
import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class RoadblockFirstNameModuleFragment_MembersInjector implements MembersInjector<RoadblockFirstNameModuleFragment> {
  private final Provider<SnsTheme> roadblockThemeProvider;

  private final Provider<RoadblockFirstNameViewModel> viewModelProvider;

  private final Provider<RoadblockFirstNameArgs> argsProvider;

  public RoadblockFirstNameModuleFragment_MembersInjector(Provider<SnsTheme> roadblockThemeProvider,
      Provider<RoadblockFirstNameViewModel> viewModelProvider,
      Provider<RoadblockFirstNameArgs> argsProvider) {
    this.roadblockThemeProvider = roadblockThemeProvider;
    this.viewModelProvider = viewModelProvider;
    this.argsProvider = argsProvider;
  }

  @Override
  public void injectMembers(RoadblockFirstNameModuleFragment instance) {
    // The theme is set through RoadblockThemedFragment_MembersInjector rather than a local method,
    // so the same assignment code serves the gender fragment too.
    RoadblockThemedFragment_MembersInjector.injectRoadblockTheme(instance, roadblockThemeProvider.get());
    // Values come fresh from the providers on every call; whether repeated injections share an
    // instance depends on how those providers are scoped.
    injectViewModel(instance, viewModelProvider.get());
    injectArgs(instance, argsProvider.get());
  }

  public static MembersInjector<RoadblockFirstNameModuleFragment> create(
      Provider<SnsTheme> roadblockThemeProvider,
      Provider<RoadblockFirstNameViewModel> viewModelProvider,
      Provider<RoadblockFirstNameArgs> argsProvider) {
    return new RoadblockFirstNameModuleFragment_MembersInjector(roadblockThemeProvider, viewModelProvider, argsProvider);
  }

  public static void injectArgs(RoadblockFirstNameModuleFragment instance,
      RoadblockFirstNameArgs args) {
    instance.args = args;
  }

  @ViewModel
  public static void injectViewModel(RoadblockFirstNameModuleFragment instance,
      RoadblockFirstNameViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
