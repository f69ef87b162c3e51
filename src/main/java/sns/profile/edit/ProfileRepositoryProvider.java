/*
 * Passes a profile repository through SnsProfileEditModule.providesProfileRepo. The repository
 * comes either from an upstream provider on each get() or directly through the static method. A
 * null module result throws a NullPointerException.
 */
package sns.profile.edit;

import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileRepositoryProvider implements Factory {

    private final Provider profileRepositoryProvider;

    public ProfileRepositoryProvider(Provider profileRepositoryProvider) {
        this.profileRepositoryProvider = profileRepositoryProvider;
    }

    @Override
    public SnsProfileRepository get() {
        // In the component, the upstream provider wraps the builder's repository, which the
        // builder has already checked to be non-null.
        return provideProfileRepository(
                (SnsProfileRepository) this.profileRepositoryProvider.get());
    }

    public static ProfileRepositoryProvider create(Provider profileRepositoryProvider) {
        return new ProfileRepositoryProvider(profileRepositoryProvider);
    }

    public static SnsProfileRepository provideProfileRepository(
            SnsProfileRepository profileRepository) {
        return Preconditions.checkNotNullFromProvides(SnsProfileEditModule.INSTANCE.providesProfileRepo(profileRepository));
    }
}
