/*
 * Supplies the page's modules provider by taking an instance from an injected provider on each
 * get() and running it through the page module's providesModulesProvider.
 */
package sns.profile.edit.page;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Keeps no cached value, so every get() pulls a fresh value from the wrapped provider and reruns
 * the module method.
 */
public final class ProfileEditModulesProviderFactory implements Factory<ProfileEditModulesProvider> {
  private final Provider<ProfileEditModulesProvider> modulesProvider;

  public ProfileEditModulesProviderFactory(Provider<ProfileEditModulesProvider> modulesProvider) {
    this.modulesProvider = modulesProvider;
  }

  @Override
  public ProfileEditModulesProvider get() {
    return providesModulesProvider(modulesProvider.get());
  }

  /**
   * Equivalent to the constructor; this is the form the page component's initialize calls.
   */
  public static ProfileEditModulesProviderFactory create(
      Provider<ProfileEditModulesProvider> modulesProvider) {
    return new ProfileEditModulesProviderFactory(modulesProvider);
  }

  /**
   * Static so the same lookup can run without a factory instance. The result passes through
   * Preconditions.checkNotNullFromProvides before the cast.
   */
  public static ProfileEditModulesProvider providesModulesProvider(
      ProfileEditModulesProvider modulesProvider) {
    return (ProfileEditModulesProvider) Preconditions.checkNotNullFromProvides(
        ProfileEditPageModule.Companion.providesModulesProvider(modulesProvider));
  }
}
