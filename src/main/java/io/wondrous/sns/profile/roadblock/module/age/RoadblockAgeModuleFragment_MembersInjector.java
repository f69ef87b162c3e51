/*
 * Fills the injectable fields of RoadblockAgeModuleFragment: the roadblock theme, the view model
 * and the args. injectMembers resolves the providers in that order, and the theme is delegated to
 * RoadblockThemedFragment_MembersInjector. The static injectViewModel and injectArgs assign the
 * fragment's fields directly, so they can be used without an injector instance. They also require
 * those fields to be reachable from this package.
 */
package io.wondrous.sns.profile.roadblock.module.age;

import com.selvetor.di.viewmodel.ViewModel;

import io.wondrous.sns.profile.roadblock.theme.RoadblockThemedFragment_MembersInjector;
import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class RoadblockAgeModuleFragment_MembersInjector implements MembersInjector<RoadblockAgeModuleFragment> {
  private final Provider<SnsTheme> roadblockThemeProvider;

  private final Provider<RoadblockAgeViewModel> viewModelProvider;

  private final Provider<RoadblockAgeArgs> argsProvider;

  public RoadblockAgeModuleFragment_MembersInjector(
      Provider<SnsTheme> roadblockThemeProvider, Provider<RoadblockAgeViewModel> viewModelProvider,
      Provider<RoadblockAgeArgs> argsProvider) {
    this.roadblockThemeProvider = roadblockThemeProvider;
    this.viewModelProvider = viewModelProvider;
    this.argsProvider = argsProvider;
  }

  @Override
  public void injectMembers(RoadblockAgeModuleFragment instance) {
    // Theme first, view model second, args last. An exception from one provider leaves the fields
    // after it unassigned.
    RoadblockThemedFragment_MembersInjector.injectRoadblockTheme(instance, roadblockThemeProvider.get());
    injectViewModel(instance, viewModelProvider.get());
    injectArgs(instance, argsProvider.get());
  }

  /**
   * Keeps the three providers so each later injectMembers call resolves them afresh.
   */
  public static MembersInjector<RoadblockAgeModuleFragment> create(
      Provider<SnsTheme> roadblockThemeProvider, Provider<RoadblockAgeViewModel> viewModelProvider,
      Provider<RoadblockAgeArgs> argsProvider) {
    return new RoadblockAgeModuleFragment_MembersInjector(roadblockThemeProvider, viewModelProvider, argsProvider);
  }

  @ViewModel
  public static void injectViewModel(RoadblockAgeModuleFragment instance,
      RoadblockAgeViewModel viewModel) {
    // The view model is stored without a null check.
    instance.viewModel = viewModel;
  }

  public static void injectArgs(RoadblockAgeModuleFragment instance, RoadblockAgeArgs args) {
    // The args are assigned directly, so the fragment has them only once injection has finished.
    instance.args = args;
  }
}
