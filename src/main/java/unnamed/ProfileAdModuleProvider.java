/*
 * Abstract holder of one static method. It gets a ProfileAdModuleViewModel from
 * ProfileAdModule.providesViewModel for the given fragment and factory, then passes it through
 * Dagger's Preconditions.checkNotNull, which throws NullPointerException on null.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.belranix.android.di.TypedViewModelFactory;
import com.belranix.android.profile.module.ProfileAdModule;
import com.belranix.android.profile.module.ProfileAdModuleViewModel;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ProfileAdModuleProvider implements Factory {
    public static ProfileAdModuleViewModel provideViewModel(Fragment fragment, TypedViewModelFactory typedViewModelFactory) {
        return (ProfileAdModuleViewModel) Preconditions.checkNotNull(ProfileAdModule.providesViewModel(fragment, typedViewModelFactory));
    }
}
