/*
 * Each create() call returns a new ServiceLogger tagged "IntegrityService".
 */
package unnamed;

public final class IntegrityServiceSupplier implements Supplier2 {
  @Override
  public final Object create() {
    return new ServiceLogger("IntegrityService");
  }
}
