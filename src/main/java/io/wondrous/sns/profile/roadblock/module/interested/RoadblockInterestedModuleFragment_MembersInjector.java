/*
 * Fills the injected fields of a RoadblockInterestedModuleFragment from three providers: the theme
 * through the shared themed-fragment injector, then the view model, then the args. Each
 * injectMembers call asks every provider once and assigns the results directly, so viewModel and
 * args are unset until injection has run.
 */
package io.wondrous.sns.profile.roadblock.module.interested;

import com.selvetor.di.viewmodel.ViewModel;

import io.wondrous.sns.profile.roadblock.theme.RoadblockThemedFragment_MembersInjector;
import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class RoadblockInterestedModuleFragment_MembersInjector implements MembersInjector<RoadblockInterestedModuleFragment> {
  private final Provider<SnsTheme> roadblockThemeProvider;

  private final Provider<RoadblockInterestedViewModel> viewModelProvider;

  private final Provider<RoadblockInterestedArgs> argsProvider;

  public RoadblockInterestedModuleFragment_MembersInjector(Provider<SnsTheme> roadblockThemeProvider,
      Provider<RoadblockInterestedViewModel> viewModelProvider,
      Provider<RoadblockInterestedArgs> argsProvider) {
    this.roadblockThemeProvider = roadblockThemeProvider;
    this.viewModelProvider = viewModelProvider;
    this.argsProvider = argsProvider;
  }

  public static MembersInjector<RoadblockInterestedModuleFragment> create(
      Provider<SnsTheme> roadblockThemeProvider,
      Provider<RoadblockInterestedViewModel> viewModelProvider,
      Provider<RoadblockInterestedArgs> argsProvider) {
    return new RoadblockInterestedModuleFragment_MembersInjector(roadblockThemeProvider, viewModelProvider, argsProvider);
  }

  @Override
  public void injectMembers(RoadblockInterestedModuleFragment instance) {
    // The theme field belongs to the themed base fragment, so it is set through that type's
    // injector. It runs first, before the view model and args providers are asked.
    RoadblockThemedFragment_MembersInjector.injectRoadblockTheme(instance, roadblockThemeProvider.get());
    injectViewModel(instance, viewModelProvider.get());
    injectArgs(instance, argsProvider.get());
  }

  /**
   * This is static so a component can set a single field without building the injector. No null
   * check is made here.
   */
  public static void injectArgs(RoadblockInterestedModuleFragment instance,
      RoadblockInterestedArgs args) {
    instance.args = args;
  }

  @ViewModel
  public static void injectViewModel(RoadblockInterestedModuleFragment instance,
      RoadblockInterestedViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
