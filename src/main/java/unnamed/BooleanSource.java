/*
 * Abstract on/off check, with a shared static slot that holds the current instance.
 */
package unnamed;

public abstract class BooleanSource {
    public static BooleanSource current;


    public abstract boolean isEnabled();

}
