/*
 * Merges a set of SnsFragmentFactory contributions into one through
 * SnsProfileEditModule.providesSnsFragmentFactory. The class is abstract, so only its static
 * method is used.
 */
package sns.profile.edit;

import java.util.Set;

import sns.androidx.fragment.SnsFragmentFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SnsFragmentFactoryProvider implements Factory {

    public static SnsFragmentFactory provideSnsFragmentFactory(Set set) {
        return Preconditions.checkNotNullFromProvides(SnsProfileEditModule.INSTANCE.providesSnsFragmentFactory(set));
    }
}
