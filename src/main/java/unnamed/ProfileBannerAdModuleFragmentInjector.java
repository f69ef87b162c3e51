/*
 * Members-injection helper that sets a ProfileBannerAdModuleFragment's viewModel field to the
 * given view model. The class is abstract and offers only this static setter.
 */
package unnamed;

import com.belranix.android.profile.module.ProfileAdModuleViewModel;
import com.belranix.android.profile.module.ProfileBannerAdModuleFragment;

import dagger.MembersInjector;

public abstract class ProfileBannerAdModuleFragmentInjector implements MembersInjector<ProfileBannerAdModuleFragment> {
    public static void injectViewModel(ProfileBannerAdModuleFragment profileBannerAdModuleFragment, ProfileAdModuleViewModel profileAdModuleViewModel) {
        profileBannerAdModuleFragment.viewModel = profileAdModuleViewModel;
    }
}
