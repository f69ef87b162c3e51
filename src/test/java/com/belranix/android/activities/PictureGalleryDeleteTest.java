/*
 * Drives the picture gallery's delete action against a local server whose answers to delete calls
 * come from a queue the test fills before each pick. The first test reaches the gallery through
 * the app's own screens, after the current user's three pictures have loaded from the "me" answer;
 * it has one delete refused and the next one accepted. The second test opens the gallery straight
 * from an intent, first with deleting off and then with it on for a single picture. The delete
 * helper clicks the menu item and pumps the main looper until the server has seen the expected
 * number of calls and every queued answer is used.
 */
package com.belranix.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.belranix.android.activities.editprofile.ProfileEditActivity;
import com.belranix.android.connector.Picture;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.login.LoginManager;
import com.flurv.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LocalServer;
import testsupport.Navigate;
import unnamed.CurrentUserHolder;

/**
 * The picture gallery on the user's own pictures (from the Me tab's edit button and the edit screen's
 * picture strip): it opens at the picture tapped, titled with the
 * position; with deleting enabled the shown picture is deleted on the server, a refusal keeps it
 * and says so, and deleting the last one closes the gallery.
 */
@RunWith(AndroidStartRunner.class)
public class PictureGalleryDeleteTest {

    /**
     * Answers for delete calls, taken one per call in order; remove() throws if a call arrives
     * with none queued, so each delete pick must be preceded by adding its answer.
     */
    private final Queue<MockResponse> deleteAnswers = new ConcurrentLinkedQueue<>();
    /**
     * Paths of every delete call seen, in arrival order; delete() waits on its size, and the first
     * test reads its second entry.
     */
    private final List<String> deletes = new CopyOnWriteArrayList<>();

    @Rule
    public final LocalServer server = new LocalServer(request -> {
        // Any path under me/pictures/ counts as a delete call, whatever picture id follows.
        if (request.getPath().startsWith("/api/1/me/pictures/")) {
            deletes.add(request.getPath());
            return deleteAnswers.remove();
        }
        // Matches "me" with or without a query string; pictures 11, 12 and 13 are what the first
        // test expects the current user to have.
        if (request.getPath().startsWith("/api/1/me?") || request.getPath().equals("/api/1/me")) {
            return new MockResponse().setBody("{\"user\":{\"id\":7,\"first_name\":\"Ann\",\"pictures\":["
                    + "{\"id\":11,\"image_url\":\"file:///img/11.jpg\",\"user_id\":7},{\"id\":12,\"image_url\":\"file:///img/12.jpg\",\"user_id\":7},"
                    + "{\"id\":13,\"image_url\":\"file:///img/13.jpg\",\"user_id\":7}]}}");
        }
        // Every other request gets an empty JSON object.
        return new MockResponse().setBody("{}");
    });

    @Test
    public void deletingRemovesTheShownPictureOrSaysWhyNot() throws Exception {
        // the user's own pictures, as the user opens them: the Me tab's edit button, the edit screen's strip, its second photo
        CurrentUserHolder.setUserId(7);
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
        // Waits for the "me" answer to reach the current user before navigating, so the edit
        // screen's strip has all three pictures.
        Await.until(() -> UserService.getCurrentUser().getProfilePictures().size() == 3);
        ProfileEditActivity edit = Navigate.meHeader(Navigate.meTab(), R.id.menu_profile_edit, ProfileEditActivity.class);
        // Tile 2 is the second picture, id 12, which gives the title "2 of 3" and the path of the
        // accepted delete below.
        PictureGallery gallery = Navigate.pictureStripTile(edit, 2, PictureGalleryForProfile.class);
        assertEquals(gallery.getString(R.string.picture_x_of_y, 2, 3), gallery.getTitle().toString());
        // A delete item in the menu shows that this path opens the gallery with deleting enabled.
        assertNotNull(Shadows.shadowOf(gallery).getOptionsMenu().findItem(R.id.picture_gallery_delete));

        // A false result is a refusal: all three pictures stay and the generic error toast shows.
        deleteAnswers.add(new MockResponse().setBody("{\"result\":false}"));
        delete(gallery, 1);
        assertEquals(3, gallery.pictures.size());
        assertEquals(gallery.getString(R.string.error_generic_msv), ShadowToast.getTextOfLatestToast());

        deleteAnswers.add(new MockResponse().setBody("{\"result\":true}"));
        // The second delete call (count 2) is accepted. Picture 12 goes, leaving 11 and 13, and
        // the title keeps position 2, now out of 2.
        delete(gallery, 2);
        assertEquals("/api/1/me/pictures/12/delete", deletes.get(1));
        assertEquals(2, gallery.pictures.size());
        assertEquals(11L, gallery.pictures.get(0).getId());
        assertEquals(13L, gallery.pictures.get(1).getId());
        assertEquals(gallery.getString(R.string.picture_x_of_y, 2, 2), gallery.getTitle().toString());
    }

    @Test
    public void deletingTheLastPictureClosesAndOthersCannotDelete() throws Exception {
        // With deleting off, the options menu of a one-picture gallery has no delete item.
        assertNull(Shadows.shadowOf(open(false, 21)).getOptionsMenu().findItem(R.id.picture_gallery_delete));

        // A gallery holding only picture 22; once its delete is accepted the list is empty and the
        // gallery finishes.
        PictureGallery gallery = open(true, 22);
        deleteAnswers.add(new MockResponse().setBody("{\"result\":true}"));
        delete(gallery, 1);
        assertTrue(gallery.isFinishing());
    }

    /** The gallery as the app opens it on a user's pictures, at the middle one. */
    private static PictureGallery open(boolean enableDelete, long... ids) throws Exception {
        // Picture objects are built from JSON shaped like the server's; the opening index is
        // ids.length / 2, e.g. 0 for one id and 1 for three.
        ArrayList<Picture> pictures = new ArrayList<>();
        for (long id : ids) {
            pictures.add(new Picture(new JSONObject().put("id", id).put("image_url", "http://pictures.invalid/" + id + ".jpg").put("user_id", 7)));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureGallery.class)
                .putParcelableArrayListExtra("pictures", pictures)
                .putExtra("current", ids.length / 2)
                .putExtra("enableDelete", enableDelete);
        // setup() runs create, start and resume, and visible() attaches the window so the options
        // menu can be read.
        return Robolectric.buildActivity(PictureGallery.class, intent).setup().visible().get();
    }

    /** Picks "delete" and waits for the server's answer (the count-th delete call). */
    private void delete(PictureGallery gallery, int count) {
        // The click sends the delete over the network, so the looper has to be pumped until the
        // answer is handled.
        Shadows.shadowOf(gallery).clickMenuItem(R.id.picture_gallery_delete);
        long end = System.currentTimeMillis() + 10000;
        do {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        } while ((deletes.size() < count || !deleteAnswers.isEmpty()) && System.currentTimeMillis() < end);
        // Once the server has sent its answer, the app still has to take it in and update the
        // gallery; half a second more of idling gives it that time.
        long settle = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < settle) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
