/*
 * Dagger members injector that fills four fields of a VerificationBadgeExplanationDialogFragment:
 * its theme, the verification manager, the verification permission and the app info. injectMembers
 * takes one value from each provider per call. The theme goes through
 * SnsThemedDialogFragment_MembersInjector's setter, which also accepts this dialog type. The
 * remaining three fields are assigned directly by the static setters here, so they must be visible
 * to this package.
 */
package io.wondrous.sns.verification.badge;

import com.selvetor.verification.appinfo.VerificationAppInfo;
import com.selvetor.verification.permission.VerificationPermission;

import io.wondrous.sns.theme.SnsTheme;
import io.wondrous.sns.theme.SnsThemedDialogFragment_MembersInjector;
import io.wondrous.sns.verification.VerificationManager;

import javax.inject.Provider;

import dagger.MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VerificationBadgeExplanationDialogFragment_MembersInjector implements MembersInjector<VerificationBadgeExplanationDialogFragment> {
  // Providers are held, not values, so every injectMembers call resolves fresh dependencies.
  private final Provider<SnsTheme> snsThemeProvider;

  private final Provider<VerificationManager> verificationManagerProvider;

  private final Provider<VerificationPermission> verificationPermissionProvider;

  private final Provider<VerificationAppInfo> appInfoProvider;

  public VerificationBadgeExplanationDialogFragment_MembersInjector(
      Provider<SnsTheme> snsThemeProvider,
      Provider<VerificationManager> verificationManagerProvider,
      Provider<VerificationPermission> verificationPermissionProvider,
      Provider<VerificationAppInfo> appInfoProvider) {
    this.snsThemeProvider = snsThemeProvider;
    this.verificationManagerProvider = verificationManagerProvider;
    this.verificationPermissionProvider = verificationPermissionProvider;
    this.appInfoProvider = appInfoProvider;
  }

  public static MembersInjector<VerificationBadgeExplanationDialogFragment> create(
      Provider<SnsTheme> snsThemeProvider, Provider<VerificationManager> verificationManagerProvider,
      Provider<VerificationPermission> verificationPermissionProvider,
      Provider<VerificationAppInfo> appInfoProvider) {
    return new VerificationBadgeExplanationDialogFragment_MembersInjector(snsThemeProvider, verificationManagerProvider, verificationPermissionProvider, appInfoProvider);
  }

  @Override
  public void injectMembers(VerificationBadgeExplanationDialogFragment instance) {
    // Assignment order is theme, manager, permission, then app info. Each provider is read right
    // before its field is set, so a provider that throws leaves the later fields unset.
    SnsThemedDialogFragment_MembersInjector.injectSnsTheme(instance, snsThemeProvider.get());
    injectVerificationManager(instance, verificationManagerProvider.get());
    injectVerificationPermission(instance, verificationPermissionProvider.get());
    injectAppInfo(instance, appInfoProvider.get());
  }

  // These setters work on already-resolved values, so a single field can be assigned without the
  // providers.
  public static void injectAppInfo(VerificationBadgeExplanationDialogFragment instance,
      VerificationAppInfo appInfo) {
    instance.appInfo = appInfo;
  }

  public static void injectVerificationManager(VerificationBadgeExplanationDialogFragment instance,
      VerificationManager verificationManager) {
    instance.verificationManager = verificationManager;
  }

  public static void injectVerificationPermission(
      VerificationBadgeExplanationDialogFragment instance,
      VerificationPermission verificationPermission) {
    instance.verificationPermission = verificationPermission;
  }
}
