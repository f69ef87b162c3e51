package unnamed;

import javax.inject.Provider;

public final class DoubleCheckProvider implements Provider {

  /**
   * The sentinel lets a null result be cached like any other value.
   */
  private static final Object UNINITIALIZED = new Object();

  // Holds the delegate's result once it has been computed; guarded by 'this'.
  private volatile Object instance = UNINITIALIZED;

  private volatile Provider delegate;
  private DoubleCheckProvider(Provider delegate) {
    this.delegate = delegate;
  }

  /** Returns a {@link Provider} that caches the value from the given delegate provider. */
  public static Provider wrapIfNeeded(Provider provider) {
    if (provider == null) {
      throw new NullPointerException();
    }
    // Avoids wrapping a caching provider a second time.
    return provider instanceof DoubleCheckProvider
            ? provider
            : new DoubleCheckProvider(provider);
  }

  @Override
  public final Object get() {
    // Once a value is set, this volatile read returns it without taking the lock.
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          Provider provider = delegate;
          result = provider.get();
          // The delegate may have re-entered get() on this thread and stored a value already. That
          // is accepted only when it is the same object.
          Object currentInstance = instance;

          if (currentInstance != UNINITIALIZED && currentInstance != result) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning "
                            + "different results: "
                            + currentInstance
                            + " & "
                            + result
                            + ". This is likely due to a "
                            + "circular dependency.");
          }

          // If the delegate throws, this line is never reached, so the next get() retries.
          instance = result;

          // Null out the reference to the provider. We are never going to need it again, so we
          // can make it eligible for GC.
          delegate = null;
        }
      }
    }
    return result;
  }

}
