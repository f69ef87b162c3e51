package unnamed;

import bolts.Task;

import io.reactivex.Maybe;

/**
 * A Bolts task as a Maybe (TaskRx).
 */
public final class TaskMaybe {

    private TaskMaybe() {
    }

    public static <T> Maybe<T> toMaybe(Task<T> task) {
        return TaskRx.toMaybe(task);
    }
}
