/*
 * Dagger members injector that fills four fields of a LivenessFlowFragment from providers. The
 * constructor only stores the providers; injectMembers asks each one for a value once per call. It
 * sets the inherited theme through SnsThemedFragment's injector, then the view model, verification
 * manager and app info through static setters that can also be called directly.
 */
package io.wondrous.sns.verification.liveness;

import com.selvetor.di.viewmodel.ViewModel;
import com.selvetor.verification.appinfo.VerificationAppInfo;

import io.wondrous.sns.theme.SnsTheme;
import io.wondrous.sns.theme.SnsThemedFragment_MembersInjector;
import io.wondrous.sns.verification.VerificationManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LivenessFlowFragment_MembersInjector implements MembersInjector<LivenessFlowFragment> {
  private final Provider<SnsTheme> snsThemeProvider;

  private final Provider<LivenessFlowViewModel> viewModelProvider;

  private final Provider<VerificationManager> verificationProvider;

  private final Provider<VerificationAppInfo> appInfoProvider;

  public LivenessFlowFragment_MembersInjector(Provider<SnsTheme> snsThemeProvider,
      Provider<LivenessFlowViewModel> viewModelProvider,
      Provider<VerificationManager> verificationProvider,
      Provider<VerificationAppInfo> appInfoProvider) {
    this.snsThemeProvider = snsThemeProvider;
    this.viewModelProvider = viewModelProvider;
    this.verificationProvider = verificationProvider;
    this.appInfoProvider = appInfoProvider;
  }

  /**
   * Same as calling the constructor; no provider is called here.
   */
  public static MembersInjector<LivenessFlowFragment> create(Provider<SnsTheme> snsThemeProvider,
      Provider<LivenessFlowViewModel> viewModelProvider,
      Provider<VerificationManager> verificationProvider,
      Provider<VerificationAppInfo> appInfoProvider) {
    return new LivenessFlowFragment_MembersInjector(snsThemeProvider, viewModelProvider, verificationProvider, appInfoProvider);
  }

  @Override
  public void injectMembers(LivenessFlowFragment instance) {
    // The inherited theme field is set through SnsThemedFragment's own static injector rather than
    // assigned here.
    SnsThemedFragment_MembersInjector.injectSnsTheme(instance, snsThemeProvider.get());
    injectViewModel(instance, viewModelProvider.get());
    injectVerification(instance, verificationProvider.get());
    injectAppInfo(instance, appInfoProvider.get());
  }

  /**
   * The setters write the fragment's fields directly, so those fields must stay visible to this
   * package.
   */
  @ViewModel
  public static void injectViewModel(LivenessFlowFragment instance,
      LivenessFlowViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectVerification(LivenessFlowFragment instance,
      VerificationManager verification) {
    instance.verification = verification;
  }

  public static void injectAppInfo(LivenessFlowFragment instance, VerificationAppInfo appInfo) {
    instance.appInfo = appInfo;
  }
}
