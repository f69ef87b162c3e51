/*
 * Checks the photo-management screen reached from the edit-profile screen's photo strip. Each test
 * starts a session for user 7, waits until that user's two pictures are loaded, then opens the
 * screen through the Me tab and waits for both photo tiles. The local server answers the picture
 * list and the profile read, and queues every image call in `deletes`. The first test deletes the
 * second photo and checks the server call. The second deletes it too, then long-presses and drops
 * the remaining photo and checks that it stays shown.
 */
package com.belranix.android.activities.editprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.android.services.UserService;
import com.belranix.android.utils.login.LoginManager;
import com.flurv.android.R;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LocalServer;
import testsupport.Navigate;
import unnamed.CurrentUserHolder;

/**
 * Managing one's photos (EditProfilePictures, as the edit-profile strip's "more" tile opens it, the edit
 * screen opened from the Me tab): the photos are
 * loaded from the server (users/{id}/images) and shown; a photo after the first, once its delete is
 * confirmed, leaves the screen and is deleted on the server (images/{id}/delete).
 */
@RunWith(AndroidStartRunner.class)
public class EditProfilePicturesTest {

    /**
     * Filled on the server's thread and read by the test thread, so it needs a thread-safe queue;
     * the test waits on it with a timed `poll`.
     */
    private final BlockingQueue<String> deletes = new LinkedBlockingQueue<>();

    // the photos have local addresses: showing them asks no outside server
    @Rule
    public final LocalServer server = new LocalServer(request -> {
        String path = request.getPath();
        // `startsWith` also matches the path when a query string follows it; both picture entries
        // point at local files.
        if (path.startsWith("/api/1/users/7/images")) {
            return new MockResponse().setBody("{\"elements\":["
                    + "{\"id\":11,\"image_url\":\"file:///img/11.jpg\",\"user_id\":7},"
                    + "{\"id\":12,\"image_url\":\"file:///img/12.jpg\",\"user_id\":7}]}");
        }
        // The exact or `?`-prefixed match keeps other `/api/1/me/...` paths from getting the
        // profile answer.
        if (path.startsWith("/api/1/me?") || path.equals("/api/1/me")) {
            return new MockResponse().setBody("{\"user\":{\"id\":7,\"first_name\":\"Ann\",\"pictures\":["
                    + "{\"id\":11,\"image_url\":\"file:///img/11.jpg\",\"user_id\":7},"
                    + "{\"id\":12,\"image_url\":\"file:///img/12.jpg\",\"user_id\":7}]}}");
        }
        // Each image call is recorded in arrival order; only the delete is expected here.
        if (path.startsWith("/api/1/images/")) {
            deletes.add(path);
            return new MockResponse().setBody("{\"status_code\":0}");
        }
        // Any other call gets a bare user object for the same id.
        return new MockResponse().setBody("{\"user\":{\"id\":7}}");
    });

    @Before
    public void startSession() {
        // The id must be set before the session starts, because the picture list is served only
        // for user 7.
        CurrentUserHolder.setUserId(7);
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
    }

    /**
     * Counts the children that hold a delete button, so only real photo tiles count and other
     * children are skipped; for example, two photo tiles plus one child without the button gives
     * 2.
     */
    private static int shown(ViewGroup pictures) {
        int count = 0;
        for (int i = 0; i < pictures.getChildCount(); i++) {
            count += pictures.getChildAt(i).findViewById(R.id.edit_profile_picture_delete) != null ? 1 : 0;
        }
        return count;
    }

    @Test
    public void photosLoadFromTheServerAndAConfirmedDeleteReachesIt() throws Exception {
        // as the user opens it: the Me tab's edit button, then the "more" tile after the edit screen's photos
        Await.until(() -> UserService.getCurrentUser().getProfilePictures().size() == 2);
        ProfileEditActivity edit = Navigate.meHeader(Navigate.meTab(), R.id.menu_profile_edit, ProfileEditActivity.class);
        EditProfilePictures screen = Navigate.pictureStripTile(edit, 4, EditProfilePictures.class);
        ViewGroup pictures = screen.findViewById(R.id.public_pictures);
        // Polls for up to 100 rounds of 100 ms, running the main looper each round so the loaded
        // tiles get bound; the loop stops as soon as two show.
        for (int i = 0; i < 100 && shown(pictures) < 2; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, shown(pictures));

        View second = null;
        // `n` counts only the children with a delete button, so `n++ == 1` matches the second such
        // button, which belongs to the photo with id 12.
        for (int i = 0, n = 0; i < pictures.getChildCount(); i++) {
            View delete = pictures.getChildAt(i).findViewById(R.id.edit_profile_picture_delete);
            if (delete != null && n++ == 1) second = delete;
        }
        second.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The delete happens only after the dialog's positive button, so the dialog must be taken
        // from `ShadowDialog` right after the click.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted work so the tile removal is visible before counting.
        ShadowLooper.idleMainLooper();

        assertEquals(1, shown(pictures));
        // Waits up to five seconds for the server thread; a null here means no image call was
        // made.
        String delete = deletes.poll(5, TimeUnit.SECONDS);
        assertNotNull(delete);
        // Drops any query string before comparing: a path containing `?` is cut at its first `?`,
        // and one without is compared whole.
        assertEquals("/api/1/images/12/delete", delete.substring(0, delete.indexOf('?') < 0 ? delete.length() : delete.indexOf('?')));
    }

    @Test
    public void theOnePhotoLeftCanBeDraggedAndDropped() throws Exception {
        Await.until(() -> UserService.getCurrentUser().getProfilePictures().size() == 2);
        ProfileEditActivity edit = Navigate.meHeader(Navigate.meTab(), R.id.menu_profile_edit, ProfileEditActivity.class);
        EditProfilePictures screen = Navigate.pictureStripTile(edit, 4, EditProfilePictures.class);
        ViewGroup pictures = screen.findViewById(R.id.public_pictures);
        // Unlike the first test, this waits through `Await`, which also keeps the main looper
        // running.
        Await.until(() -> shown(pictures) == 2);
        View second = null;
        for (int i = 0, n = 0; i < pictures.getChildCount(); i++) {
            View delete = pictures.getChildAt(i).findViewById(R.id.edit_profile_picture_delete);
            if (delete != null && n++ == 1) second = delete;
        }
        second.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, shown(pictures));

        // a long press on the one photo left, then a drop
        View photo = null;
        // Stops at the first child with a delete button, the one photo left after the deletion.
        for (int i = 0; i < pictures.getChildCount() && photo == null; i++) {
            if (pictures.getChildAt(i).findViewById(R.id.edit_profile_picture_delete) != null) photo = pictures.getChildAt(i);
        }
        Rect at = new Rect();
        // Screen coordinates are needed because the touch events go to the decor view, not to the
        // photo.
        photo.getGlobalVisibleRect(at);
        View window = screen.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        // Down and the later events share one down time so they form a single gesture.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at.centerX(), at.centerY(), 0));
        // Advancing the main looper by a second lets the long-press delay pass while the finger
        // stays down, which starts the drag.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // a place is kept for it where it was, and it is dropped where it now shows, after that place
        photo.getGlobalVisibleRect(at);
        // Event times continue past the second already idled, keeping the gesture's clock in
        // order.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 1100, MotionEvent.ACTION_MOVE, at.centerX(), at.centerY(), 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 1200, MotionEvent.ACTION_UP, at.centerX(), at.centerY(), 0));
        ShadowLooper.idleMainLooper();

        // After the drop, the count of photo tiles must still be one, so the drag neither lost nor
        // duplicated the photo.
        assertEquals(1, shown(pictures));
    }
}
