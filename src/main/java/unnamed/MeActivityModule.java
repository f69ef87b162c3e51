/*
 * Dagger-style provider method that gets the MeActivityViewModel from
 * MeActivityFeatureModule.INSTANCE using the activity and a typed view model factory.
 */
package unnamed;

import dagger.internal.Factory;
import androidx.fragment.app.FragmentActivity;

import com.belranix.android.activities.me_activity_feature.MeActivityViewModel;
import com.belranix.android.activities.me_activity_feature.dependency_injection.MeActivityFeatureModule;
import com.belranix.android.di.TypedViewModelFactory;
import dagger.internal.Preconditions;

public abstract class MeActivityModule implements Factory {

    /**
     * Static, so callers need no module instance. With Dagger's Preconditions, a null from
     * providesViewModel throws instead of being returned.
     */
    public static MeActivityViewModel provideMeActivityViewModel(FragmentActivity fragmentActivity,
                                                                 TypedViewModelFactory viewModelFactory) {
        // The feature module's result goes through Preconditions.checkNotNullFromComponent before the cast.
        return (MeActivityViewModel) Preconditions.checkNotNullFromComponent(MeActivityFeatureModule.INSTANCE.providesViewModel(fragmentActivity, viewModelFactory));
    }
}
