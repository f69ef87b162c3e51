/*
 * Holds noOp, a static method with an empty body; calling it has no effect.
 */
package unnamed;

public abstract class StaticHelpers {

    public static void noOp(){

    }
}
