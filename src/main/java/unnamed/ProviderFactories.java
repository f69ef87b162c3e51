/*
 * Static helpers that each return a new ViewModelFactory around the given Provider; create just
 * delegates to wrap.
 */
package unnamed;

import javax.inject.Provider;
import dagger.internal.Factory;

public abstract class ProviderFactories implements Factory {
    public static ViewModelFactory wrap(Provider provider) {
        return new ViewModelFactory(provider);
    }

    public static ViewModelFactory create(Provider provider) {
        return wrap(provider);
    }
}
