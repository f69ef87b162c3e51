package sns.live.subs.cancel;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import unnamed.NonNullChecker;
import unnamed.Factory;

public final class UserIdProvider implements Factory {
    private final Provider<Fragment> fragmentProvider;

    public UserIdProvider(Provider<Fragment> provider) {
        this.fragmentProvider = provider;
    }

    public static UserIdProvider create(Provider<Fragment> provider) {
        return new UserIdProvider(provider);
    }

    /**
     * The id is taken from the fragment through the module and passes NonNullChecker.checkNotNull.
     */
    public static String provideUserId(Fragment fragment) {
        return (String) NonNullChecker.checkNotNull(StreamerSubCancelModule.INSTANCE.providesUserId(fragment));
    }

    @Override
    public String get() {
        // The fragment is resolved per call, not held.
        return provideUserId((Fragment) this.fragmentProvider.get());
    }
}
