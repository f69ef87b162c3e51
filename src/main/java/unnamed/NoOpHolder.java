/*
 * Holds one shared NoOpSink as a static Sink2 constant.
 */
package unnamed;

public abstract class NoOpHolder {

    public static final Sink2 noOpSink = new NoOpSink();

    NoOpHolder() {
    }
}
