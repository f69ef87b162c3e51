/*
 * Fills three fields of a VipSettingsFragment: two view models and a SnsAppSpecifics. Each comes
 * from its own provider held since construction. injectMembers resolves and assigns them one at a
 * time, first the settings view model, then the progress-page view model, then the app specifics.
 * The static inject methods can also be called separately to set a single field.
 */
package io.wondrous.sns.vipsettings;

import com.selvetor.di.viewmodel.ViewModel;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.vipprogress.VipProgressSettingsPageViewModel;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class VipSettingsFragment_MembersInjector implements MembersInjector<VipSettingsFragment> {
  private final Provider<VipSettingsViewModel> vipSettingsViewModelProvider;

  private final Provider<VipProgressSettingsPageViewModel> vipProgressSettingsPageViewModelProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  public VipSettingsFragment_MembersInjector(
      Provider<VipSettingsViewModel> vipSettingsViewModelProvider,
      Provider<VipProgressSettingsPageViewModel> vipProgressSettingsPageViewModelProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    this.vipSettingsViewModelProvider = vipSettingsViewModelProvider;
    this.vipProgressSettingsPageViewModelProvider = vipProgressSettingsPageViewModelProvider;
    this.appSpecificsProvider = appSpecificsProvider;
  }

  public static MembersInjector<VipSettingsFragment> create(
      Provider<VipSettingsViewModel> vipSettingsViewModelProvider,
      Provider<VipProgressSettingsPageViewModel> vipProgressSettingsPageViewModelProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    return new VipSettingsFragment_MembersInjector(vipSettingsViewModelProvider, vipProgressSettingsPageViewModelProvider, appSpecificsProvider);
  }

  @Override
  public void injectMembers(VipSettingsFragment instance) {
    // The order is fixed: the settings view model is resolved and assigned before the progress
    // view model, which comes before the app specifics. A provider that throws stops the sequence
    // and leaves the later fields unset.
    injectVipSettingsViewModel(instance, vipSettingsViewModelProvider.get());
    injectVipProgressSettingsPageViewModel(instance, vipProgressSettingsPageViewModelProvider.get());
    injectAppSpecifics(instance, appSpecificsProvider.get());
  }

  @ViewModel
  public static void injectVipSettingsViewModel(VipSettingsFragment instance,
      VipSettingsViewModel vipSettingsViewModel) {
    // A direct field assignment, so vipSettingsViewModel must remain non-private and reachable
    // from this package.
    instance.vipSettingsViewModel = vipSettingsViewModel;
  }

  @ViewModel
  public static void injectVipProgressSettingsPageViewModel(VipSettingsFragment instance,
      VipProgressSettingsPageViewModel vipProgressSettingsPageViewModel) {
    // Assigns the settings-page progress view model, which is a different type from the
    // VipProgressViewModel used by the panel fragment.
    instance.vipProgressSettingsPageViewModel = vipProgressSettingsPageViewModel;
  }

  public static void injectAppSpecifics(VipSettingsFragment instance,
      SnsAppSpecifics appSpecifics) {
    instance.appSpecifics = appSpecifics;
  }
}
