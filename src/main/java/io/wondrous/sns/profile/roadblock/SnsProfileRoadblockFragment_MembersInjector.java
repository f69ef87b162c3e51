/*
 * Fills three fields of an SnsProfileRoadblockFragment: a theme, a RoadblockMainViewModel and
 * ProfileRoadblockArgs, each pulled from its own stored provider. The theme is written through the
 * static injectRoadblockTheme of RoadblockThemedFragment_MembersInjector rather than by a setter
 * here. The view model and args use the two static setters below.
 */
package io.wondrous.sns.profile.roadblock;

import com.selvetor.di.viewmodel.ViewModel;

import io.wondrous.sns.profile.roadblock.content.RoadblockMainViewModel;
import io.wondrous.sns.profile.roadblock.theme.RoadblockThemedFragment_MembersInjector;
import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SnsProfileRoadblockFragment_MembersInjector implements MembersInjector<SnsProfileRoadblockFragment> {
  private final Provider<SnsTheme> roadblockThemeProvider;

  private final Provider<RoadblockMainViewModel> profileViewModelProvider;

  private final Provider<ProfileRoadblockArgs> argsProvider;

  public SnsProfileRoadblockFragment_MembersInjector(Provider<SnsTheme> roadblockThemeProvider,
      Provider<RoadblockMainViewModel> profileViewModelProvider,
      Provider<ProfileRoadblockArgs> argsProvider) {
    this.roadblockThemeProvider = roadblockThemeProvider;
    this.profileViewModelProvider = profileViewModelProvider;
    this.argsProvider = argsProvider;
  }

  public static MembersInjector<SnsProfileRoadblockFragment> create(
      Provider<SnsTheme> roadblockThemeProvider,
      Provider<RoadblockMainViewModel> profileViewModelProvider,
      Provider<ProfileRoadblockArgs> argsProvider) {
    return new SnsProfileRoadblockFragment_MembersInjector(roadblockThemeProvider, profileViewModelProvider, argsProvider);
  }

  @Override
  public void injectMembers(SnsProfileRoadblockFragment instance) {
    // Steps run in the order theme, view model, args; if a later provider throws, the earlier
    // fields stay set and the rest stay unset.
    RoadblockThemedFragment_MembersInjector.injectRoadblockTheme(instance, roadblockThemeProvider.get());
    injectProfileViewModel(instance, profileViewModelProvider.get());
    injectArgs(instance, argsProvider.get());
  }

  public static void injectArgs(SnsProfileRoadblockFragment instance,
      ProfileRoadblockArgs args) {
    instance.args = args;
  }

  @ViewModel
  public static void injectProfileViewModel(SnsProfileRoadblockFragment instance,
      RoadblockMainViewModel profileViewModel) {
    instance.profileViewModel = profileViewModel;
  }
}
