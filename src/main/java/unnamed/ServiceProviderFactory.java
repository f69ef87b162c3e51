/*
 * Dagger factory that turns a ServiceInput from an injected provider into a ServiceResult through
 * the module's createService.
 */
package unnamed;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ServiceProviderFactory implements Factory {
    private final ServiceModule module;
    private final Provider provider;

    public ServiceProviderFactory(ServiceModule module, Provider provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public ServiceResult get() {
        // The provider is queried on every get, so each call passes whatever input it returns at
        // that moment to createService again.
        return provideService(this.module, (ServiceInput) this.provider.get());
    }

    public static ServiceProviderFactory create(ServiceModule module, Provider provider) {
        return new ServiceProviderFactory(module, provider);
    }

    public static ServiceResult provideService(ServiceModule module, ServiceInput input) {
        return (ServiceResult) NullChecks2.checkProvidesResult(module.createService(input));
    }
}
