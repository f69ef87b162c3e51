/*
 * Declares a single query returning a Cursor for a file Uri.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

interface UriCursorQuery {
    Cursor query(Uri fileUri);
}
