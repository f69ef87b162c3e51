/*
 * Dagger factory that builds the SNS service locator from a provided map through SnsModule and
 * rejects a null module result.
 */
package unnamed;

import com.belranix.android.di.SnsModule;

import io.wondrous.sns.services.SnsServiceLocator;

import java.util.Map;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsServiceLocatorFactory implements Factory {

    private final Provider<Map> provider;

    public SnsServiceLocatorFactory(Provider<Map> provider) {
        this.provider = provider;
    }

    public static SnsServiceLocatorFactory create(Provider<Map> provider) {
        return new SnsServiceLocatorFactory(provider);
    }

    /**
     * The static form lets generated code build the locator directly from a map, without a factory
     * instance.
     */
    public static SnsServiceLocator providesServiceLocator(Map map) {
        // The module result goes through Preconditions.checkNotNull before it is cast and
        // returned.
        return (SnsServiceLocator) Preconditions.checkNotNull(SnsModule.INSTANCE.providesServiceLocator$6_81_0_2855_flurvProdRelease(map));
    }

    @Override
    public SnsServiceLocator get() {
        // Each call reads the map from the provider again and builds a new locator; nothing is
        // cached here.
        return  providesServiceLocator (provider.get());
    }
}
