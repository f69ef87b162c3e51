/*
 * Runnable that removes the stored string from the target AsyncLogger's delegate whenever it is
 * run.
 */
package unnamed;

public final class StringTaskRunnable implements Runnable {

    public final AsyncLogger target;

    public final String value;

    public StringTaskRunnable(AsyncLogger target, String string) {
        this.target = target;
        this.value = string;
    }

    @Override
    public final void run() {
        this.target.delegate.remove(this.value);
    }
}
