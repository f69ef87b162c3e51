/*
 * Merges a set of fragment factories into one androidx FragmentFactory. get() reads the set from
 * the injected provider on every call and hands it to SnsProfileEditModule.providesFragmentFactory
 * through the static method.
 */
package sns.profile.edit;

import androidx.fragment.app.FragmentFactory;

import java.util.Set;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentFactoryProvider implements Factory {

    private final Provider setProvider;

    public FragmentFactoryProvider(Provider setProvider) {
        this.setProvider = setProvider;
    }

    @Override
    public FragmentFactory get() {
        return provideFragmentFactory((Set) this.setProvider.get());
    }

    public static FragmentFactoryProvider create(Provider setProvider) {
        return new FragmentFactoryProvider(setProvider);
    }

    public static FragmentFactory provideFragmentFactory(Set set) {
        // If the module returns null, this throws a NullPointerException, so callers never receive
        // null.
        return Preconditions.checkNotNullFromProvides(SnsProfileEditModule.INSTANCE.providesFragmentFactory(set));
    }
}
