/*
 * Dagger members injector that fills four fields of a SolicitVerificationFragment: its theme, the
 * verification manager, the verification permission and the UI tracker. injectMembers takes one
 * value from each provider per call and assigns it through a static setter. The theme is set
 * through SnsThemedFragment_MembersInjector's setter, which also accepts this fragment type. The
 * other three fields are written directly on the instance, so they must be visible to this
 * package.
 */
package io.wondrous.sns.verification.badge;

import com.selvetor.verification.permission.VerificationPermission;

import io.wondrous.sns.theme.SnsTheme;
import io.wondrous.sns.theme.SnsThemedFragment_MembersInjector;
import io.wondrous.sns.verification.VerificationManager;
import io.wondrous.sns.verification.tracking.VerificationUiTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SolicitVerificationFragment_MembersInjector implements MembersInjector<SolicitVerificationFragment> {
  // One provider per injected field. Each is read again on every injectMembers call, so injecting
  // two fragments can give them different instances if the providers create new ones.
  private final Provider<SnsTheme> snsThemeProvider;

  private final Provider<VerificationManager> verificationManagerProvider;

  private final Provider<VerificationPermission> verificationPermissionProvider;

  private final Provider<VerificationUiTracker> trackerProvider;

  public SolicitVerificationFragment_MembersInjector(Provider<SnsTheme> snsThemeProvider,
      Provider<VerificationManager> verificationManagerProvider,
      Provider<VerificationPermission> verificationPermissionProvider,
      Provider<VerificationUiTracker> trackerProvider) {
    this.snsThemeProvider = snsThemeProvider;
    this.verificationManagerProvider = verificationManagerProvider;
    this.verificationPermissionProvider = verificationPermissionProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<SolicitVerificationFragment> create(
      Provider<SnsTheme> snsThemeProvider, Provider<VerificationManager> verificationManagerProvider,
      Provider<VerificationPermission> verificationPermissionProvider,
      Provider<VerificationUiTracker> trackerProvider) {
    return new SolicitVerificationFragment_MembersInjector(snsThemeProvider, verificationManagerProvider, verificationPermissionProvider, trackerProvider);
  }

  @Override
  public void injectMembers(SolicitVerificationFragment instance) {
    // The theme is assigned first, then the manager, the permission and the tracker. Each provider
    // is resolved just before its field is set, so if a provider throws, the fields after it stay
    // unset.
    SnsThemedFragment_MembersInjector.injectSnsTheme(instance, snsThemeProvider.get());
    injectVerificationManager(instance, verificationManagerProvider.get());
    injectVerificationPermission(instance, verificationPermissionProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  // These static setters assign one field from a value that is already resolved, without touching
  // the providers.
  public static void injectTracker(SolicitVerificationFragment instance,
      VerificationUiTracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectVerificationManager(SolicitVerificationFragment instance,
      VerificationManager verificationManager) {
    instance.verificationManager = verificationManager;
  }

  public static void injectVerificationPermission(SolicitVerificationFragment instance,
      VerificationPermission verificationPermission) {
    instance.verificationPermission = verificationPermission;
  }
}
