/*
 * Dagger members injector that fills five fields of a VerificationBadgeIntroDialogFragment: its
 * theme, the verification manager, the verification permission, the app info and the last-seen
 * preference. injectMembers takes one value from each provider per call and assigns it through a
 * static setter. The theme goes through SnsThemedDialogFragment_MembersInjector's setter, which
 * also accepts this dialog type. The other four fields are written directly, so they must be
 * visible to this package.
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
public final class VerificationBadgeIntroDialogFragment_MembersInjector implements MembersInjector<VerificationBadgeIntroDialogFragment> {
  private final Provider<SnsTheme> snsThemeProvider;

  private final Provider<VerificationManager> verificationManagerProvider;

  private final Provider<VerificationPermission> verificationPermissionProvider;

  private final Provider<VerificationAppInfo> appInfoProvider;

  // Supplies the preference object stored in lastSeenPreference. Like the other providers, it is
  // read again on every injectMembers call.
  private final Provider<VerificationBadgeIntroLastSeenPreference> lastSeenPreferenceProvider;

  public VerificationBadgeIntroDialogFragment_MembersInjector(
      Provider<SnsTheme> snsThemeProvider,
      Provider<VerificationManager> verificationManagerProvider,
      Provider<VerificationPermission> verificationPermissionProvider,
      Provider<VerificationAppInfo> appInfoProvider,
      Provider<VerificationBadgeIntroLastSeenPreference> lastSeenPreferenceProvider) {
    this.snsThemeProvider = snsThemeProvider;
    this.verificationManagerProvider = verificationManagerProvider;
    this.verificationPermissionProvider = verificationPermissionProvider;
    this.appInfoProvider = appInfoProvider;
    this.lastSeenPreferenceProvider = lastSeenPreferenceProvider;
  }

  public static MembersInjector<VerificationBadgeIntroDialogFragment> create(
      Provider<SnsTheme> snsThemeProvider,
      Provider<VerificationManager> verificationManagerProvider,
      Provider<VerificationPermission> verificationPermissionProvider,
      Provider<VerificationAppInfo> appInfoProvider,
      Provider<VerificationBadgeIntroLastSeenPreference> lastSeenPreferenceProvider) {
    return new VerificationBadgeIntroDialogFragment_MembersInjector(snsThemeProvider, verificationManagerProvider, verificationPermissionProvider, appInfoProvider, lastSeenPreferenceProvider);
  }

  @Override
  public void injectMembers(VerificationBadgeIntroDialogFragment instance) {
    // Fields are set in the order theme, manager, permission, app info, last-seen preference. Each
    // provider is resolved just before its field is assigned, so a provider that throws leaves the
    // fields after it unset.
    SnsThemedDialogFragment_MembersInjector.injectSnsTheme(instance, snsThemeProvider.get());
    injectVerificationManager(instance, verificationManagerProvider.get());
    injectVerificationPermission(instance, verificationPermissionProvider.get());
    injectAppInfo(instance, appInfoProvider.get());
    injectLastSeenPreference(instance, lastSeenPreferenceProvider.get());
  }

  // These static setters can assign any one field from a value that is already resolved, without
  // using the providers.
  public static void injectAppInfo(VerificationBadgeIntroDialogFragment instance,
      VerificationAppInfo appInfo) {
    instance.appInfo = appInfo;
  }

  public static void injectLastSeenPreference(VerificationBadgeIntroDialogFragment instance,
      VerificationBadgeIntroLastSeenPreference lastSeenPreference) {
    instance.lastSeenPreference = lastSeenPreference;
  }

  public static void injectVerificationManager(VerificationBadgeIntroDialogFragment instance,
      VerificationManager verificationManager) {
    instance.verificationManager = verificationManager;
  }

  public static void injectVerificationPermission(VerificationBadgeIntroDialogFragment instance,
      VerificationPermission verificationPermission) {
    instance.verificationPermission = verificationPermission;
  }
}
