/*
 * Process-wide singleton that, on initialize, finds component registrars through the discovery
 * service and builds a component graph on the main-thread executor. The graph holds those
 * registrars plus the Context and this instance, and eager components are started at once.
 * initialize must run exactly once before getInstance or get: a second call fails its state check,
 * and getInstance before it throws IllegalStateException. Lookups through get then resolve against
 * that graph.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.mlkit.common.internal.MlKitComponentDiscoveryService;

import java.util.List;

/** Shared application context. */
public class MlKitContext {

  private static final Object lock = new Object();
  private static MlKitContext instance = null;
  private ComponentGraph componentRuntime;

  private MlKitContext() {}

  public static MlKitContext getInstance() {
    synchronized (lock) {
      Preconditions.checkState(instance != null, "MlKitContext has not been initialized");
      return Preconditions.checkNotNull(instance);
    }
  }

  public static MlKitContext initialize(Context applicationContext) {
    synchronized (lock) {
      Preconditions.checkState(MlKitContext.instance == null, "MlKitContext is already initialized");
      MlKitContext mlKitContext = new MlKitContext();
      instance = mlKitContext;
      // Uses the application-wide context when one exists, else the context passed in.
      applicationContext = getApplicationContextOrSelf(applicationContext);
      List registrars = RegistrarDiscovery.forService(applicationContext, MlKitComponentDiscoveryService.class).discover();
      mlKitContext.componentRuntime = ComponentGraph.builder(TaskExecutors.MAIN_THREAD)
        .addRegistrars(registrars)
        .addComponent(ComponentEntry.ofInstance(applicationContext, Context.class))
        .addComponent(ComponentEntry.ofInstance(mlKitContext, MlKitContext.class))
        .build();
      mlKitContext.componentRuntime.initializeEagerComponents(true);
      return instance;
    }
  }

  private static Context getApplicationContextOrSelf(Context context) {
    Context applicationContext = context.getApplicationContext();
    return applicationContext != null ? applicationContext : context;
  }

  public Object get(Class<?> key) {
    // Only the object stored as the singleton may serve lookups.
    Preconditions.checkState(instance == this, "MlKitContext has been deleted");
    Preconditions.checkNotNull(componentRuntime);
    return componentRuntime.get(key);
  }

  public Context getApplicationContext() {
    // Resolves the Context registered during initialize, which is the application context when one
    // was available.
    return (Context) this.get(Context.class);
  }
}
