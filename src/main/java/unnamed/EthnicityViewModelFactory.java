/*
 * Assisted factory that creates ProfileEditEthnicityViewModel instances. It combines a
 * ProfileEditSelectModule supplied per call with an SnsProfileRepository drawn from an injected
 * provider. createViewModel fetches the repository at call time and delegates to the static
 * newInstance, which callers can also use directly.
 */
package unnamed;

import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import sns.profile.edit.config.ProfileEditSelectModule;
import sns.profile.edit.page.module.ethnicity.ProfileEditEthnicityViewModel;

public final class EthnicityViewModelFactory {
  private final Provider<SnsProfileRepository> repositoryProvider;

  public EthnicityViewModelFactory(Provider<SnsProfileRepository> provider) {
    this.repositoryProvider = provider;
  }

  public static EthnicityViewModelFactory create(Provider<SnsProfileRepository> provider) {
    return new EthnicityViewModelFactory(provider);
  }

  public static ProfileEditEthnicityViewModel newInstance(
      ProfileEditSelectModule profileEditSelectModule, SnsProfileRepository snsProfileRepository) {
    return new ProfileEditEthnicityViewModel(profileEditSelectModule, snsProfileRepository);
  }

  public ProfileEditEthnicityViewModel createViewModel(
      ProfileEditSelectModule profileEditSelectModule) {
    // The repository is fetched from the provider on every call, so the binding's scope decides
    // whether view models share one repository.
    return newInstance(profileEditSelectModule, (SnsProfileRepository) this.repositoryProvider.get());
  }
}
