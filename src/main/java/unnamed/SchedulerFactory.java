/*
 * Dagger factory producing a TaskRunner. On each get it takes an Executor from its provider and
 * hands it to ApplicationModule.provideTaskRunner. The result is passed through
 * checkProvidesResult before the cast.
 */
package unnamed;

import java.util.concurrent.Executor;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class SchedulerFactory implements Factory {
    private final ApplicationModule module;
    private final Provider<Executor> taskRunnerExecutorProvider;

    public SchedulerFactory(ApplicationModule applicationModule, Provider<Executor> provider) {
        this.module = applicationModule;
        this.taskRunnerExecutorProvider = provider;
    }

    public static SchedulerFactory create(ApplicationModule applicationModule, Provider<Executor> provider) {
        return new SchedulerFactory(applicationModule, provider);
    }

    public static TaskRunner provide(ApplicationModule applicationModule, Executor executor) {
        return (TaskRunner) ProvidesChecks.checkProvidesResult(applicationModule.provideTaskRunner(executor));
    }

    @Override // javax.inject.Provider
    public TaskRunner get() {
        // The executor is fetched anew on every call, so the provider's own scoping decides
        // whether runners share one.
        return provide(this.module, this.taskRunnerExecutorProvider.get());
    }
}
