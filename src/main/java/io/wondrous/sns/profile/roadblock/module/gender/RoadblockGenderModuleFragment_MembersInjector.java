/*
 * Fills the theme, view model and args fields of a RoadblockGenderModuleFragment, in the same way
 * as the first-name injector. injectMembers reads each provider once and assigns the theme, then
 * the view model, then the args. The static helpers write the fields directly, so they must be
 * visible from this package.
 */
package io.wondrous.sns.profile.roadblock.module.gender;

import com.selvetor.di.viewmodel.ViewModel;

import io.wondrous.sns.profile.roadblock.theme.RoadblockThemedFragment_MembersInjector;
import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class RoadblockGenderModuleFragment_MembersInjector implements MembersInjector<RoadblockGenderModuleFragment> {
  private final Provider<SnsTheme> roadblockThemeProvider;

  private final Provider<RoadblockGenderViewModel> viewModelProvider;

  private final Provider<RoadblockGenderArgs> argsProvider;

  public RoadblockGenderModuleFragment_MembersInjector(Provider<SnsTheme> roadblockThemeProvider,
      Provider<RoadblockGenderViewModel> viewModelProvider,
      Provider<RoadblockGenderArgs> argsProvider) {
    this.roadblockThemeProvider = roadblockThemeProvider;
    this.viewModelProvider = viewModelProvider;
    this.argsProvider = argsProvider;
  }

  @Override
  public void injectMembers(RoadblockGenderModuleFragment instance) {
    RoadblockThemedFragment_MembersInjector.injectRoadblockTheme(instance, roadblockThemeProvider.get());
    // The view model is resolved before this fragment's args field is set, so whatever builds it
    // cannot read args from that field; RoadblockGenderViewModel_Factory takes args from its own
    // provider instead.
    injectViewModel(instance, viewModelProvider.get());
    injectArgs(instance, argsProvider.get());
  }

  public static MembersInjector<RoadblockGenderModuleFragment> create(
      Provider<SnsTheme> roadblockThemeProvider, Provider<RoadblockGenderViewModel> viewModelProvider,
      Provider<RoadblockGenderArgs> argsProvider) {
    return new RoadblockGenderModuleFragment_MembersInjector(roadblockThemeProvider, viewModelProvider, argsProvider);
  }

  /**
   * The value is assigned with no null check, so a null from argsProvider would be stored as is.
   */
  public static void injectArgs(RoadblockGenderModuleFragment instance, RoadblockGenderArgs args) {
    instance.args = args;
  }

  @ViewModel
  public static void injectViewModel(RoadblockGenderModuleFragment instance,
      RoadblockGenderViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
