/*
 * Registers listeners; Listener declares no methods, serving only as a marker type.
 */
package unnamed;

public interface Registrar {
  interface Listener {}

  void register(Listener listener);
}
