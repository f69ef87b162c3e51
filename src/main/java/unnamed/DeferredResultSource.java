/*
 * Producer side of one DeferredResult: getTask exposes the task, and the owner completes it by
 * cancelling, failing or succeeding. The try methods report whether completion took effect, while
 * the plain ones throw instead.
 */
package unnamed;

public class DeferredResultSource<T> {

    private final DeferredResult<T> source = new DeferredResult<T>();

    public DeferredResult<T> getTask() {
        return source;
    }

    public void cancel() {
        // Throws IllegalStateException whenever the task's trySetCancelled returns false.
        if (!trySetCancelled()) {
            throw new IllegalStateException("Cannot cancel a completed task.");
        }
    }

    public void setException(Exception e) {
        if (!trySetException(e)) {
            throw new IllegalStateException("Cannot set the error on a completed task.");
        }
    }

    public void setResult(T result) {
        if (!trySetResult(result)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
    }

    public boolean trySetCancelled() {
        return source.trySetCancelled();
    }

    public boolean trySetException(Exception e) {
        return source.trySetError(e);
    }

    public boolean trySetResult(T result) {
        return source.trySetResult(result);
    }
}
