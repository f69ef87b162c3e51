package unnamed;

import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import sns.profile.edit.config.ProfileEditSelectModule;
import sns.profile.edit.page.module.vaccination.ProfileEditVaccinationViewModel;

/**
 * Creates a new {@link ProfileEditVaccinationViewModel} on each call: the argument is given by the caller and the repository
 * comes from the provider.
 */
public final class VaccinationSourceFactory {
    private final Provider<SnsProfileRepository> repositoryProvider;

    public VaccinationSourceFactory(Provider<SnsProfileRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static VaccinationSourceFactory create(Provider<SnsProfileRepository> repositoryProvider) {
        return new VaccinationSourceFactory(repositoryProvider);
    }

    public static ProfileEditVaccinationViewModel newInstance(ProfileEditSelectModule args, SnsProfileRepository repository) {
        return new ProfileEditVaccinationViewModel(args, repository);
    }

    public ProfileEditVaccinationViewModel get(ProfileEditSelectModule args) {
        return newInstance(args, repositoryProvider.get());
    }
}
