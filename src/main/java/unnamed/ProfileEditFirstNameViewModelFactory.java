/*
 * Builds ProfileEditFirstNameViewModel instances from per-call arguments and a repository taken
 * from the injected Provider. The static create and newInstance methods build the factory and the
 * view model directly without an existing instance.
 */
package unnamed;

import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import sns.profile.edit.page.module.name.first.ProfileEditFirstNameArgs;
import sns.profile.edit.page.module.name.first.ProfileEditFirstNameViewModel;

public final class ProfileEditFirstNameViewModelFactory {
  private final Provider<SnsProfileRepository> repositoryProvider;

  public ProfileEditFirstNameViewModelFactory(Provider<SnsProfileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public ProfileEditFirstNameViewModel createViewModel(ProfileEditFirstNameArgs args) {
    // repositoryProvider.get() runs on every call, so the provider's scope decides whether view
    // models share one repository.
    return newInstance(args, repositoryProvider.get());
  }

  public static ProfileEditFirstNameViewModelFactory create(Provider<SnsProfileRepository> repositoryProvider) {
      return new ProfileEditFirstNameViewModelFactory(repositoryProvider);
  }

  public static ProfileEditFirstNameViewModel newInstance(ProfileEditFirstNameArgs args, SnsProfileRepository repository) {
    return new ProfileEditFirstNameViewModel(args, repository);
  }
}
