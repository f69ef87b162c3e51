/*
 * A single test over an untyped input, where apply returns whether the input matches.
 */
package unnamed;

public interface Predicate2 {

    boolean apply(Object input);

}
