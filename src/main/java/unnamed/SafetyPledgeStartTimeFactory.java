/*
 * Dependency-injection factory for SafetyPledgeStartTimePreference. Each get() reads the shared
 * preferences, the seen-pledge preference and the clock from their three providers and builds a
 * new instance, so nothing is cached. newInstance allows direct construction without providers.
 */
package unnamed;

import android.content.SharedPreferences;

import com.selvetor.safety.SafetyPledgeSeenPreference;
import com.selvetor.safety.SafetyPledgeStartTimePreference;

import javax.inject.Provider;
import dagger.internal.Factory;
import io.wondrous.sns.util.SnsClock;

public final class SafetyPledgeStartTimeFactory implements Factory {
    private final Provider preferencesProvider;
    private final Provider seenPreferenceProvider;
    /**
     * Despite its name, this provider supplies the SnsClock passed as the third constructor
     * argument.
     */
    private final Provider startTimeProvider;

    /**
     * The argument order is fixed as preferences, seen preference, then clock; create and get both
     * rely on it.
     */
    public SafetyPledgeStartTimeFactory(Provider provider, Provider provider2, Provider provider3) {
        this.preferencesProvider = provider;
        this.seenPreferenceProvider = provider2;
        this.startTimeProvider = provider3;
    }

    public static SafetyPledgeStartTimeFactory create(Provider provider, Provider provider2, Provider provider3) {
        return new SafetyPledgeStartTimeFactory(provider, provider2, provider3);
    }

    public static SafetyPledgeStartTimePreference newInstance(SharedPreferences sharedPreferences, SafetyPledgeSeenPreference safetyPledgeSeenPreference, SnsClock clock) {
        return new SafetyPledgeStartTimePreference(sharedPreferences, safetyPledgeSeenPreference, clock);
    }

    @Override
    public SafetyPledgeStartTimePreference get() {
        return newInstance((SharedPreferences) this.preferencesProvider.get(), (SafetyPledgeSeenPreference) this.seenPreferenceProvider.get(), (SnsClock) this.startTimeProvider.get());
    }
}
