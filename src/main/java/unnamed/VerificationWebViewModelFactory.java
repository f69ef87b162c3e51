/*
 * Dagger factory for VerificationWebViewModel. It keeps four providers, and each get call asks
 * them for a repository, a session id, a flow type and a Gson instance, then builds a new view
 * model through newInstance.
 */
package unnamed;

import com.google.gson.Gson;
import com.selvetor.verification.VerificationRepository;
import com.selvetor.verification.model.VerificationFlowType;
import com.selvetor.verification.web.viewmodel.VerificationWebViewModel;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class VerificationWebViewModelFactory implements Factory {
  private final Provider<VerificationRepository> repositoryProvider;

  private final Provider<String> sessionIdProvider;

  private final Provider<VerificationFlowType> flowTypeProvider;

  private final Provider<Gson> gsonProvider;

  public VerificationWebViewModelFactory(Provider<VerificationRepository> repositoryProvider,
      Provider<String> sessionIdProvider, Provider<VerificationFlowType> flowTypeProvider,
      Provider<Gson> gsonProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionIdProvider = sessionIdProvider;
    this.flowTypeProvider = flowTypeProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public VerificationWebViewModel get() {
    // Provider values are requested in constructor order each time get runs; whether the same
    // objects come back depends on how each provider is bound.
    return newInstance(repositoryProvider.get(), sessionIdProvider.get(), flowTypeProvider.get(), gsonProvider.get());
  }

  /**
   * create only stores the providers; nothing is resolved until get runs.
   */
  public static VerificationWebViewModelFactory create(
      Provider<VerificationRepository> repositoryProvider, Provider<String> sessionIdProvider,
      Provider<VerificationFlowType> flowTypeProvider, Provider<Gson> gsonProvider) {
    return new VerificationWebViewModelFactory(repositoryProvider, sessionIdProvider, flowTypeProvider, gsonProvider);
  }

  /**
   * newInstance calls the constructor directly with values that are already resolved, so it uses
   * no providers.
   */
  public static VerificationWebViewModel newInstance(VerificationRepository repository,
      String sessionId, VerificationFlowType flowType, Gson gson) {
    return new VerificationWebViewModel(repository, sessionId, flowType, gson);
  }
}
