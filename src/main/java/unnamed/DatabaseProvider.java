/*
 * Supplies writable and readable SQLite database handles to code that needs database access.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseProvider {

    SQLiteDatabase getWritableDatabase();
    SQLiteDatabase getReadableDatabase();

}
