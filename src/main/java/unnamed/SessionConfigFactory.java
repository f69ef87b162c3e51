/*
 * Dependency-injection factory that builds a new SessionConfig from seven typed providers. get
 * asks each provider for one value in declaration order and forwards them to newInstance, which
 * calls the SessionConfig constructor directly without null checks. create and the public
 * constructor wrap the same providers in the same order.
 */
package unnamed;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.config.ConfigResolver;
import com.google.firebase.perf.session.SessionManager;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class SessionConfigFactory implements Factory {

    private final Provider<AppConfig> appConfigProvider;

    private final Provider<LazyComponent> lazyComponentProvider;

    private final Provider<InstallationsApi> installationsApiProvider;

    /**
     * Has the same type as lazyComponentProvider, so the two can be swapped without a compile
     * error; keep the argument order at every call site.
     */
    private final Provider<LazyComponent> secondLazyComponentProvider;

    private final Provider<RemoteConfigManager> remoteConfigProvider;

    private final Provider<ConfigResolver> configProvider;

    private final Provider<SessionManager> sessionManagerProvider;

    /**
     * Only stores the providers; nothing is resolved until get runs.
     */
    public SessionConfigFactory(
            Provider<AppConfig> appConfigProvider,
            Provider<LazyComponent> lazyComponentProvider,
            Provider<InstallationsApi> installationsApiProvider,
            Provider<LazyComponent> secondLazyComponentProvider,
            Provider<RemoteConfigManager> remoteConfigProvider,
            Provider<ConfigResolver> configProvider,
            Provider<SessionManager> sessionManagerProvider) {
        this.appConfigProvider = appConfigProvider;
        this.lazyComponentProvider = lazyComponentProvider;
        this.installationsApiProvider = installationsApiProvider;
        this.secondLazyComponentProvider = secondLazyComponentProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.configProvider = configProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    /**
     * Equivalent to the constructor, and the arguments must arrive in the same order.
     */
    public static SessionConfigFactory create(
            Provider<AppConfig> appConfigProvider,
            Provider<LazyComponent> lazyComponentProvider,
            Provider<InstallationsApi> installationsApiProvider,
            Provider<LazyComponent> secondLazyComponentProvider,
            Provider<RemoteConfigManager> remoteConfigProvider,
            Provider<ConfigResolver> configProvider,
            Provider<SessionManager> sessionManagerProvider) {
        return new SessionConfigFactory(
                appConfigProvider,
                lazyComponentProvider,
                installationsApiProvider,
                secondLazyComponentProvider,
                remoteConfigProvider,
                configProvider,
                sessionManagerProvider);
    }

    /**
     * Builds directly from dependencies that are already resolved; the two LazyComponent arguments
     * are positional and must stay in this order.
     */
    public static SessionConfig newInstance(
            AppConfig appConfig,
            LazyComponent lazyComponent,
            InstallationsApi installationsApi,
            LazyComponent secondLazyComponent,
            RemoteConfigManager remoteConfig,
            ConfigResolver config,
            SessionManager sessionManager) {
        return new SessionConfig(
                appConfig, lazyComponent, installationsApi, secondLazyComponent, remoteConfig, config, sessionManager);
    }

    /**
     * Each call resolves every provider again and returns a new SessionConfig; nothing is cached.
     */
    @Override
    public SessionConfig get() {
        return newInstance(
                appConfigProvider.get(),
                lazyComponentProvider.get(),
                installationsApiProvider.get(),
                secondLazyComponentProvider.get(),
                remoteConfigProvider.get(),
                configProvider.get(),
                sessionManagerProvider.get());
    }
}
