/*
 * Dagger-style factory for SnsProfileEditPagerFragment that holds providers for a
 * ProfilePageMainViewModel.Factory and an SnsTheme. get() reads both and passes them to
 * newInstance, which calls the fragment's constructor. create is a static shorthand for the
 * constructor.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.edit.page.SnsProfileEditPagerFragment;
import sns.profile.edit.page.content.ProfilePageMainViewModel;
import dagger.internal.Factory;

public final class ProfileEditPagerFragmentFactory implements Factory {
  private final Provider factoryProvider;
  private final Provider themeProvider;

  public ProfileEditPagerFragmentFactory(Provider<ProfilePageMainViewModel.Factory> provider, Provider<SnsTheme> provider2) {
    this.factoryProvider = provider;
    this.themeProvider = provider2;
  }

  public static ProfileEditPagerFragmentFactory create(Provider<ProfilePageMainViewModel.Factory> provider, Provider<SnsTheme> provider2) {
    return new ProfileEditPagerFragmentFactory(provider, provider2);
  }

  public static SnsProfileEditPagerFragment newInstance(ProfilePageMainViewModel.Factory factory, SnsTheme theme) {
    return new SnsProfileEditPagerFragment(factory, theme);
  }

  @Override 
  public SnsProfileEditPagerFragment get() {
    // Both providers are queried on every call, so each get() yields a new fragment; the providers
    // are held untyped, hence the casts.
    return newInstance((ProfilePageMainViewModel.Factory) this.factoryProvider.get(), (SnsTheme) this.themeProvider.get());
  }
}
