/*
 * Generic Room DAO base that builds an upsert on top of conflict-ignoring inserts. An IGNORE
 * insert that hits an existing key returns row id -1, and only those objects are then passed to
 * update, which matches rows by primary key. Room supplies the four abstract methods in concrete
 * subclasses.
 */
package sns.data.db.common

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Transaction
import androidx.room.Update

abstract class BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(obj: T): Long
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(obj: List<T>): List<Long>
    @Update
    abstract fun update(obj: T)
    @Update
    abstract fun update(obj: List<T>)

    @Transaction
    open fun insertOrUpdate(obj: T) = insertOrUpdateNoTransaction(obj)

    /**
     * Has no transaction of its own, so callers already inside one can reuse the same upsert step.
     */
    open fun insertOrUpdateNoTransaction(obj: T) {
        if (insert(obj) == -1L) {
            update(obj)
        }
    }

    @Transaction
    open fun insertOrUpdate(objList: List<T>) {
        // Trying to insert all objects. Insert will fail with -1 for objects that was not inserted
        val insertInfo = insert(objList)
        val objectsToUpdate = ArrayList<T>()
        // insert(list) returns one id per input in the same order, so index i maps back to
        // objList[i]; for example, ids [5, -1, 7] send only the second object to update.
        for (i in insertInfo.indices) {
            val id = insertInfo[i]
            if (id == -1L) {
                objectsToUpdate.add(objList[i])
            }
        }
        // Skips the update call entirely when every object was newly inserted.
        if (objectsToUpdate.isNotEmpty()) {
            update(objectsToUpdate)
        }
    }
}
