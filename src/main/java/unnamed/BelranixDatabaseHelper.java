/*
 * Stores chat users and messages in a local SQLite database with one table for users and one for
 * messages, where each user row points at its latest message by ID. saveUser and saveMessage turn
 * model objects into ContentValues and use replace, so a repeated primary key overwrites the row;
 * saveMessage also moves the matching user's last-message pointer forward. Reads build SQL with
 * qualifyColumns, run it, and map cursor columns back into HashMaps by position, so the column
 * arrays and the read methods must stay in the same order. saveUser, saveMessage, clearDatabase
 * and the delete methods set mStateVersion to FORCE_DIRTY.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belranix.android.connector.Message;
import com.belranix.android.connector.User;
import com.belranix.android.utils.caches.BaseMessagesCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class BelranixDatabaseHelper extends SQLiteOpenHelper {
    private static final String BELRANIX_USERS_TABLE = "belranixUsersTable";
    private static final String BELRANIX_MESSAGES_TABLE = "belranixMessagesTable";

    private static final String DATABASE_NAME = "belranixDatabase";
    /**
     * Any change to this number makes SQLiteOpenHelper call onUpgrade or onDowngrade, and both
     * drop and recreate the tables, so all stored rows are lost.
     */
    private static final int DATABASE_VERSION = 19;
    
    private static final String USER_ID = "userId";
    private static final String USER_LAST_MESSAGE_ID = "userLastMessageId";
    private static final String LAST_MESSAGE_TIMESTAMP = "lastMessageTimestamp";
    /**
     * Order matters: readUserRow reads columns 0 to 4 by position in exactly this order, and
     * readUser expects the joined message columns to start at index USER_COLUMNS.length, which is
     * 5.
     */
    public static final String[] USER_COLUMNS = { USER_ID, USER_LAST_MESSAGE_ID, LAST_MESSAGE_TIMESTAMP, "userName", "picUrl"};
    
    private static final String MESSAGE_ID = "messageID";
    private static final String MESSAGE_TIMESTAMP = "timestamp";    
    private static final String MESSAGE_FROM_USER_ID = "fromUserID";
    private static final String MESSAGE_TO_USER_ID = "toUserID";
    private static final String MESSAGE_TYPE = "type";
    private static final String MESSAGE_TEXT = "message";
    private static final String MESSAGE_ADDED_FROM_FILTER = "addedFrom";
    private static final String IS_CHAT_REQUEST_STR = "chatRequest";
    private static final String PICURL = "pictureUrl";
    private static final String GIFT_URL = "giftUrl";
    private static final String CHAT_ID = "chatId";
    private static final String MESSAGE_ORDERED = "messageOrdered";
    private static final String MEDIA_SOURCE = "mediaSource";
    private static final String MEDIA_WIDTH = "mediaWidth";
    private static final String MEDIA_HEIGHT = "mediaHeight";
    private static final String MEDIA_FILE_SIZE = "mediaFileSize";
    
    /**
     * readMessage reads these fifteen columns by offset in this order, messageID at offset 0
     * through mediaFileSize at 14; chatId is stored but not in this list, so it never appears in a
     * read Message.
     */
    public static final String[] MESSAGE_COLUMNS = { MESSAGE_ID, MESSAGE_TIMESTAMP, MESSAGE_FROM_USER_ID, MESSAGE_TO_USER_ID, MESSAGE_TYPE, MESSAGE_TEXT, MESSAGE_ADDED_FROM_FILTER, IS_CHAT_REQUEST_STR, PICURL, GIFT_URL, MESSAGE_ORDERED, MEDIA_SOURCE, MEDIA_WIDTH, MEDIA_HEIGHT, MEDIA_FILE_SIZE };
    
    private int mStateVersion = -1; // reset to -1 whenever the stored content changes
    private final int FORCE_DIRTY = -1; 
    
    public BelranixDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }   
       
    @Override
    public void onCreate(SQLiteDatabase db) {
        // messageID is the primary key, so saving a message with an existing ID replaces the old
        // row; chatId holds the other participant's user ID from getOtherUserId and is indexed for
        // getChatMessages and deleteChat.
        String CREATE_MESSAGES_TABLE = "CREATE TABLE " + BELRANIX_MESSAGES_TABLE + "(" +
            MESSAGE_ID + " INTEGER NOT NULL," +
            MESSAGE_TIMESTAMP + " INTEGER," +
            MESSAGE_FROM_USER_ID + " INTEGER NOT NULL," +
            MESSAGE_TO_USER_ID + " INTEGER NOT NULL," +
            CHAT_ID + " INTEGER NOT NULL, " +
            MESSAGE_TYPE + " TEXT," +
            MESSAGE_TEXT + " TEXT," +
            MESSAGE_ADDED_FROM_FILTER + " INTEGER," +
            IS_CHAT_REQUEST_STR + " INTEGER DEFAULT 0, " +
            PICURL + " TEXT, " +
            GIFT_URL + " TEXT, " +
            MESSAGE_ORDERED + " INTEGER DEFAULT 0, " +
            MEDIA_SOURCE + " TEXT, " + 
            MEDIA_WIDTH + " INTEGER DEFAULT 0, " + 
            MEDIA_HEIGHT + " INTEGER DEFAULT 0, " + 
            MEDIA_FILE_SIZE + " INTEGER DEFAULT 0, " + 
            "PRIMARY KEY (" + MESSAGE_ID + "))";
        db.execSQL(CREATE_MESSAGES_TABLE);
        
        String CREATE_MESSAGES_INDEX_CHATID = "CREATE INDEX messages_chat_id_index on " + BELRANIX_MESSAGES_TABLE + " (" + CHAT_ID + ")";
        db.execSQL(CREATE_MESSAGES_INDEX_CHATID);
        
        String CREATE_MESSAGES_INDEX_TIMESTAMP = "CREATE INDEX messages_timestamp_index on " + BELRANIX_MESSAGES_TABLE + " (" + MESSAGE_TIMESTAMP + ")";
        db.execSQL(CREATE_MESSAGES_INDEX_TIMESTAMP);
         
        // lastMessageTimestamp defaults to 0, so a user saved without a last message still passes
        // saveMessage's "less than" test; userLastMessageId stays NULL in that case, which
        // readUserRow turns into -1.
        String CREATE_USERS_TABLE = "CREATE TABLE " + BELRANIX_USERS_TABLE + "(" +
                USER_ID + " INTEGER NOT NULL," +
                "userName STRING," +
                "picUrl STRING," +
                USER_LAST_MESSAGE_ID + " INTEGER," +
                LAST_MESSAGE_TIMESTAMP + " INTEGER DEFAULT 0," +
                "PRIMARY KEY (" + USER_ID + "))";
        db.execSQL(CREATE_USERS_TABLE);
        
        String CREATE_USERS_INDEX_TIMESTAMP = "CREATE INDEX users_timestamp_index on " + BELRANIX_USERS_TABLE + " (" + LAST_MESSAGE_TIMESTAMP + ")";
        db.execSQL(CREATE_USERS_INDEX_TIMESTAMP);
        
        mStateVersion = FORCE_DIRTY;        
    }
    
    @Override
    public void onDowngrade(SQLiteDatabase dropAllAndCreate, int oldVersion, int newVersion) {
                
        if(dropAllAndCreate != null) {
            dropAllAndCreate.execSQL("DROP TABLE IF EXISTS " + BELRANIX_MESSAGES_TABLE); 
            dropAllAndCreate.execSQL("DROP TABLE IF EXISTS " + BELRANIX_USERS_TABLE);      
            onCreate(dropAllAndCreate);
        }
        
    }

    @Override
    public void onUpgrade(SQLiteDatabase upgradeDb, int oldVersion, int newVersion) {
                
        // Data is not migrated: both tables are dropped and rebuilt with the current schema.
        if(upgradeDb != null) {
            upgradeDb.execSQL("DROP TABLE IF EXISTS " + BELRANIX_MESSAGES_TABLE); 
            upgradeDb.execSQL("DROP TABLE IF EXISTS " + BELRANIX_USERS_TABLE);      
            onCreate(upgradeDb);
        }
    }
    
    /**
     * Closes the helper first so the open connection releases the file before deleteDatabase
     * removes it; the next database request creates a fresh file and runs onCreate.
     */
    public void clearDatabase(Context context){        
        close();
        context.deleteDatabase(DATABASE_NAME);
        mStateVersion = FORCE_DIRTY;    
    }

    /**
     * Returns null instead of throwing when opening fails with SQLException, which is why every
     * caller here checks db for null and does nothing in that case.
     */
    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase dlc = null;
        try{
            dlc = super.getWritableDatabase();
        } catch (SQLException e) {}
        return dlc;
    }
    
    /**
     * Same contract as getWritableDatabase: null when opening fails with SQLException.
     */
    @Override
    public SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase dlc = null;
        try{
            dlc = super.getReadableDatabase();
        } catch (SQLException e) {}
        return dlc;
    }
    
    //this is a deep query, we return a user but add to it the last message
    public User getUser(long userId){           
        SQLiteDatabase db = getReadableDatabase();
        if (db != null){
            // The LEFT JOIN keeps users whose last-message ID is NULL or matches no message; those
            // rows carry NULL message columns, so readMessage returns null and no last message is
            // attached. The unqualified userId is unambiguous because only the users table has
            // that column.
            String querystr = "SELECT " + qualifyColumns("U", USER_COLUMNS) + ", " +
                                            qualifyColumns("M", MESSAGE_COLUMNS) +
                              " FROM " + BELRANIX_USERS_TABLE + " U " + 
                              " LEFT JOIN " + BELRANIX_MESSAGES_TABLE + " M ON M." + MESSAGE_ID + " = U." + USER_LAST_MESSAGE_ID +
                              " WHERE " + USER_ID + " = " + userId;
            Cursor cursor = db.rawQuery(querystr, null);
            
            // No matching user gives null; the cursor is closed on both paths, the second through
            // finally.
            if(cursor != null && !cursor.moveToFirst()) {
                cursor.close();
                return null;
            }
            try {
                return readUser(cursor);
            } finally {
                cursor.close();
            }
        }
        return null;           
    }
    
    /**
     * Expects a SELECT whose result starts with the MESSAGE_COLUMNS, since rows are read from
     * offset 0. A null or empty query, or a failed open, gives an empty set. Results go into a
     * TreeSet, so their order and which duplicates are dropped follow Message's comparison, not
     * the SQL order.
     */
    public TreeSet queryMessages(String query) {
        if(query == null || query.length() <= 0) 
            return new TreeSet();
        
        TreeSet usersValues = new TreeSet();
        SQLiteDatabase db = getReadableDatabase();
        if (db != null){
            Cursor cursor = db.rawQuery(query, null);
            
            if (cursor.moveToFirst()) { //means we have results
                do {
                    usersValues.add(new Message(readMessage(cursor, 0)));
                } while (cursor.moveToNext());
            } //if no results, list will return as empty still...
            
            cursor.close();
            return usersValues;
        }
        
        return usersValues;
    }
    
    /**
     * Matches the chatId stored at save time, which is the other participant's user ID.
     */
    public TreeSet getChatMessages(long chatId){
        String query = "SELECT " + qualifyColumns("M", MESSAGE_COLUMNS) +
                        " FROM " + BELRANIX_MESSAGES_TABLE + " M" +
                        " WHERE " + CHAT_ID + "=" + chatId;
        return queryMessages(query);
    }
    
    /**
     * Pages backwards through messages sent to or received from userId. With offset 0 or less it
     * takes count matching rows with no ORDER BY; otherwise it keeps only IDs below offset,
     * highest first. Example: offset 500 and count 20 return up to 20 messages with IDs 499 and
     * down, then re-sorted by the TreeSet.
     */
    public TreeSet getMessagePage(long userId, long offset, int count){
        String where = "( " + MESSAGE_FROM_USER_ID + "=" + userId + " OR " + MESSAGE_TO_USER_ID + "=" + userId + " )";
        String query;
        String limit = " LIMIT " + count;
        String q_cols = qualifyColumns("M", MESSAGE_COLUMNS);

        if(offset <= 0){
            query = "SELECT " + q_cols +
                    " FROM " + BELRANIX_MESSAGES_TABLE + " M" +
                    " WHERE " + where +
                    limit;
        }
        else{
            query = "SELECT " + q_cols +
                    " FROM " + BELRANIX_MESSAGES_TABLE + " M" +
                    " WHERE " + where + " AND ( " + MESSAGE_ID + " < " + offset + " )" + 
                    "ORDER BY messageID DESC " + limit;
        }
        
        return queryMessages(query);        
    }
    
    /**
     * Reads by position, relying on USER_COLUMNS order; a NULL last-message ID or timestamp is
     * stored as -1 instead of being left out of the map.
     */
    private HashMap readUserRow(Cursor cursor){
        HashMap userValues = new HashMap();
        String user_id = cursor.getString(0);
        userValues.put(USER_ID, Long.parseLong(user_id));
        String nulTest = cursor.getString(1);
        long lastMessageId = (nulTest != null) ? Long.parseLong(nulTest) : -1;
        userValues.put(USER_LAST_MESSAGE_ID, lastMessageId);
        nulTest = cursor.getString(2);
        long lastMessageTimestamp = (nulTest != null) ? Long.parseLong(nulTest) : -1;
        userValues.put(LAST_MESSAGE_TIMESTAMP, lastMessageTimestamp);        
        userValues.put("userName",cursor.getString(3));
        userValues.put("picUrl",cursor.getString(4));
        return userValues;
    }
    /**
     * Builds the user from columns 0 to 4, then reads the joined message from index 5; when the
     * join found no message the user is returned without one.
     */
    private User readUser(Cursor cursor) {        
        HashMap userValues = readUserRow(cursor);
        User tempUser = new User(userValues);
        //look for joined message
        HashMap readMessage = readMessage(cursor, USER_COLUMNS.length);
        if(readMessage != null){
            Message lastMessage = new Message(readMessage);
            tempUser.setLastMessage(lastMessage);
        }
        return tempUser;
    }
    
    /**
     * Reads the message columns that start at the given column offset into a Map
     * @param cursor result of database select
     * @param offset index of the first message column
     * @return HashMap of key value pairs for the message, or null if the row has no message
    */    
    private HashMap readMessage(Cursor cursor, int offset) {
        HashMap userValues = new HashMap();

        // A NULL ID means the join matched no message, so null is returned before any parsing.
        String messageID = cursor.getString(offset + 0);       
        if (messageID == null) return null;        
        userValues.put(MESSAGE_ID, Long.parseLong(messageID));
        // parseLong and parseInt throw NumberFormatException on NULL, so these columns must hold
        // numbers; chatRequest, messageOrdered and the media sizes get DEFAULT 0 when a save omits
        // them.
        userValues.put(MESSAGE_TIMESTAMP, Long.parseLong(cursor.getString(offset + 1)));
        userValues.put(MESSAGE_FROM_USER_ID, Long.parseLong(cursor.getString(offset + 2)));
        userValues.put(MESSAGE_TO_USER_ID, Long.parseLong(cursor.getString(offset + 3)));
        userValues.put(MESSAGE_TYPE, cursor.getString(offset + 4));
        userValues.put(MESSAGE_TEXT, cursor.getString(offset + 5));
        userValues.put(MESSAGE_ADDED_FROM_FILTER, Integer.parseInt(cursor.getString(offset + 6)));
        // Only a stored 1 becomes true; every other number reads as false.
        userValues.put("chatRequest", Integer.parseInt(cursor.getString(offset + 7)) == 1);                        
        userValues.put("pictureUrl", cursor.getString(offset + 8));
        userValues.put("giftUrl", cursor.getString(offset + 9));
        userValues.put("messageOrdered", Integer.parseInt(cursor.getString(offset + 10)) == 1);
        userValues.put(MEDIA_SOURCE, cursor.getString(offset + 11));
        userValues.put(MEDIA_WIDTH, Integer.parseInt(cursor.getString(offset + 12)));
        userValues.put(MEDIA_HEIGHT, Integer.parseInt(cursor.getString(offset + 13)));
        userValues.put(MEDIA_FILE_SIZE, Integer.parseInt(cursor.getString(offset + 14)));
        
        return userValues;
    }
    
    /**
     * Returns every user joined to its last message in the order SQLite yields them; a failed open
     * gives an empty list.
     */
    public List getAllUsers(){
        String select_users = "SELECT " + qualifyColumns("U", USER_COLUMNS) + ", " + qualifyColumns("M", MESSAGE_COLUMNS) +
                              " FROM " + BELRANIX_USERS_TABLE + " U " + 
                              " LEFT JOIN " + BELRANIX_MESSAGES_TABLE + " M ON M." + MESSAGE_ID + " = U." + USER_LAST_MESSAGE_ID;
        List usersValues = new ArrayList();    
        SQLiteDatabase db = getReadableDatabase();

        if (db != null){            
            Cursor cursor = db.rawQuery(select_users, null);
            
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {                    
                    User tempUser = readUser(cursor);
                    usersValues.add(tempUser);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }     
        return usersValues;
    }
    
    /**
     * replace removes any existing row with this userId and inserts a new one, so a User without a
     * last message ends up with a NULL last-message ID and timestamp 0 even if the old row had a
     * pointer.
     */
    public void saveUser(User u){
        if (u == null) return;
        SQLiteDatabase db = getWritableDatabase();

        if (db != null){
            ContentValues values = userToValues(u);        
            db.replace(BELRANIX_USERS_TABLE, null, values);  
            mStateVersion = FORCE_DIRTY;
        }
    }
    
    public ContentValues userToValues(User u){
        ContentValues tempUserValues = new ContentValues();
        tempUserValues.put(USER_ID, u.getId());
        tempUserValues.put("userName", u.getFirstName());
        tempUserValues.put("picUrl", u.getPictureUrl());    
        if(u.getLastMessage() != null){
            tempUserValues.put(USER_LAST_MESSAGE_ID, u.getLastMessage().getMessageId());
            tempUserValues.put(LAST_MESSAGE_TIMESTAMP, u.getLastMessage().getTimestamp());
        }
        return tempUserValues;
    }
    
    public void saveMessage(Message message){
        if (message == null) return;
        SQLiteDatabase db = getWritableDatabase();
        if (db != null){
            // The ordered flag is written only for messages that are the last message or already
            // ordered; for others the column is omitted and, since replace inserts a fresh row,
            // falls back to DEFAULT 0.
            boolean ordered = (message.isLastMessage() || message.isOrdered());
            long chatId = getOtherUserId(message);
            ContentValues messageValues = messageToValues(message, ordered, chatId);            
            db.replace(BELRANIX_MESSAGES_TABLE, null, messageValues);
            //only touches an existing user row whose last message is older than this one
            String where = USER_ID + " = " + chatId + " AND " + LAST_MESSAGE_TIMESTAMP + " < " + message.getTimestamp();
            ContentValues values = new ContentValues();
            values.put(USER_LAST_MESSAGE_ID, message.getMessageId());
            values.put(LAST_MESSAGE_TIMESTAMP, message.getTimestamp());
            // The pointer only moves forward: with a stored timestamp of 1000, a message stamped
            // 900 leaves the row alone and one stamped 1200 repoints it. No user row is created
            // here when none exists.
            db.update(BELRANIX_USERS_TABLE, values, where, null);   
            mStateVersion = FORCE_DIRTY;
        }        
    }
    
    /**
     * Booleans are written as the strings "1" and "0", which readMessage parses back with
     * Integer.parseInt; getMessageType() must be non-null because toString is called on it.
     */
    public ContentValues messageToValues(Message message, boolean ordered, long chatId){
        ContentValues messageValues = new ContentValues();
        messageValues.put(MESSAGE_ID, message.getMessageId());
        messageValues.put(MESSAGE_TIMESTAMP, message.getTimestamp());
        messageValues.put(MESSAGE_FROM_USER_ID, message.getFromUserId());
        messageValues.put(MESSAGE_TO_USER_ID, message.getToUserId());
        messageValues.put(MESSAGE_TYPE, message.getMessageType().toString());
        messageValues.put(MESSAGE_TEXT, message.getMessage());
        messageValues.put(MESSAGE_ADDED_FROM_FILTER, message.getMessageAddedFrom());
        messageValues.put(IS_CHAT_REQUEST_STR, message.isChatRequest() ? "1" : "0");
        messageValues.put(PICURL, message.getPictureUrl());      
        messageValues.put(GIFT_URL, message.getGiftId()); 
        messageValues.put(CHAT_ID, chatId);
        if(ordered){
            Logger2.debug("skoutcache", "adding message " + message.getMessage() + " isOrdered: " + message.isOrdered());
            messageValues.put(MESSAGE_ORDERED, message.isOrdered() ? "1" : "0");
        }
        messageValues.put(MEDIA_SOURCE, message.mediaSource);
        messageValues.put(MEDIA_WIDTH, message.mediaWidth);
        messageValues.put(MEDIA_HEIGHT, message.mediaHeight);
        messageValues.put(MEDIA_FILE_SIZE, message.mediaFileSize);
        return messageValues;
    }
    
    //Returns a set of the messages that have no server id yet (messageID <= 0)
    public TreeSet getUnsentMessages(){
        String where = "messageID <= 0 ";
        String select_msgs = "SELECT " + qualifyColumns("M", MESSAGE_COLUMNS) +
                        " FROM " + BELRANIX_MESSAGES_TABLE + " M" +                        
                        " WHERE " + where;
        
        // Each unsent message is wrapped as a PendingMessage for its recipient, the toUserId, and
        // collected into a new TreeSet.
        TreeSet msg_unorderedMins = queryMessages(select_msgs);
        TreeSet msgs = new TreeSet();
        Iterator it = msg_unorderedMins.iterator();
        while(it.hasNext()) {            
            Message temp = (Message)it.next();
            BaseMessagesCache.PendingMessage msg = new BaseMessagesCache.PendingMessage(temp, temp.getToUserId());
            msgs.add(msg);
        }
        return msgs;
    } 
    
    /**
     * Sets only the ordered flag of one message; an ID with no row updates nothing.
     */
    public void markMessageOrdered(long messageId){
        SQLiteDatabase db = getWritableDatabase();
        if (db != null){
            String where = MESSAGE_ID + " = " + messageId;
            ContentValues values = new ContentValues();
            values.put(MESSAGE_ORDERED, "1");
            db.update(BELRANIX_MESSAGES_TABLE, values, where, null);
        }
    }
    
    /*
     * @param message - message to delete based on ID, fromUserID and toUserID
     */
    public void deleteMessage(Message message){
        if(message == null)
            return;
        SQLiteDatabase db = getWritableDatabase();
        if (db != null){
            // A row is removed only when ID, sender and recipient all match, passed as bound
            // arguments.
            db.delete(BELRANIX_MESSAGES_TABLE, MESSAGE_ID + " = ? AND " + MESSAGE_FROM_USER_ID + " = ? AND " + MESSAGE_TO_USER_ID + " = ?", 
                new String[] { String.valueOf(message.getMessageId()), String.valueOf(message.getFromUserId()), String.valueOf(message.getToUserId()) });
            mStateVersion = FORCE_DIRTY;
        }
    }
    
    /**
     * Removes every message in the chat, then the user row with the same ID, since chatId is the
     * other participant's user ID.
     */
    public void deleteChat(long chatId){
        SQLiteDatabase db = getWritableDatabase();
        if (db != null){
            db.delete(BELRANIX_MESSAGES_TABLE, CHAT_ID + " = ?", new String[] { String.valueOf(chatId) });
            mStateVersion = FORCE_DIRTY;
            db.delete(BELRANIX_USERS_TABLE, USER_ID + " = ? ", new String[] { String.valueOf(chatId) });
        }
    }
    
    /**
     * Example: with current user 7, a message from 7 to 12 and one from 12 to 7 both give 12.
     * While the current user ID is 0, every message gets chatId 0.
     */
    private long getOtherUserId(Message message){
        if (CurrentUserHolder.getUserId() != 0)          
            return (message.getFromUserId() == CurrentUserHolder.getUserId()) ? message.getToUserId() : message.getFromUserId();
        else return 0;
    }
    
    /*
     * @return the column definitions with a table alias: <table alias>.columnName
     */
    private String qualifyColumns(String tableAlias, String[] fields){
        StringBuilder qualifiedFields = new StringBuilder();
        for(String field : fields){
            qualifiedFields.append(tableAlias).append(".").append(field);
            qualifiedFields.append(",");
        }
        qualifiedFields.deleteCharAt(qualifiedFields.length()-1);
        return qualifiedFields.toString();
    }
}
