/*
 * Fills the injectable fields of RoadblockAboutMeModuleFragment: the roadblock theme, the view
 * model and the args. injectMembers resolves each provider in that order and writes the value into
 * the fragment. The theme goes through the static method of
 * RoadblockThemedFragment_MembersInjector. The static inject methods let other code set one field
 * without a MembersInjector instance. They assign fields directly, so those fields have to stay
 * visible within this package.
 */
package io.wondrous.sns.profile.roadblock.module.aboutme;

import com.selvetor.di.viewmodel.ViewModel;

import io.wondrous.sns.profile.roadblock.theme.RoadblockThemedFragment_MembersInjector;
import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class RoadblockAboutMeModuleFragment_MembersInjector implements MembersInjector<RoadblockAboutMeModuleFragment> {
  private final Provider<SnsTheme> roadblockThemeProvider;

  private final Provider<RoadblockAboutMeViewModel> viewModelProvider;

  private final Provider<RoadblockAboutMeArgs> argsProvider;

  public RoadblockAboutMeModuleFragment_MembersInjector(
      Provider<SnsTheme> roadblockThemeProvider,
      Provider<RoadblockAboutMeViewModel> viewModelProvider,
      Provider<RoadblockAboutMeArgs> argsProvider) {
    this.roadblockThemeProvider = roadblockThemeProvider;
    this.viewModelProvider = viewModelProvider;
    this.argsProvider = argsProvider;
  }

  @Override
  public void injectMembers(RoadblockAboutMeModuleFragment instance) {
    // The order is theme, then view model, then args. If a provider throws, every field after it
    // stays unset.
    RoadblockThemedFragment_MembersInjector.injectRoadblockTheme(instance, roadblockThemeProvider.get());
    injectViewModel(instance, viewModelProvider.get());
    injectArgs(instance, argsProvider.get());
  }

  /**
   * Returns the injector as the MembersInjector interface, keeping the three providers for later
   * injectMembers calls.
   */
  public static MembersInjector<RoadblockAboutMeModuleFragment> create(
      Provider<SnsTheme> roadblockThemeProvider, Provider<RoadblockAboutMeViewModel> viewModelProvider,
      Provider<RoadblockAboutMeArgs> argsProvider) {
    return new RoadblockAboutMeModuleFragment_MembersInjector(roadblockThemeProvider, viewModelProvider, argsProvider);
  }

  @ViewModel
  public static void injectViewModel(RoadblockAboutMeModuleFragment instance,
      RoadblockAboutMeViewModel viewModel) {
    // This is a plain field write with no null check, so a null from the provider is stored as is.
    instance.viewModel = viewModel;
  }

  public static void injectArgs(RoadblockAboutMeModuleFragment instance,
      RoadblockAboutMeArgs args) {
    // The args become visible to the fragment only after injectMembers has run, so code that runs
    // before injection sees the field unset.
    instance.args = args;
  }
}
