package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Exposes a Task.
 */
public interface TaskSource {
  /**
   * Returns the Task whose completion callers observe.
   */
  Task getTask();
}
