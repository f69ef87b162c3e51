/*
 * Declares one method that turns a TimestampedEntry into a Play services Task.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public interface TaskProvider {
    Task buildTask(TimestampedEntry timestampedEntry);
}
