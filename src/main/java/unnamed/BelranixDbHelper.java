/*
 * Creates and upgrades the SQLite database file "belranix.db" that holds one table of
 * per-conversation favorites-prompt counters and timestamps. Android's SQLiteOpenHelper calls
 * onCreate on the first open and onUpgrade when the stored schema version is older than 5.
 */
package unnamed;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BelranixDbHelper extends SQLiteOpenHelper {
    public BelranixDbHelper(Context context) {
        // Raising this version number triggers onUpgrade on existing installs.
        super(context, "belranix.db", null, 5);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        try {
            database.execSQL("create table add_tofavorites_prompts (COLUMN_CURRENT_USER_ID integer not null, COLUMN_OTHER_USER_ID integer not null, MESSAGES_SENT_FOR_DAY_COUNT integer not null, MESSAGES_RECEIVED_FOR_DAY_COUNT integer not null, FIRST_MESSAGE_FOR_DAY_TIMESTAMP integer not null, LAST_PROMPT_TIMESTAMP integer not null, PROMPTS_TOTAL_FOR_CONVERSATION integer not null);");
        } catch (SQLException e) {
            // A failed CREATE is only logged, so the database can open without the table.
            BelranixLog2.logException("belranix_fav_prompt_db", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Upgrading drops the table and every row in it, then rebuilds it empty; no data is
        // migrated between versions.
        database.execSQL("DROP TABLE IF EXISTS add_tofavorites_prompts");
        this.onCreate(database);
    }
}
