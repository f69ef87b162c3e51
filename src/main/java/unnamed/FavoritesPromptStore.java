/*
 * Keeps per-conversation prompt counters in the SQLite table add_tofavorites_prompts, with one row
 * for each pair of current user id and other user id. onEvent loads every row for the current user
 * into a caller-supplied map keyed by the other user's id. onEventWithExtras writes two
 * caller-supplied maps back, inserting rows before updating them. Both methods take the same
 * ReentrantLock, so calls through this object run one at a time. Each call opens a database from
 * dbHelper, closes it afterwards, and logs SQLException under the tag app_favs_db instead of
 * throwing it.
 */
package unnamed;

import com.belranix.android.base.BelranixApp;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stores and manipulates the Favorites prompts data
 */
class FavoritesPromptStore implements EventCallback {
	/**
	 * Projection order matters: onEvent and readPromptState read columns by index, so index 5 is
	 * COLUMN_OTHER_USER_ID and index 6 is PROMPTS_TOTAL_FOR_CONVERSATION.
	 */
	private String[] columns = {"COLUMN_CURRENT_USER_ID", "FIRST_MESSAGE_FOR_DAY_TIMESTAMP", "LAST_PROMPT_TIMESTAMP", "MESSAGES_RECEIVED_FOR_DAY_COUNT", "MESSAGES_SENT_FOR_DAY_COUNT", "COLUMN_OTHER_USER_ID", "PROMPTS_TOTAL_FOR_CONVERSATION"};
	private ReentrantLock lock;
	private BelranixDbHelper dbHelper;
	
	public FavoritesPromptStore() {
		super();
		lock = new ReentrantLock();
		dbHelper = new BelranixDbHelper(BelranixApp.getInstance());
	}
	
	@Override
	public void onEvent(long myId, Map promptsPerUser) {
		lock.lock();
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();		
			
			//get all the progress data we have
			Cursor cursor = db.query("add_tofavorites_prompts", columns, "COLUMN_CURRENT_USER_ID = ?", new String[] { String.valueOf(myId) }, null, null, null);
			// On an empty result isAfterLast is already true, so the loop is skipped and the map
			// is left unchanged.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				// Each id becomes a boxed Long key, and an existing map entry for the same id is
				// replaced.
				long otherUserId = cursor.getLong(5); //COLUMN_OTHER_USER_ID
				
				//read all the prompts info into a convenience object
				AddToFavoritesPrompts prompts = readPromptState(cursor);
				
				//update the map
				promptsPerUser.put(otherUserId, prompts);
				
				//move to the next row
				cursor.moveToNext();
			}
			
			//clean up
			cursor.close();
			db.close();
		}
		catch (SQLException e) {
			// A failure partway through the loop leaves the map holding only the rows read so far.
			AppLog.logError("app_favs_db", e.getMessage(), e);
		}
		
		lock.unlock();
	}

	@Override
	public void onEventWithExtras(long myId, Map updates, Map inserts) {
		lock.lock();
		try {
			// Inserts run before updates, so an id present in both maps ends up with the values
			// from updates.
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			
			//insert new rows first
			this.insertPromptRows(db, myId, inserts);
			
			//then update existing rows
			this.updatePromptRows(db, myId, updates);
			
			//clean up
			db.close();
		}
		catch (SQLException e) {
			AppLog.logError("app_favs_db", e.getMessage(), e);
		}
		
		lock.unlock();
	}
	
	/**
	 * Reads state from a cursor and return a AddToFavoritesPrompts object
	 */
	private AddToFavoritesPrompts readPromptState(Cursor cursor) {
		AddToFavoritesPrompts result = new AddToFavoritesPrompts();
		result.firstMessageForDayTimestamp = cursor.getLong(1); //FIRST_MESSAGE_FOR_DAY_TIMESTAMP
		result.lastPromptTimestamp = cursor.getLong(2); //LAST_PROMPT_TIMESTAMP
		// Counts are read as long and narrowed to int.
		result.messagesReceivedForDayCount = (int) cursor.getLong(3); //MESSAGES_RECEIVED_FOR_DAY_COUNT
		result.messagesSentForDayCount = (int) cursor.getLong(4); //MESSAGES_SENT_FOR_DAY_COUNT
		result.promptsTotalForConversation = (int) cursor.getLong(6); //PROMPTS_TOTAL_FOR_CONVERSATION
		
		return result;
	}
	
	/**
	 * Method for insert
	 */
	private void insertPromptRows(SQLiteDatabase db, long myId, Map inserts) {
		// The maps are raw: keys must be Long and values AddToFavoritesPrompts, or the casts below
		// throw ClassCastException.
		for (Map.Entry entry : (Set<Map.Entry>) inserts.entrySet()) {
			ContentValues values = new ContentValues();
			values.put("COLUMN_CURRENT_USER_ID", myId);
			values.put("FIRST_MESSAGE_FOR_DAY_TIMESTAMP", ((AddToFavoritesPrompts) entry.getValue()).firstMessageForDayTimestamp);
			values.put("LAST_PROMPT_TIMESTAMP", ((AddToFavoritesPrompts) entry.getValue()).lastPromptTimestamp);
			values.put("MESSAGES_RECEIVED_FOR_DAY_COUNT", ((AddToFavoritesPrompts) entry.getValue()).messagesReceivedForDayCount);
			values.put("MESSAGES_SENT_FOR_DAY_COUNT", ((AddToFavoritesPrompts) entry.getValue()).messagesSentForDayCount);
			values.put("COLUMN_OTHER_USER_ID", (Long) entry.getKey());
			values.put("PROMPTS_TOTAL_FOR_CONVERSATION", ((AddToFavoritesPrompts) entry.getValue()).promptsTotalForConversation);
			
			//insert into db
			db.insert("add_tofavorites_prompts", null, values);
		}
	}
	
	/**
	 * Method for update
	 */
	private void updatePromptRows(SQLiteDatabase db, long myId, Map updates) {
		// The update only changes rows that match both ids, so an entry with no stored row writes
		// nothing; only insertPromptRows creates rows.
		for (Map.Entry entry : (Set<Map.Entry>) updates.entrySet()) {
			ContentValues values = new ContentValues();
			values.put("COLUMN_CURRENT_USER_ID", myId);
			values.put("FIRST_MESSAGE_FOR_DAY_TIMESTAMP", ((AddToFavoritesPrompts) entry.getValue()).firstMessageForDayTimestamp);
			values.put("LAST_PROMPT_TIMESTAMP", ((AddToFavoritesPrompts) entry.getValue()).lastPromptTimestamp);
			values.put("MESSAGES_RECEIVED_FOR_DAY_COUNT", ((AddToFavoritesPrompts) entry.getValue()).messagesReceivedForDayCount);
			values.put("MESSAGES_SENT_FOR_DAY_COUNT", ((AddToFavoritesPrompts) entry.getValue()).messagesSentForDayCount);
			values.put("COLUMN_OTHER_USER_ID", (Long) entry.getKey());
			values.put("PROMPTS_TOTAL_FOR_CONVERSATION", ((AddToFavoritesPrompts) entry.getValue()).promptsTotalForConversation);
			
			//update into db
			db.update("add_tofavorites_prompts", values, "COLUMN_CURRENT_USER_ID = ?  AND COLUMN_OTHER_USER_ID = ?", new String[] { String.valueOf(myId), String.valueOf(entry.getKey()) });
		}
	}
}
