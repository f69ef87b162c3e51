package unnamed;

/**
 * A provider as the map and lazy helpers of the generated code take it.
 */
public interface MapKeyValue<T> extends javax.inject.Provider<T> {
}
