/*
 * Supplies SharedPreferences for injection. Each get() takes a Context from the held provider and
 * passes it to the static provideSharedPreferences, which asks the subscription module for the
 * preferences. A null result from the module throws NullPointerException instead of being
 * injected.
 */
package sns.live.subs;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SharedPreferencesProvider implements Factory {
    private final Provider<Context> contextProvider;

    public SharedPreferencesProvider(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static SharedPreferencesProvider create(Provider<Context> provider) {
        return new SharedPreferencesProvider(provider);
    }

    /**
     * Goes through the module's INSTANCE rather than a static module method; the result passes
     * Preconditions.checkNotNull.
     */
    public static SharedPreferences provideSharedPreferences(Context context) {
        return (SharedPreferences) Preconditions.checkNotNull(StreamerSubscriptionModule.INSTANCE.providesSharedPreferences(context));
    }

    @Override
    public SharedPreferences get() {
        return provideSharedPreferences((Context) this.contextProvider.get());
    }
}
