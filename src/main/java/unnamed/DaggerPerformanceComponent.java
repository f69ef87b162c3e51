/*
 * Wires a FirebasePerformanceModule into a component that hands out a SessionManager. The Builder
 * must be given the module before build; the private constructor then creates one factory provider
 * per module method and combines seven of them into a single wrapped session-manager provider.
 * getSessionManager reads from that provider each time it is called.
 */
package unnamed;

import com.google.firebase.perf.injection.modules.FirebasePerformanceModule;
import com.google.firebase.perf.injection.modules.FirebasePerformanceModule_ProvidesConfigResolverFactory;
import com.google.firebase.perf.injection.modules.FirebasePerformanceModule_ProvidesFirebaseAppFactory;
import com.google.firebase.perf.injection.modules.FirebasePerformanceModule_ProvidesFirebaseInstallationsFactory;
import com.google.firebase.perf.injection.modules.FirebasePerformanceModule_ProvidesRemoteConfigComponentFactory;
import com.google.firebase.perf.injection.modules.FirebasePerformanceModule_ProvidesRemoteConfigManagerFactory;
import com.google.firebase.perf.injection.modules.FirebasePerformanceModule_ProvidesSessionManagerFactory;
import com.google.firebase.perf.injection.modules.FirebasePerformanceModule_ProvidesTransportFactoryProviderFactory;

import javax.inject.Provider;

/**
 * Provides a {@link SessionManager} instance built from the providers of a
 * {@link FirebasePerformanceModule}.
 */
public final class DaggerPerformanceComponent implements PerformanceComponent {

  /**
   * Each of these fields holds the factory for one module method; they are set only in initialize
   * and serve there only as inputs to the session-manager provider.
   */
  private Provider firstModuleProvider;
  private Provider secondModuleProvider;
  private Provider thirdModuleProvider;
  private Provider fourthModuleProvider;
  private Provider fifthModuleProvider;
  private Provider sixthModuleProvider;
  private Provider seventhModuleProvider;
  /**
   * The only provider read after construction, by getSessionManager.
   */
  private Provider sessionManagerProvider;

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(FirebasePerformanceModule module) {
    firstModuleProvider = FirebasePerformanceModule_ProvidesFirebaseAppFactory.create(module);
    secondModuleProvider = FirebasePerformanceModule_ProvidesRemoteConfigComponentFactory.create(module);
    thirdModuleProvider = FirebasePerformanceModule_ProvidesFirebaseInstallationsFactory.create(module);
    fourthModuleProvider = FirebasePerformanceModule_ProvidesTransportFactoryProviderFactory.create(module);
    fifthModuleProvider = FirebasePerformanceModule_ProvidesRemoteConfigManagerFactory.create(module);
    sixthModuleProvider = FirebasePerformanceModule_ProvidesConfigResolverFactory.create(module);
    FirebasePerformanceModule_ProvidesSessionManagerFactory seventh =
        FirebasePerformanceModule_ProvidesSessionManagerFactory.create(module);
    seventhModuleProvider = seventh;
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
    // The provider is a raw type, so its result must be cast.
    return (SessionManager) sessionManagerProvider.get();
  }

  /**
   * Private, so the Builder is the only way to create a component.
   */
  private DaggerPerformanceComponent(FirebasePerformanceModule module) {
    initialize(module);
  }

  /** Builder for {@link PerformanceComponent}. */
  public static final class Builder {
    private FirebasePerformanceModule module;

    /** Build the {@link PerformanceComponent}. */
    public PerformanceComponent build() {
      // Without a prior setModule call the module is still null when checkSet receives it, before
      // any component is constructed.
      BuilderChecks.checkSet(module, FirebasePerformanceModule.class);
      return new DaggerPerformanceComponent(module);
    }

    /** Set the module instance for Dagger to access modules internal to the SDK. */
    public Builder setModule(FirebasePerformanceModule module) {
      // A null module is rejected here, at set time, rather than later in build.
      this.module = (FirebasePerformanceModule) BuilderChecks.checkNotNull(module);
      return this;
    }

    /**
     * Private, so Builders are obtained only through builder().
     */
    private Builder() {}
  }
}
