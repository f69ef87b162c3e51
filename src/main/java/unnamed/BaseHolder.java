/*
 * Empty abstract class holding an empty nested static abstract class.
 */
package unnamed;

public abstract class BaseHolder {
  public abstract static class ConcreteHolder {
  }
}
