package unnamed;

import com.google.firebase.perf.injection.modules.FirebasePerformanceModule;
import com.google.firebase.perf.injection.modules.a;
import com.google.firebase.perf.injection.modules.c;
import com.google.firebase.perf.injection.modules.e;

import javax.inject.Provider;

/**
 * Provides a {@link SessionManager} instance built from the providers of a
 * {@link FirebasePerformanceModule}.
 */
public final class DaggerPerformanceComponent implements PerformanceComponent {

  private Provider firstModuleProvider;
  private Provider secondModuleProvider;
  private Provider thirdModuleProvider;
  private Provider fourthModuleProvider;
  private Provider fifthModuleProvider;
  private Provider sixthModuleProvider;
  private Provider seventhModuleProvider;
  private Provider sessionManagerProvider;

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(FirebasePerformanceModule module) {
    firstModuleProvider = com.google.firebase.perf.injection.modules.b.a(module);
    secondModuleProvider = com.google.firebase.perf.injection.modules.d.a(module);
    thirdModuleProvider = c.a(module);
    fourthModuleProvider = com.google.firebase.perf.injection.modules.g.a(module);
    fifthModuleProvider = e.a(module);
    sixthModuleProvider = a.a(module);
    com.google.firebase.perf.injection.modules.f seventh =
        (com.google.firebase.perf.injection.modules.f)
            (seventhModuleProvider = com.google.firebase.perf.injection.modules.f.a(module));
    // The session manager is created once and then reused.
    sessionManagerProvider =
        CachedProviders.wrap(
            SessionManagerFactory.create(
                firstModuleProvider,
                secondModuleProvider,
                thirdModuleProvider,
                fourthModuleProvider,
                fifthModuleProvider,
                sixthModuleProvider,
                seventh));
  }

  @Override
  public SessionManager getSessionManager() {
    return (SessionManager) sessionManagerProvider.get();
  }

  private DaggerPerformanceComponent(FirebasePerformanceModule module) {
    initialize(module);
  }

  /** Builder for {@link PerformanceComponent}. */
  public static final class Builder {
    private FirebasePerformanceModule module;

    /** Build the {@link PerformanceComponent}. */
    public PerformanceComponent build() {
      BuilderChecks.checkSet(module, FirebasePerformanceModule.class);
      return new DaggerPerformanceComponent(module);
    }

    /** Set the module instance for Dagger to access modules internal to the SDK. */
    public Builder setModule(FirebasePerformanceModule module) {
      this.module = (FirebasePerformanceModule) BuilderChecks.checkNotNull(module);
      return this;
    }

    private Builder() {}
  }
}
