/*
 * Builds one object, drawing its dependencies from the given container.
 */
package unnamed;

public interface ObjectCreator {
    Object create(DependencyContainer container);
}
