/*
 * Runs the app's live screen against a LocalServer that answers cloud functions, live queries and
 * REST paths, watching broadcast b3 and sending a chat message to set off the profile roadblock.
 * The REST handler records every profile PATCH in calls and grows saved, which is appended to
 * every profile GET, so the app sees a field only once the server has accepted it. agePage drives
 * from the send button through the roadblock's info page to its age page; each test then picks a
 * birth date, and for the first test a gender, and checks the PATCH bodies, the dialogs shown and
 * whether sns-chat:sendText reaches the server. calls and saved are static, shared with the
 * server's handler threads, and reset before each test.
 */
package io.wondrous.sns.profile.roadblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.live.LiveBroadcastActivity;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import okhttp3.mockwebserver.MockResponse;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LiveQuery;
import testsupport.LiveTab;
import testsupport.LocalServer;
import testsupport.ShownText;

/**
 * The profile roadblock in a broadcast: the config's streamInteraction trigger asks for the age and gender, which the
 * viewer's profile lacks, so a chat message sent opens the roadblock instead (no sns-chat:sendText); its age and gender pages save
 * the picks to the server (the profile's PATCHes), the roadblock closes, and the message then goes.
 * A birth date the server refuses (451: under age) shows the age page's can't-proceed dialog and saves nothing.
 */
@RunWith(AndroidStartRunner.class)
public class BroadcastProfileRoadblockTest {

    /**
     * Broadcast b3 as LiveTab.watched returns it; the same id is the chat's name in
     * sns-chat:getChatByName and the groupName expected in sendText.
     */
    private static final String VIDEO = "{\"__type\":\"Object\",\"className\":\"SNSVideo\",\"objectId\":\"b3\",\"isActive\":true,"
            + "\"userDetails\":{\"__type\":\"Object\",\"className\":\"SNSUserDetails\",\"objectId\":\"d1\",\"firstName\":\"Ann\","
            + "\"networkUserId\":\"n1\",\"socialNetwork\":{\"__type\":\"Object\",\"className\":\"SNSSocialNetwork\",\"objectId\":\"s1\",\"socialNetworkName\":\"flurv\"},"
            + "\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"u1\"}}}";
    /**
     * The streamInteraction trigger is enabled and orders the age page before the gender page; the
     * gender module offers only male and female.
     */
    private static final String CONFIG = "{\"live\":{\"roadblock\":{\"triggers\":{\"streamInteraction\":{\"enabled\":true,\"order\":[\"age\",\"gender\"]}}},"
            + "\"dataCollection\":{\"modules\":{\"age\":{\"type\":\"age\"},\"gender\":{\"type\":\"gender\",\"values\":[\"male\",\"female\"]}}}}}";
    private static final Map<String, String> calls = new ConcurrentHashMap<>(); // body by cloud function or "PATCH profile"
    private static volatile String saved = ""; // the fields the PATCHes saved
    /**
     * Each cloud function's body is recorded before answering, LiveTab.watched gets the first
     * chance to reply, and any function not listed here gets null.
     */
    private static final LocalServer server = LocalServer.forLive((function, body) -> {
        calls.put(function, body);
        MockResponse watched = LiveTab.watched(function, VIDEO);
        if (watched != null) return watched;
        switch (function) {
            case "sns-chat:getMessages":
            case "sns-profile:getSocialNetworks": return new MockResponse().setBody("{\"result\":[]}");
            case "sns-chat:getChatByName": return new MockResponse().setBody("{\"result\":{\"__type\":\"Object\",\"className\":\"SNSChat\",\"objectId\":\"c1\",\"name\":\"b3\"}}");
            default: return null;
        }
    }, new LiveQuery(), request -> {
        String path = request.getPath();
        if (path.startsWith("/sns/api/config")) {
            return new MockResponse().setBody(CONFIG);
        }
        if (path.startsWith("/sns/api/profiles/") && request.getMethod().equals("PATCH")) {
            String patch = request.getBody().readUtf8();
            // merge concatenates, so every PATCH of a test lands in one string and later contains
            // checks see them all.
            calls.merge("PATCH profile", patch, String::concat);
            // This early return comes before saved grows, so a refused birth date leaves the
            // profile without an age.
            if (patch.contains("\"birthDate\":1433")) return new MockResponse().setResponseCode(451); // 2015-06-01: under age, refused
            // A birth-date PATCH adds a fixed age of 36 whatever the date, a PATCH with "female"
            // adds the gender, and any other PATCH adds nothing.
            saved += patch.contains("\"birthDate\"") ? ",\"age\":36" : patch.contains("\"female\"") ? ",\"gender\":\"female\"" : "";
            return new MockResponse().setBody("{}");
        }
        // After both saves a GET returns "firstName":"Me","age":36,"gender":"female"; paths
        // outside profiles get null.
        return path.startsWith("/sns/api/profiles/")
                ? new MockResponse().setBody("{\"userId\":\"u0\",\"network\":\"flurv\",\"networkUserId\":\"n0\",\"firstName\":\"Me\"" + saved + "}") : null;
    });

