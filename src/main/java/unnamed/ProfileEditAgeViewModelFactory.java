/*
 * Creates ProfileEditAgeViewModel objects. The args are supplied per call, while the repository
 * comes from an injected provider. get(args) fetches the repository and forwards both to
 * newInstance, which calls the constructor.
 */
package unnamed;

import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import sns.profile.edit.page.module.age.ProfileEditAgeArgs;
import sns.profile.edit.page.module.age.ProfileEditAgeViewModel;

public final class ProfileEditAgeViewModelFactory {
  private final javax.inject.Provider<SnsProfileRepository> repositoryProvider;

  public ProfileEditAgeViewModelFactory(
      javax.inject.Provider<SnsProfileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static ProfileEditAgeViewModelFactory create(
      javax.inject.Provider<SnsProfileRepository> repositoryProvider) {
    return new ProfileEditAgeViewModelFactory(repositoryProvider);
  }

  public static ProfileEditAgeViewModel newInstance(ProfileEditAgeArgs args,
      SnsProfileRepository repository) {
    return new ProfileEditAgeViewModel(args, repository);
  }

  public ProfileEditAgeViewModel get(ProfileEditAgeArgs args) {
    // The provider is queried on every call, so each view model gets whatever repository the
    // provider returns at that moment.
    return newInstance(args, repositoryProvider.get());
  }
}
