/*
 * Empty interface paired with an empty abstract class that implements it.
 */
package unnamed;

public interface Contract {
    abstract class BaseContract implements Contract {
    }
}
