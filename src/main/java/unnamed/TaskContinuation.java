/*
 * Continuation that passes a finished task and the stored emitter to TaskResults.handleResult and
 * returns that call's result. Instances are built only through create.
 */
package unnamed;

import bolts.Task;

final class TaskContinuation implements ResultContinuation {
    private final SingleEmitter2 source;

    private TaskContinuation(SingleEmitter2 source2) {
        this.source = source2;
    }

    public static ResultContinuation create(SingleEmitter2 source2) {
        return new TaskContinuation(source2);
    }

    @Override
    public Object then(Task result) {
        return TaskResults.handleResult(this.source, result);
    }
}
