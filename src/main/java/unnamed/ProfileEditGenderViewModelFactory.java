/*
 * Makes ProfileEditGenderViewModel objects by pairing the caller's args with a repository obtained
 * from the stored Provider. create wraps a provider in a new factory, and newInstance builds a
 * view model from explicit arguments.
 */
package unnamed;

import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import sns.profile.edit.page.module.gender.ProfileEditGenderArgs;
import sns.profile.edit.page.module.gender.ProfileEditGenderViewModel;

public final class ProfileEditGenderViewModelFactory {
  private final Provider<SnsProfileRepository> repositoryProvider;

  public ProfileEditGenderViewModelFactory(Provider<SnsProfileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public ProfileEditGenderViewModel createViewModel(ProfileEditGenderArgs args) {
    // The provider is queried per call, not once at construction, so each view model gets whatever
    // instance it returns then.
    return newInstance(args, repositoryProvider.get());
  }

  public static ProfileEditGenderViewModelFactory create(Provider<SnsProfileRepository> repositoryProvider) {
      return new ProfileEditGenderViewModelFactory(repositoryProvider);
  }

  public static ProfileEditGenderViewModel newInstance(ProfileEditGenderArgs args, SnsProfileRepository repository) {
    return new ProfileEditGenderViewModel(args, repository);
  }
}
