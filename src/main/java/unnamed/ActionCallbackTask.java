/*
 * A PooledBuffer whose release passes the task itself to the callback given at construction,
 * through onTaskComplete.
 */
package unnamed;

final class ActionCallbackTask extends PooledBuffer {
    private final OutputBuffer.Callback callback;

    public ActionCallbackTask(OutputBuffer.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void release() {
        this.callback.onTaskComplete(this);
    }
}