    @BeforeClass public static void startServer() throws Exception { server.start(); }
    @AfterClass public static void stopServer() throws Exception { server.stop(); }
    /**
     * Both statics are cleared so each test begins with a profile lacking age and gender.
     */
    @Before public void noProfileYet() { calls.clear(); saved = ""; }
    private final BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();

    @Test
    public void aViewerWithoutGenderIsAskedForItBeforeChattingAndItIsSaved() {
        LiveBroadcastActivity screen = LiveTab.watch(app, "b3", () -> "calls: " + calls.keySet());
        Dialog roadblock = agePage(screen);
        View page = roadblock.getWindow().getDecorView();
        View next = page.findViewById(sns.profile.edit.page.R.id.sns_profile_edit_nav_next);
        ((DatePicker) page.findViewById(sns.profile.edit.page.R.id.sns_roadblock_date_picker)).updateDate(1990, 0, 1);
        next.performClick();
        Await.until(() -> ShownText.on(page, app.getString(sns.profile.edit.page.R.string.sns_profile_edit_gender_title)), () -> "no gender page");
        ShownText.find(page, app.getString(sns.core.R.string.sns_gender_female)).performClick();
        next.performClick();

        // The gender PATCH comes last; the earlier birth-date PATCH is in the same concatenated
        // string checked next.
        Await.until(() -> calls.getOrDefault("PATCH profile", "").contains("\"gender\":\"female\""), () -> "PATCH: " + calls.get("PATCH profile"));
        assertTrue(calls.get("PATCH profile"), calls.get("PATCH profile").contains("\"birthDate\":631"));
        // While the roadblock is open the message is held back.
        assertFalse(calls.containsKey("sns-chat:sendText"));
        Await.until(() -> { // the success page closes the roadblock after a while
            // Each pass advances the main looper by 100 ms so the delayed close can run.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !roadblock.isShowing();
        }, () -> "the roadblock stays open");

        // The input still holds "Hi all" typed in agePage, so one tap sends it.
        screen.findViewById(sns.core.R.id.snsSendButton).performClick(); // with both saved, the message goes
        Await.until(() -> calls.containsKey("sns-chat:sendText"), () -> "calls: " + calls.keySet());
        assertEquals("{\"groupName\":\"b3\",\"message\":\"Hi all\"}", calls.get("sns-chat:sendText"));
    }

    @Test
    public void anUnderAgeBirthDateTheServerRefusesShowsCantProceedAndIsNotSaved() {
        Dialog roadblock = agePage(LiveTab.watch(app, "b3", () -> "calls: " + calls.keySet()));
        View page = roadblock.getWindow().getDecorView();
        ((DatePicker) page.findViewById(sns.profile.edit.page.R.id.sns_roadblock_date_picker)).updateDate(2015, 5, 1);
        page.findViewById(sns.profile.edit.page.R.id.sns_profile_edit_nav_next).performClick();

        String cantProceed = app.getString(sns.profile.edit.page.R.string.sns_profile_edit_age_cant_proceed_title);
        // The wait is for a dialog other than the roadblock that shows the can't-proceed title.
        Await.until(() -> ShadowDialog.getLatestDialog() != roadblock && ShownText.on(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cantProceed),
                () -> "no can't-proceed dialog; PATCH: " + calls.get("PATCH profile"));
        assertTrue(calls.get("PATCH profile"), calls.get("PATCH profile").contains("\"birthDate\":1433"));
        // The roadblock stays open on the age page, and saved stays empty because the 451 returned
        // before it grew.
        assertTrue(roadblock.isShowing());
        assertTrue(ShownText.on(page, app.getString(sns.profile.edit.page.R.string.sns_roadblock_module_age_title)));
        assertEquals("", saved);
    }

    /** Sends a chat message, which opens the roadblock, and goes on to its age page. */
    private Dialog agePage(LiveBroadcastActivity screen) {
        // Sending waits until the chat for b3 has been looked up.
        Await.until(() -> calls.containsKey("sns-chat:getChatByName"), () -> "calls: " + calls.keySet());
        ((EditText) screen.findViewById(sns.core.R.id.snsMsgInput)).setText("Hi all");
        screen.findViewById(sns.core.R.id.snsSendButton).performClick();
        // The first dialog shown after the tap is taken as the roadblock; it opens on an info
        // page, and one tap on next moves to the age page.
        Await.until(() -> ShadowDialog.getLatestDialog() != null, () -> "no roadblock; calls: " + calls.keySet());
        Dialog roadblock = ShadowDialog.getLatestDialog();
        View page = roadblock.getWindow().getDecorView();
        Await.until(() -> ShownText.on(page, app.getString(sns.profile.edit.page.R.string.sns_profile_edit_page_info_stream_title)),
                () -> "no roadblock page");
        page.findViewById(sns.profile.edit.page.R.id.sns_profile_edit_nav_next).performClick();
        Await.until(() -> ShownText.on(page, app.getString(sns.profile.edit.page.R.string.sns_roadblock_module_age_title)), () -> "no age page");
        return roadblock;
    }
}
