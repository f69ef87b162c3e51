package unnamed;

import bolts.Task;

import io.reactivex.Single;

/**
 * A Bolts task as a Single (TaskRx).
 */
public final class TaskSingles {

    private TaskSingles() {
    }

    public static <T> Single<T> toSingle(Task<T> task) {
        return TaskRx.toSingle(task);
    }
}
