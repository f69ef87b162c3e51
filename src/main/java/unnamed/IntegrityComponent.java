/*
 * Builds a chain of providers from a context. The context and an executor feed the manager
 * provider, which in turn feeds the token provider. getIntegrityTokenProvider returns the token
 * provider's value cast to TaskProvider.
 */
package unnamed;

import android.content.Context;

import com.google.android.play.core.integrity.IntegrityManagerSource;
import com.google.android.play.core.integrity.TaskProviderSource;
import javax.inject.Provider;

final class IntegrityComponent {

  private final IntegrityComponent selfReference = this;

  private final Provider contextHolder;

  private final Provider executor;

  private final Provider integrityManagerProvider;

  private final Provider integrityTokenProvider;

  IntegrityComponent(Context contextParam, IntegrityConfig configParam) {

    this.contextHolder = InstanceProvider.of(contextParam);
    this.executor = DoubleCheckProvider.wrapIfNeeded(ExecutorProvider.create());
    this.integrityManagerProvider = DoubleCheckProvider.wrapIfNeeded(new IntegrityManagerSource(contextHolder, executor));
    // Has to follow the line above because it reads integrityManagerProvider, and a final field
    // cannot be read before it is assigned.
    this.integrityTokenProvider = DoubleCheckProvider.wrapIfNeeded(new TaskProviderSource(integrityManagerProvider));
  }

  public final TaskProvider getIntegrityTokenProvider() {
    return (TaskProvider) integrityTokenProvider.get();
  }
}
