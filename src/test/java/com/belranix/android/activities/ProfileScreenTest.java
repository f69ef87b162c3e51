package com.belranix.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.belranix.android.activities.meactivity.MeActivity;
import com.belranix.android.activities.profile.ProfileRouterActivity;
import com.belranix.android.connector.Picture;
import com.belranix.android.utils.login.LoginManager;
import com.flurv.android.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.taptwo.android.widget.ViewFlow;

import testsupport.AndroidStartRunner;
import testsupport.LocalServer;
import testsupport.Navigate;
import testsupport.ShownText;
import unnamed.ProfileRouterActivityArgs;

/**
 * Another person's profile, as the meet-people grid opens it: the profile router hands the user id
 * to the profile screen (the user's own id goes to the "me" screen), which loads the profile from
 * the server and shows it; a tap on its picture opens the person's pictures, its chat button the
 * conversation.
 */
@RunWith(AndroidStartRunner.class)
public class ProfileScreenTest {

    private final List<String> profileCalls = new CopyOnWriteArrayList<>();

    @Rule
    public final LocalServer server = new LocalServer(request -> {
        if (request.getPath().startsWith("/api/1/users/1001?")) {
            profileCalls.add(request.getPath());
            return new MockResponse().setBody(
                    "{\"user\":{\"id\":1001,\"first_name\":\"Ann\",\"age\":25,\"about\":\"Likes long walks\",\"pictures\":["
                    + "{\"id\":71,\"image_url\":\"http://localhost/p/71\",\"user_id\":1001},"
                    + "{\"id\":72,\"image_url\":\"http://localhost/p/72\",\"user_id\":1001}]}}");
        }
        if (request.getPath().startsWith("/api/1/users/search?")) {
            return new MockResponse().setBody("{\"elements\":[{\"user\":{\"id\":1001,\"first_name\":\"Ann\",\"age\":25}},"
                    + "{\"user\":{\"id\":1002,\"first_name\":\"Bo\",\"age\":30}}]}");
        }
        return new MockResponse().setBody("{}");
    });

    @Before
    public void setUp() throws Exception {
        LoginManager.setLoggedIn(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void tearDown() throws Exception {
        LoginManager.setLoggedIn(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void anotherPersonsProfileLoadsFromTheServerAndShows() {
        ProfileActivity profile = Navigate.profileFromMeetPeople(0);
        assertEquals(1001, profile.getProfileId());
        TextView id = profile.findViewById(R.id.profile_info_id);
        long end = System.currentTimeMillis() + 10000;
        while (!"1001".contentEquals(id.getText()) && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }

        assertEquals("1001", id.getText().toString());
        TextView about = profile.findViewById(R.id.profile_info_about);
        assertTrue(about.getText().toString(), about.getText().toString().contains("Likes long walks"));
        // the rows' headings and the say-hi button read as the app's words for them, not as the layout's placeholders
        assertEquals(profile.getString(R.string.gender), ((TextView) profile.findViewById(R.id.profile_info_gender_heading)).getText().toString());
        assertEquals(profile.getString(R.string.say_hi), ((TextView) profile.findViewById(R.id.profile_say_hi_button)).getText().toString());
        // a person without MeetMe and without the background check flag: neither part shows
        assertFalse(ShownText.on(profile, "Profile info meetme title") || ShownText.on(profile, "Profile info meetme button")
                || ShownText.on(profile, "Profile info background check disclosure"));
        assertTrue(profileCalls.get(0), profileCalls.get(0).contains("full=true"));

        // a tap on the picture opens the person's pictures, as the server's answer gave them
        ViewFlow gallery = profile.findViewById(R.id.profile_gallery_viewer);
        assertEquals(2, gallery.getAdapter().getCount());
        gallery.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        gallery.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent pictures = Shadows.shadowOf(profile).getNextStartedActivity();
        assertEquals(PictureGalleryForProfile.class.getName(), pictures.getComponent().getClassName());
        assertEquals(1001L, pictures.getLongExtra("userId", 0));
        List<Picture> shown = pictures.getParcelableArrayListExtra("pictures");
        assertEquals("http://localhost/p/72", shown.get(1).getImageUrl());
        assertEquals(2, shown.size());

        // its chat button opens the conversation with the person
        profile.findViewById(R.id.profile_chat).performClick();
        Intent chat = Shadows.shadowOf(profile).getNextStartedActivity();
        assertEquals(Chat.class.getName(), chat.getComponent().getClassName());
        assertEquals(1001L, chat.getLongExtra("userId", 0));
    }

    @Test
    public void routerSendsTheUsersOwnOrMissingIdToTheMeScreen() {
        assertEquals(MeActivity.class.getName(), route(0).getComponent().getClassName());
    }

    /** What the profile router opens for a tap on the user with the id. */
    private static Intent route(long userId) {
        Intent intent = ProfileRouterActivity.createIntent(RuntimeEnvironment.getApplication(),
                new ProfileRouterActivityArgs.Builder().setBelranixUserId(userId).build());
        ProfileRouterActivity router = Robolectric.buildActivity(ProfileRouterActivity.class, intent).setup().get();
        assertTrue(router.isFinishing());
        return Shadows.shadowOf(router).getNextStartedActivity();
    }
}
