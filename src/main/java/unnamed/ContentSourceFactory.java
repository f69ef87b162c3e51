package unnamed;

import javax.inject.Provider;

import sns.profile.edit.page.ProfileEditModulesProvider;
import sns.profile.edit.page.ProfileEditPageArgs;
import sns.profile.edit.page.content.ProfilePageMainViewModel;

/**
 * Creates a new {@link ProfilePageMainViewModel} on each call: the page arguments are given by
 * the caller and the modules provider comes from the provider.
 */
public final class ContentSourceFactory {
    private final Provider<ProfileEditModulesProvider> modulesProvider;

    public ContentSourceFactory(Provider<ProfileEditModulesProvider> modulesProvider) {
        this.modulesProvider = modulesProvider;
    }

    public static ContentSourceFactory create(Provider<ProfileEditModulesProvider> modulesProvider) {
        return new ContentSourceFactory(modulesProvider);
    }

    public static ProfilePageMainViewModel newInstance(ProfileEditPageArgs args, ProfileEditModulesProvider modulesProvider) {
        return new ProfilePageMainViewModel(args, modulesProvider);
    }

    public ProfilePageMainViewModel get(ProfileEditPageArgs args) {
        return newInstance(args, modulesProvider.get());
    }
}
