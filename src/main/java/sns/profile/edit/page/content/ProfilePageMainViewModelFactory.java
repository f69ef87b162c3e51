package sns.profile.edit.page.content;

import javax.inject.Provider;

import sns.profile.edit.page.ProfileEditPageArgs;

import unnamed.DataSource2;
import unnamed.InstanceFactory;

/**
 * Adapts a DataSource2 to the view-model Factory interface, so that every create call is forwarded
 * to it.
 */
public final class ProfilePageMainViewModelFactory implements ProfilePageMainViewModel.Factory {
    private final DataSource2 delegate;

    /**
     * Package-private, so code outside this package gets an instance only through createProvider.
     */
    ProfilePageMainViewModelFactory(DataSource2 delegate) {
        this.delegate = delegate;
    }

    public static Provider createProvider(DataSource2 dataSource) {
        return InstanceFactory.create(new ProfilePageMainViewModelFactory(dataSource));
    }

    @Override
    public ProfilePageMainViewModel create(ProfileEditPageArgs args) {
        return delegate.createViewModel(args);
    }
}
