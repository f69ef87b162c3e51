package com.belranix.android.activities.passport;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import com.belranix.android.R;
import com.belranix.android.activities.Popularity;
import com.belranix.android.utils.login.LoginManager;
import io.wondrous.sns.data.model.SnsLocation;
import java.util.List;
import java.util.stream.Collectors;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.mockwebserver.MockResponse;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import sns.places.geocoder.GeocoderSearchActivity;
import sns.places.geocoder.GeocoderSearchFragment;
import testsupport.*;
import unnamed.CurrentUserHolder;

/**
 * Passport: the place search opens on its name field; a city picked in it becomes the user's traveling location on the server,
 * "reset passport" brings the user home, and the user's profile is loaded again after a change.
 */
@RunWith(AndroidStartRunner.class)
public class PassportTest {
    @Rule public final RxOnCallingThread rx = RxOnCallingThread.ioOnly();

    private final List<String> calls = new CopyOnWriteArrayList<>();
    private volatile String travelAnswer = "{}";

    @Rule
    public final LocalServer server = new LocalServer(request -> {
        String path = request.getPath().split("\\?")[0];
        if (path.startsWith("/api/1/me") && !path.equals("/api/1/me/popularity")) { // not the popularity screen's own read
            calls.add(request.getMethod() + " " + path + " " + request.getBody().readUtf8());
        }
        return new MockResponse().setBody(path.startsWith("/api/1/me/traveling_location") ? travelAnswer
                : path.equals("/api/1/me") ? "{\"user\":{\"id\":7,\"first_name\":\"Ann\"}}" : "{}");
    });

    @Before
    public void logIn() throws Exception {
        CurrentUserHolder.setUserId(7);
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
        Await.until(() -> calls.size() == 1); // the profile read at the start of the session
        calls.clear();
    }

    @Test
    public void aCityPickedInThePlaceSearchBecomesTheTravelingLocation() throws Exception {
        PassportActivity passport = open();
        button(passport, 0).performClick();
        Intent search = Shadows.shadowOf(passport).getNextStartedActivity();
        assertEquals(GeocoderSearchActivity.class.getName(), search.getComponent().getClassName());
        GeocoderSearchActivity searchScreen = Robolectric.buildActivity(GeocoderSearchActivity.class, search).setup().get();
        AutoCompleteTextView input = searchScreen.findViewById(android.R.id.input); // a place name, with suggestions
        assertTrue(input.isShown() && input.getAdapter() != null);

        Shadows.shadowOf(passport).receiveResult(search, Activity.RESULT_OK, picked(new SnsLocation("US", "TX", "Austin", null)));
        ShadowLooper.idleMainLooper();
        String post = posts().get(0);
        assertTrue(calls.toString(), posts().size() == 1 && post.startsWith("POST /api/1/me/traveling_location ")
                && post.endsWith("&city=Austin&country=US"));
        assertTrue(passport.isFinishing());
        Await.until(() -> calls.lastIndexOf("GET /api/1/me ") > calls.indexOf(post)); // the profile read again
    }

    @Test
    public void noCityOrNoPickSavesNothingAndAFailedResetSaysSo() throws Exception {
        PassportActivity passport = open();
        button(passport, 0).performClick();
        Intent search = Shadows.shadowOf(passport).getNextStartedActivity();
        Shadows.shadowOf(passport).receiveResult(search, Activity.RESULT_OK, picked(new SnsLocation("US", null, null, null)));
        Shadows.shadowOf(passport).receiveResult(search, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertTrue(calls.toString(), posts().isEmpty());

        travelAnswer = "{\"result\":false}";
        button(passport, 1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(calls.toString(), posts().get(0).startsWith("POST /api/1/me/traveling_location/reset "));
        assertEquals("Error generic msv", ShadowToast.getTextOfLatestToast());
        assertFalse(passport.isFinishing());
    }

    /** The saves the server got (a profile read of the session's start may come at any time). */
    private List<String> posts() {
        return calls.stream().filter(call -> call.startsWith("POST ")).collect(Collectors.toList());
    }

    /** The passport as the popularity screen opens it for a premium user. */
    private static PassportActivity open() {
        Popularity popularity = Robolectric.buildActivity(Popularity.class).setup().get();
        popularity.findViewById(R.id.popularity_button_4).performClick();
        return Robolectric.buildActivity(PassportActivity.class,
                Shadows.shadowOf(popularity).getNextStartedActivity()).setup().get();
    }

    /** Its buttons in turn: travel to a city, reset. */
    private static View button(PassportActivity passport, int index) {
        return ((ViewGroup) ((ViewGroup) passport.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index);
    }

    /** The place search's result as GeocoderSearchActivity gives it back. */
    private static Intent picked(SnsLocation location) {
        Bundle result = new Bundle();
        result.putSerializable(GeocoderSearchFragment.RESULT_LOCATION, location);
        return new Intent().replaceExtras(result);
    }
}
