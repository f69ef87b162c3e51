package unnamed;

import android.content.SharedPreferences;
import javax.inject.Provider;
import sns.live.subs.subscribers.pref.SubscribersSortPreference;
import dagger.internal.Factory;

/**
 * Creates a new {@link SubscribersSortPreference} over the shared preferences on each get(): the
 * stored sort order of the subscribers list.
 */
public final class SubscribersRepositoryFactory implements Factory<SubscribersSortPreference> {
    private final Provider<SharedPreferences> preferenceProvider;

    public SubscribersRepositoryFactory(Provider<SharedPreferences> preferenceProvider) {
        this.preferenceProvider = preferenceProvider;
    }

    public static SubscribersRepositoryFactory create(Provider<SharedPreferences> preferenceProvider) {
        return new SubscribersRepositoryFactory(preferenceProvider);
    }

    public static SubscribersSortPreference newInstance(SharedPreferences preference) {
        return new SubscribersSortPreference(preference);
    }

    @Override
    public SubscribersSortPreference get() {
        return newInstance(preferenceProvider.get());
    }
}
