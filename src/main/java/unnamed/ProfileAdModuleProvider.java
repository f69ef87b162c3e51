package unnamed;

import androidx.fragment.app.Fragment;

import com.belranix.android.di.TypedViewModelFactory;
import com.belranix.android.profile.module.ProfileAdModule;
import com.belranix.android.profile.module.ProfileAdModuleViewModel;

public abstract class ProfileAdModuleProvider implements LoginManagerFactory {
    public static ProfileAdModuleViewModel provideViewModel(Fragment fragment, TypedViewModelFactory typedViewModelFactory) {
        // The module's result goes through a not-null check before the cast.
        return (ProfileAdModuleViewModel) Preconditions2.checkNotNull(ProfileAdModule.providesViewModel(fragment, typedViewModelFactory));
    }
}
