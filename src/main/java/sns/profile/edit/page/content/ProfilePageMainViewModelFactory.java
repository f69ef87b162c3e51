package sns.profile.edit.page.content;

import javax.inject.Provider;

import sns.profile.edit.page.ProfileEditPageArgs;

import unnamed.ContentSourceFactory;
import dagger.internal.InstanceFactory;

/**
 * Adapts a ContentSourceFactory to the view-model Factory interface, so that every create call is forwarded
 * to it.
 */
public final class ProfilePageMainViewModelFactory implements ProfilePageMainViewModel.Factory {
    private final ContentSourceFactory delegate;

    /**
     * Package-private, so code outside this package gets an instance only through createProvider.
     */
    ProfilePageMainViewModelFactory(ContentSourceFactory delegate) {
        this.delegate = delegate;
    }

    public static Provider createProvider(ContentSourceFactory dataSource) {
        return InstanceFactory.create(new ProfilePageMainViewModelFactory(dataSource));
    }

    @Override
    public ProfilePageMainViewModel create(ProfileEditPageArgs args) {
        return delegate.get(args);
    }
}
