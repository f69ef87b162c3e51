package com.belranix.android.activities.editprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belranix.android.activities.ProfilePicture;
import com.belranix.android.connector.Picture;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.login.LoginManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.flurv.android.R;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LocalServer;
import testsupport.Navigate;
import testsupport.ShadowFaceDetector;
import unnamed.CurrentUserHolder;

/**
 * Adding a profile photo from the edit-profile screen: opened with "photo_upload" (the Me tab's
 * header's share button) it asks the
 * capture screen (ProfilePicture, through the system's image picker) for a picture; the picture it
 * returns is uploaded to the address the server hands out (images/upload_url), added to the
 * profile (me/profile_images/add) and shown in the strip.
 */
@RunWith(AndroidStartRunner.class)
@Config(shadows = ShadowFaceDetector.class)
public class ProfileEditPhotoUploadTest {

    private final BlockingQueue<RecordedRequest> uploads = new LinkedBlockingQueue<>();
    private String base;
    /** The user's pictures, as "me" gives them. */
    private volatile String mePictures = "[{\"id\":11,\"image_url\":\"file:///img/11.jpg\",\"user_id\":7}]";

    // the photos have local addresses: showing them asks no outside server
    @Rule
    public final LocalServer server = new LocalServer(request -> {
        String path = request.getPath();
        if (path.startsWith("/api/1/me?") || path.equals("/api/1/me")) {
            return new MockResponse().setBody("{\"user\":{\"id\":7,\"first_name\":\"Ann\",\"pictures\":" + mePictures + "}}");
        }
        if (path.startsWith("/api/1/images/upload_url")) {
            return new MockResponse().setBody("{\"upload_url\":\"" + base + "put/photo\",\"media_url\":\"file:///img/new.jpg\"}");
        }
        if (path.startsWith("/put/photo") || path.startsWith("/api/1/me/profile_images/add")) {
            boolean add = path.startsWith("/api/1/me/profile_images/add");
            uploads.add(request);
            return new MockResponse().setBody(add ? "{\"id\":12,\"image_url\":\"file:///img/new.jpg\"}" : "");
        }
        return new MockResponse().setBody("{}");
    });

    @Before
    public void startSession() throws Exception {
        base = System.getProperty("belranix.server.url");
        CurrentUserHolder.setUserId(7);
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
        for (int i = 0; i < 100 && UserService.getCurrentUser().getProfilePictures().isEmpty(); i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void capturedPhotoIsUploadedAndAddedToTheProfile() throws Exception {
        ProfileEditActivity screen = Navigate.meHeader(Navigate.meTab(), R.id.menu_profile_share, ProfileEditActivity.class);
        pickPhoto(screen, Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));

        RecordedRequest put = uploads.poll(10, TimeUnit.SECONDS);
        assertNotNull(put);
        assertEquals("PUT", put.getMethod());
        assertTrue(put.getBodySize() > 0);
        RecordedRequest add = uploads.poll(10, TimeUnit.SECONDS);
        assertNotNull(add);
        String body = add.getBody().readUtf8();
        assertTrue(body, body.contains("image_url=file%3A%2F%2F%2Fimg%2Fnew.jpg"));

        // the strip shows the new photo after the first one (the profile picture stays first)
        for (int i = 0; i < 100 && UserService.getCurrentUser().getProfilePictures().size() < 2; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        List<Picture> pictures = UserService.getCurrentUser().getProfilePictures();
        assertEquals(2, pictures.size());
        assertEquals(11, pictures.get(0).getId());
        assertEquals(12, pictures.get(1).getId());
        assertEquals("file:///img/new.jpg", pictures.get(1).getImageUrl());
    }

    /** A user without pictures: the first photo, showing a face, passes the face check, is uploaded and added to the profile. */
    @Test
    public void firstPhotoWithAFaceIsUploaded() throws Exception {
        ShadowFaceDetector.faceColour = 0xFFE0A070;
        Bitmap face = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.WHITE);
        int[] patch = new int[20 * 24];
        Arrays.fill(patch, ShadowFaceDetector.faceColour);
        face.setPixels(patch, 0, 20, 10, 8, 20, 24);
        ProfileEditActivity screen = firstPhoto(face);

        // the check's answer comes through the main looper, which Await runs (a wait that does not run it hears nothing)
        Await.until(() -> uploads.size() == 2 && UserService.getCurrentUser().getProfilePictures().size() == 1);
        assertEquals("PUT", uploads.poll().getMethod());
        assertTrue(uploads.poll().getBody().readUtf8().contains("image_url=file%3A%2F%2F%2Fimg%2Fnew.jpg"));
        assertEquals(12, UserService.getCurrentUser().getProfilePictures().get(0).getId());
        assertEquals(0, ShadowToast.shownToastCount());
        // the strip shows the photo's tile after the add tile
        RecyclerView strip = screen.findViewById(R.id.edit_info_photos);
        strip.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 2000, 300);
        assertNotNull(strip.getLayoutManager().findViewByPosition(1).findViewById(R.id.profilePhoto));
    }

    /**
     * A user without pictures: the first photo goes through the face check, which loads the saved photo; this one
     * shows no face (blank: no patch of the face colour for the face detector's stand-in), so the check's dialog says
     * so and nothing is uploaded.
     */
    @Test
    public void firstPhotoOfAUserWithoutPicturesIsLoadedForTheFaceCheck() throws Exception {
        ProfileEditActivity screen = firstPhoto(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));

        Await.until(() -> ShadowDialog.getLatestDialog() != null || ShadowToast.shownToastCount() > 0);
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(screen.getString(belranix.res.R.string.face_detection_dialog_message),
                Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertTrue(uploads.isEmpty());
    }

    /** A user without pictures opens the edit screen from the Me tab's header and takes {@code bitmap} as their photo. */
    private ProfileEditActivity firstPhoto(Bitmap bitmap) throws Exception {
        mePictures = "[]";
        UserService.refreshCurrentUser();
        Await.until(() -> UserService.getCurrentUser().getProfilePictures().isEmpty());
        ProfileEditActivity screen = Navigate.meHeader(Navigate.meTab(), R.id.menu_profile_share, ProfileEditActivity.class);
        pickPhoto(screen, bitmap);
        return screen;
    }

    /** The edit screen's picker (ProfilePicture) opens the system's image picker, which answers with {@code bitmap}. */
    private static void pickPhoto(ProfileEditActivity screen, Bitmap bitmap) throws Exception {
        ShadowActivity.IntentForResult capture = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ProfilePicture.class.getName(), capture.intent.getComponent().getClassName());
        ProfilePicture picker = Robolectric.buildActivity(ProfilePicture.class, capture.intent).setup().get();
        File file = new File(screen.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity system = Shadows.shadowOf(picker);
        system.receiveResult(system.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Shadows.shadowOf(screen).receiveResult(capture.intent, system.getResultCode(), system.getResultIntent());
    }
}
