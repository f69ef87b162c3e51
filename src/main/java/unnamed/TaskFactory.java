/*
 * Creates ConsentCallback tasks from a string, a class and a Mapper, optionally inside a
 * TaskScope.
 */
package unnamed;

public interface TaskFactory {
    ConsentCallback newTask(String str, Class cls, Mapper worker);

    ConsentCallback newTaskWithScope(String str, Class cls, TaskScope scope, Mapper worker);
}
