/*
 * Supplies the recharge SnsLogger by passing a delegate's logger through
 * RechargeModule.providesLogger and throwing if that yields null. The get method reads the
 * delegate on every call, while provideLogger lets callers skip the provider.
 */
package sns.payments.recharge;

import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoggerProvider implements Factory<SnsLogger> {
  private final Provider<SnsLogger> delegate;

  public LoggerProvider(Provider<SnsLogger> delegate) {
    this.delegate = delegate;
  }

  @Override
  public SnsLogger get() {
    // The delegate may yield null when the component's logger was never set, so the module method
    // decides what null becomes.
    return provideLogger(delegate.get());
  }

  public static LoggerProvider create(Provider<SnsLogger> delegate) {
    return new LoggerProvider(delegate);
  }

  public static SnsLogger provideLogger(SnsLogger delegate) {
    return Preconditions.checkNotNullFromProvides(RechargeModule.providesLogger(delegate));
  }
}
