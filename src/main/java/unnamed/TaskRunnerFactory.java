/*
 * Dependency-injection factory that builds a new ValueDelegateSource from seven raw providers. get
 * resolves each provider once, in declaration order, casts each result to the matching constructor
 * parameter type and passes all seven to newInstance, which calls the constructor directly. create
 * mirrors the public constructor.
 */
package unnamed;

import java.util.concurrent.Executor;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class TaskRunnerFactory implements Factory
{
    /**
     * The providers are untyped, so a wrong binding shows up only as a ClassCastException inside
     * get.
     */
    private final Provider messageStreamManagerProvider;
    private final Provider contextualTriggersProvider;
    private final Provider settingsStoreProvider;
    private final Provider installationsApiProvider;
    private final Provider displayCallbacksFactoryProvider;
    private final Provider listenerManagerProvider;
    private final Provider executorProvider;

    /**
     * Only stores the providers; nothing is resolved until get runs.
     */
    public TaskRunnerFactory(Provider messageStreamManagerProvider, Provider contextualTriggersProvider, Provider settingsStoreProvider, Provider installationsApiProvider, Provider displayCallbacksFactoryProvider, Provider listenerManagerProvider, Provider executorProvider)
    {
        this.messageStreamManagerProvider = messageStreamManagerProvider;
        this.contextualTriggersProvider = contextualTriggersProvider;
        this.settingsStoreProvider = settingsStoreProvider;
        this.installationsApiProvider = installationsApiProvider;
        this.displayCallbacksFactoryProvider = displayCallbacksFactoryProvider;
        this.listenerManagerProvider = listenerManagerProvider;
        this.executorProvider = executorProvider;
    }

    public static TaskRunnerFactory create(Provider messageStreamManagerProvider, Provider contextualTriggersProvider, Provider settingsStoreProvider, Provider installationsApiProvider, Provider displayCallbacksFactoryProvider, Provider listenerManagerProvider, Provider executorProvider) {
        return new TaskRunnerFactory(messageStreamManagerProvider, contextualTriggersProvider, settingsStoreProvider, installationsApiProvider, displayCallbacksFactoryProvider, listenerManagerProvider, executorProvider);
    }

    /**
     * Builds from dependencies that are already resolved; the arguments are positional and must
     * follow this parameter order.
     */
    public static ValueDelegateSource newInstance(MessageStreamManager messageStreamManager, ContextualTriggers contextualTriggers, SettingsStore settingsStore, InstallationsApi installationsApi, InAppDisplayCallbacksFactory inAppDisplayCallbacksFactory, ListenerManager listenerManager, Executor executor) {
        return new ValueDelegateSource(messageStreamManager, contextualTriggers, settingsStore, installationsApi, inAppDisplayCallbacksFactory, listenerManager, executor);
    }

    /**
     * Every call resolves all providers again and returns a new instance, with no caching.
     */
    @Override
    public ValueDelegateSource get() {
        // The order of the casts must match the field order above, since each cast targets the
        // parameter at the same position.
        return newInstance(
                (MessageStreamManager) messageStreamManagerProvider.get(),
                (ContextualTriggers) contextualTriggersProvider.get(),
                (SettingsStore) settingsStoreProvider.get(),
                (InstallationsApi) installationsApiProvider.get(),
                (InAppDisplayCallbacksFactory) displayCallbacksFactoryProvider.get(),
                (ListenerManager) listenerManagerProvider.get(),
                (Executor) executorProvider.get()
        );
    }
}
