/*
 * Fills the injected members of a BattlesDurationDialog through Dagger. injectMembers reads one
 * value from each of its two providers, passes the theme to the theme fragment's injector, and
 * then stores the view model through injectViewModel.
 */
package io.wondrous.sns.battles.duration;

import io.wondrous.sns.theme.SnsTheme;
import io.wondrous.sns.theme.SnsThemedBottomSheetDialogFragment_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BattlesDurationDialog_MembersInjector implements MembersInjector<BattlesDurationDialog> {
  private final Provider<SnsTheme> snsThemeProvider;

  private final Provider<BattlesDurationViewModel> viewModelProvider;

  public BattlesDurationDialog_MembersInjector(Provider<SnsTheme> snsThemeProvider, Provider<BattlesDurationViewModel> viewModelProvider) {
    this.snsThemeProvider = snsThemeProvider;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(BattlesDurationDialog instance) {
    // The theme is set through the injector for SnsThemedBottomSheetDialogFragment, and this
    // happens before the view model is set.
    SnsThemedBottomSheetDialogFragment_MembersInjector.injectSnsTheme(instance, snsThemeProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  public static MembersInjector<BattlesDurationDialog> create(Provider<SnsTheme> snsThemeProvider, Provider<BattlesDurationViewModel> viewModelProvider) {
    return new BattlesDurationDialog_MembersInjector(snsThemeProvider, viewModelProvider);
  }

  /**
   * This writes the field directly, so viewModel must stay visible within the package. The static
   * form lets other code inject a view model without a provider, and a null value is stored
   * unchecked.
   */
  public static void injectViewModel(BattlesDurationDialog instance,
      BattlesDurationViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
