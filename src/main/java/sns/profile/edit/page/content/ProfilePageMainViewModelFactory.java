package sns.profile.edit.page.content;

import javax.inject.Provider;

import sns.profile.edit.page.ProfileEditPageArgs;

import androidx.paging.DataSource;
import dagger.internal.InstanceFactory;

/**
 * Adapts a DataSource to the view-model Factory interface, so that every create call is forwarded
 * to it.
 */
public final class ProfilePageMainViewModelFactory implements ProfilePageMainViewModel.Factory {
    private final DataSource delegate;

    /**
     * Package-private, so code outside this package gets an instance only through createProvider.
     */
    ProfilePageMainViewModelFactory(DataSource delegate) {
        this.delegate = delegate;
    }

    public static Provider createProvider(DataSource dataSource) {
        return InstanceFactory.create(new ProfilePageMainViewModelFactory(dataSource));
    }

    @Override
    public ProfilePageMainViewModel create(ProfileEditPageArgs args) {
        return delegate.createViewModel(args);
    }
}
