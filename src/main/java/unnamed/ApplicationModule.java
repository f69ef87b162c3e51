/*
 * Supplies the Application passed at construction and builds a TaskRunner on whatever Executor is
 * bound with the BackgroundExecutor qualifier.
 */
package unnamed;

import android.app.Application;

import java.util.concurrent.Executor;

import javax.inject.Singleton;

public class ApplicationModule {
    private final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    @Singleton
    public TaskRunner provideTaskRunner(@BackgroundExecutor Executor executor) {
        return new TaskRunner(executor);
    }

    @Singleton
    public Application provideApplication() {
        return application;
    }
}
