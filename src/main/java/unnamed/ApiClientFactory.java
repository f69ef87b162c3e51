/*
 * Singleton creator that takes the SerialExecutor3 from the given container and wraps it in a new
 * ApiClient.
 */
package unnamed;

public final class ApiClientFactory implements ObjectCreator {
  public static final ApiClientFactory INSTANCE = new ApiClientFactory();

  private ApiClientFactory() {
  }

  @Override
  public final Object create(DependencyContainer container) {
    Object executor = container.get(SerialExecutor3.class);

    return new ApiClient((SerialExecutor3) executor);
  }
}
