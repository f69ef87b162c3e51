/*
 * Supplies the user id string for injection. Each get() takes a Fragment from the held provider
 * and asks the cancel module for the id.
 */
package sns.live.subs.cancel;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class UserIdProvider implements Factory {
    private final Provider<Fragment> fragmentProvider;

    public UserIdProvider(Provider<Fragment> provider) {
        this.fragmentProvider = provider;
    }

    public static UserIdProvider create(Provider<Fragment> provider) {
        return new UserIdProvider(provider);
    }

    /**
     * The id is taken from the fragment through the module and passes Preconditions.checkNotNull.
     */
    public static String provideUserId(Fragment fragment) {
        // A null id stops injection with a NullPointerException rather than yielding a null
        // String.
        return (String) Preconditions.checkNotNull(StreamerSubCancelModule.INSTANCE.providesUserId(fragment));
    }

    @Override
    public String get() {
        return provideUserId((Fragment) this.fragmentProvider.get());
    }
}
