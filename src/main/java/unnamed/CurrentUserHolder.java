/*
 * Process-wide static holder for the signed-in User object and its numeric id. The User object is
 * loaded lazily from a serialized private file named "user", and an empty User is used if that
 * read fails. The id is read once from shared preferences, only while LoginPrefs reports an
 * authenticated session, and then stays cached. setUserId persists a changed id and forces the
 * User object's id to match the stored one.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.belranix.android.BaseConstants;
import com.belranix.android.connector.User;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

public class CurrentUserHolder {

    private static boolean userInitialized = false;

    private static User currentUser;

    private static long userId = 0;

    private static boolean userIdLoaded = false;

    /**
     * Sets an empty User rather than null, so a later getUser() does not read the file again.
     */
    public static void resetUser() {
        currentUser = new User();
        userInitialized = false;
    }

    public static User getUser() {
        if (currentUser == null) {

            // The file is read only while no user is held. A failed read returns null and leads to
            // an empty User.
            if ((currentUser = loadUserFromFile()) == null) {
                currentUser = new User();
            }
        }
        return currentUser;
    }

    /**
     * @return 0 if there is no user logged in
     */
    public static long getUserId() {
        // After the first call the cached value is returned even if the login state changes. Only
        // setUserId updates it after that.
        if(!userIdLoaded) {
            if(LoginPrefs.isAuthenticated()) {
                userId = loadUserIdFromPrefs();
            } else {
                userId = 0;
            }
            userIdLoaded = true;
        }
        return userId;
    }

    public static boolean isUserInitialized() {
        return userInitialized;
    }

    /**
     * Returns null when there is no context, or when the file cannot be opened, read or
     * deserialized; the stack trace is printed in that case. The object stream is closed first and
     * the file stream second, each in its own finally block.
     */
    private static User loadUserFromFile() {
        User u = null;
        if (AppContext.getContext() != null) {
            try {
                FileInputStream fis = AppContext.getContext().openFileInput("user");
                try {
                    ObjectInputStream is = new ObjectInputStream(fis);
                    try {
                        u = (User) is.readObject();
                    } finally {
                        is.close();
                    }
                } finally {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return u;
    }

    private static long loadUserIdFromPrefs() {
        SharedPreferences preferences = AppContext.getApplication().getApplicationContext().getSharedPreferences("USERIDPREFS", Context.MODE_PRIVATE);
        // Returns 0 when no id has been stored.
        long id = preferences.getLong("USERID", 0);
        if(BaseConstants.isDebugEnabled()) BelranixLog2.logVerbose("skoutuserid", "load uid: "+id);
        return id;
    }

    private static void saveUserIdToPrefs(long id) {
        if(BaseConstants.isDebugEnabled()) BelranixLog2.logVerbose("skoutuserid", "save uid: "+id);
        SharedPreferences preferences = AppContext.getApplication().getApplicationContext().getSharedPreferences("USERIDPREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("USERID", id);
        // commit() writes synchronously, so the id is on disk before setUserId continues.
        editor.commit();
    }

    public static void setUser(User currentUser) {
        CurrentUserHolder.currentUser = currentUser;
    }

    /**
     * sets the user id and saves to preferences
     */
    public static void setUserId(long id) {
        // An equal id skips the save and leaves userIdLoaded unchanged. Calling setUserId(0)
        // before any load therefore still lets getUserId read preferences later.
        if(id != userId) {
            userId = id;
            saveUserIdToPrefs(id);
            userIdLoaded = true;
        }

        // just in case getId was 0 but userId != 0
        final long userObjectId = getUser().getId();
        // If the object id is 0 and the stored id is 42, the object becomes 42. If the object id
        // is 7 and the stored id is 42, it is overwritten to 42 and debug builds show a toast. If
        // the object id is 7 and the stored id is 0, the object id is reset to 0. Matching ids are
        // left as they are.
        if(userObjectId == 0 && 0 != userId) {
            getUser().setId(userId);
        } else if(userObjectId != 0 && userObjectId != userId) {
            getUser().setId(userId);
            if(BaseConstants.isDebugEnabled()) {
                Toast.makeText(AppContext.getContext(), "WTF?! User id is different in the user object!", Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void setUserInitialized(boolean userInitialized) {
        CurrentUserHolder.userInitialized = userInitialized;
    }

}
