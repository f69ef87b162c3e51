/*
 * Helpers that run writes on a Room database inside an explicit transaction. The transaction is
 * marked successful only after the work finishes without throwing, and endTransaction runs in
 * finally, so an exception rolls the work back.
 */
package sns.data.db.common

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers

fun RoomDatabase.insertOrUpdate(
    tableName: String,
    contentValues: ContentValues,
    where: String? = null,
    whereArgs: Array<String>? = null) {
    this.beginTransaction()
    try {
        val sqliteDatabase = openHelper.writableDatabase
        // insert returns the new row id or -1 on conflict, so any value of zero or less falls
        // through to an update limited by where/whereArgs, and a null where updates every row.
        if (sqliteDatabase.insert(tableName, SQLiteDatabase.CONFLICT_IGNORE, contentValues) <= 0) {
            sqliteDatabase.update(tableName, SQLiteDatabase.CONFLICT_IGNORE, contentValues, where, whereArgs)
        }
        this.setTransactionSuccessful()
    } finally {
        this.endTransaction()
    }
}

/**
 * Reads the current time in milliseconds from the RxJava computation scheduler, so replacing that
 * scheduler also changes the clock.
 */
fun now(): Long = Schedulers.computation().now(TimeUnit.MILLISECONDS)

inline fun <T> RoomDatabase.transaction(body: (db: SupportSQLiteDatabase) -> T): T {
    this.beginTransaction()
    try {
        // body receives the writable database; its value is returned only after the transaction is
        // marked successful.
        val result = body(openHelper.writableDatabase)
        setTransactionSuccessful()
        return result
    } finally {
        this.endTransaction()
    }
}
