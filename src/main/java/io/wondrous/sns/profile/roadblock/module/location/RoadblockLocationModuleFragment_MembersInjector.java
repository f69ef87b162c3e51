/*
 * Populates a RoadblockLocationModuleFragment's injected fields: the theme via the shared
 * themed-fragment injector, then the view model, the args and the places component. Every
 * injectMembers call asks each of the four providers once, in that order, and assigns the results
 * directly, so the fragment's fields hold nothing until injection has run.
 */
package io.wondrous.sns.profile.roadblock.module.location;

import com.selvetor.di.viewmodel.ViewModel;

import io.wondrous.sns.places.SnsPlacesComponent;
import io.wondrous.sns.profile.roadblock.theme.RoadblockThemedFragment_MembersInjector;
import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class RoadblockLocationModuleFragment_MembersInjector implements MembersInjector<RoadblockLocationModuleFragment> {
  private final Provider<SnsTheme> roadblockThemeProvider;

  private final Provider<RoadblockLocationViewModel> viewModelProvider;

  private final Provider<RoadblockLocationArgs> argsProvider;

  /**
   * This is the extra dependency compared with the interested-module injector: this fragment also
   * receives an SnsPlacesComponent.
   */
  private final Provider<SnsPlacesComponent> placesComponentProvider;

  public RoadblockLocationModuleFragment_MembersInjector(Provider<SnsTheme> roadblockThemeProvider,
      Provider<RoadblockLocationViewModel> viewModelProvider,
      Provider<RoadblockLocationArgs> argsProvider,
      Provider<SnsPlacesComponent> placesComponentProvider) {
    this.roadblockThemeProvider = roadblockThemeProvider;
    this.viewModelProvider = viewModelProvider;
    this.argsProvider = argsProvider;
    this.placesComponentProvider = placesComponentProvider;
  }

  public static MembersInjector<RoadblockLocationModuleFragment> create(
      Provider<SnsTheme> roadblockThemeProvider,
      Provider<RoadblockLocationViewModel> viewModelProvider,
      Provider<RoadblockLocationArgs> argsProvider,
      Provider<SnsPlacesComponent> placesComponentProvider) {
    return new RoadblockLocationModuleFragment_MembersInjector(roadblockThemeProvider, viewModelProvider, argsProvider, placesComponentProvider);
  }

  @Override
  public void injectMembers(RoadblockLocationModuleFragment instance) {
    // The theme goes first through the themed-fragment injector, because that field lives on the
    // shared base type rather than on this fragment.
    RoadblockThemedFragment_MembersInjector.injectRoadblockTheme(instance, roadblockThemeProvider.get());
    injectViewModel(instance, viewModelProvider.get());
    injectArgs(instance, argsProvider.get());
    injectPlacesComponent(instance, placesComponentProvider.get());
  }

  /**
   * Each static inject method sets one field with no null check, so a component can fill fields
   * individually.
   */
  public static void injectArgs(RoadblockLocationModuleFragment instance,
      RoadblockLocationArgs args) {
    instance.args = args;
  }

  public static void injectPlacesComponent(RoadblockLocationModuleFragment instance,
      SnsPlacesComponent placesComponent) {
    instance.placesComponent = placesComponent;
  }

  @ViewModel
  public static void injectViewModel(RoadblockLocationModuleFragment instance,
      RoadblockLocationViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
