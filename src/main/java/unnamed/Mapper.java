/*
 * Single-method transform from one object to another.
 */
package unnamed;

public interface Mapper {
    Object apply(Object variable);
}
