package io.wondrous.sns.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.live.LiveBroadcastActivity;
import io.wondrous.sns.livechat.ChatHolder;
import io.wondrous.sns.livechat.NewViewerJoinHolder;
import io.wondrous.sns.livechat.ViewerLevelUpHolder;
import io.wondrous.sns.ui.ChatMessagesFragment;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import okhttp3.mockwebserver.MockResponse;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import testsupport.AndroidStartRunner;
import testsupport.Await;
import testsupport.LiveQuery;
import testsupport.LiveTab;
import testsupport.LocalServer;
import testsupport.ShownText;

/**
 * A viewer sends a chat message on the broadcast screen: the text typed in the chat input and sent goes to the
 * broadcast's chat (sns-chat:sendText), and the message the server then pushes over the live query shows in the chat.
 * (A broadcast of its own, b2: the app keeps a live query client per chat name for the whole process.)
 */
@RunWith(AndroidStartRunner.class)
public class BroadcastChatSendTest {

    private static final String VIDEO = "{\"__type\":\"Object\",\"className\":\"SNSVideo\",\"objectId\":\"b2\",\"isActive\":true,\"streamDescription\":\"Evening songs\","
            + "\"userDetails\":{\"__type\":\"Object\",\"className\":\"SNSUserDetails\",\"objectId\":\"d1\",\"firstName\":\"Ann\","
            + "\"networkUserId\":\"n1\",\"socialNetwork\":{\"__type\":\"Object\",\"className\":\"SNSSocialNetwork\",\"objectId\":\"s1\",\"socialNetworkName\":\"flurv\"},"
            + "\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"u1\"}}}";
    private static final String CHAT = "{\"__type\":\"Object\",\"className\":\"SNSChat\",\"objectId\":\"c1\",\"name\":\"b2\"}";
    /** The viewer's own message as the server stores it. */
    private static final String SENT = "{\"__type\":\"Object\",\"className\":\"SNSChatMessage\",\"objectId\":\"m2\","
            + "\"createdAt\":\"2026-12-17T10:01:00.000Z\",\"chatName\":\"b2\",\"text\":\"Hi all\",\"chat\":" + CHAT + ","
            + "\"participant\":{\"__type\":\"Object\",\"className\":\"SNSChatParticipant\",\"objectId\":\"p2\",\"chatName\":\"Me\","
            + "\"firstName\":\"Me\",\"chat\":" + CHAT + ",\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"pu1\"}}}";
    private static final Map<String, String> calls = new ConcurrentHashMap<>(); // body by cloud function
    private static final LiveQuery liveQuery = new LiveQuery();
    private static final LocalServer server = LocalServer.forLive((function, body) -> {
        calls.put(function, body);
        MockResponse watched = LiveTab.watched(function, VIDEO);
        if (watched != null) return watched;
        switch (function) {
            case "sns-chat:getMessages":
            case "sns-profile:getSocialNetworks": return new MockResponse().setBody("{\"result\":[]}");
            case "sns-chat:getChatByName": return new MockResponse().setBody("{\"result\":" + CHAT + "}");
            case "sns-chat:sendText": // the server saves the message, which its live query pushes to the chat
                liveQuery.push("create", "SNSChatMessage", SENT);
                return new MockResponse().setBody("{\"result\":" + SENT + "}");
            default: return null;
        }
    }, liveQuery, request -> {
        // the config turns on the stream description, viewers' levels and new viewers' messages
        if (request.getPath().startsWith("/sns/api/config")) return new MockResponse().setBody("{\"levels\":{\"viewer\":{\"enabled\":true}},\"live\":{"
                + "\"streamDescription\":{\"enabled\":true},\"newViewerNotifications\":{\"enabled\":true}}}");
        if (request.getPath().equals("/sns/api/levels/definitions")) return new MockResponse().setBody("{\"streamer\":{\"groups\":[],\"levels\":[]},"
                + "\"viewer\":{\"groups\":[{\"id\":\"g1\",\"text\":\"Rookies\",\"color\":\"#3949AB\"}],\"levels\":[" + level(1) + "," + level(3) + "]}}");
        return null;
    });

    @BeforeClass public static void startServer() throws Exception { server.start(); }
    @AfterClass public static void stopServer() throws Exception { server.stop(); }
    @Before public void forget() { liveQuery.forget(); calls.clear(); } // a rerun starts afresh

    @Test
    public void theTypedMessageIsPostedToTheBroadcastsChatAndShowsInIt() {
        BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();
        LiveBroadcastActivity screen = LiveTab.watch(app, "b2", () -> "calls: " + calls.keySet());
        Await.until(() -> liveQuery.subscribed("SNSChatMessage") && calls.containsKey("sns-chat:getChatByName"), () -> "calls: " + calls.keySet());
        // the chat shows the broadcast's description with its streamer's name
        View chat = screen.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ChatMessagesFragment).findFirst().get().requireView();
        Await.until(() -> ShownText.on(chat, "Evening songs") && ShownText.on(chat, "Ann"), () -> "no description; calls: " + calls.keySet());

        EditText input = screen.findViewById(sns.core.R.id.snsMsgInput);
        input.setText("Hi all");
        screen.findViewById(sns.core.R.id.snsSendButton).performClick();

        Await.until(() -> calls.containsKey("sns-chat:sendText"), () -> "calls: " + calls.keySet());
        assertEquals("{\"groupName\":\"b2\",\"message\":\"Hi all\"}", calls.get("sns-chat:sendText"));
        Await.until(() -> ShownText.on(screen, "Hi all"), () -> "the sent message is not in the chat");
        assertTrue(input.getText().toString().isEmpty()); // the input is cleared once the message goes
        // a first message is no duplicate
        assertNotEquals(app.getString(sns.core.R.string.sns_broadcast_error_duplicate_message), ShadowToast.getTextOfLatestToast());

        // the messages of the types the config allows show in their rows: a viewer's level up (in the colour of the
        // viewer's level, from the row's options) and a new viewer
        RecyclerView list = (RecyclerView) chat;
        liveQuery.push("create", "SNSChatMessage", message("m3", "viewer-level", "reached level 3", "Bo", "l3"));
        liveQuery.push("create", "SNSChatMessage", message("m4", "new-viewer", "is new here", "Cy", null));
        // a type the config leaves off (the streamer's SP boost) shows nowhere, another message as it is
        liveQuery.push("create", "SNSChatMessage", message("m6", "streamer-sp-boost-activated", "boosted", "Ed", null));
        liveQuery.push("create", "SNSChatMessage", message("m5", null, "at level 3", "Di", "l3"));
        liveQuery.push("create", "SNSChatMessage", message("m7", null, "last one", "Fa", null));
        Await.until(() -> ShownText.on(chat, "last one") && ShownText.on(chat, "is new here"), () -> "the messages are not in the chat");
        ChatHolder<?> levelUp = row(list, "reached level 3");
        assertTrue(levelUp instanceof ViewerLevelUpHolder);
        LayerDrawable background = (LayerDrawable) ((ImageView) levelUp.itemView.findViewById(sns.core.R.id.sns_chat_message_bg)).getDrawable();
        GradientDrawable levelColours = (GradientDrawable) ((LevelListDrawable) background.findDrawableByLayerId(sns.core.R.id.layer_viewer_levels)).getCurrent();
        assertEquals(Color.parseColor("#3949AB"), levelColours.getColors()[0]);
        assertTrue(row(list, "is new here") instanceof NewViewerJoinHolder);
        assertFalse(ShownText.on(chat, "boosted"));
        // a viewer's message shows the badge of her level, which the catalog shows in chat
        assertTrue(ShownText.on(row(list, "at level 3").itemView.findViewById(sns.core.R.id.sns_viewer_level_badge), "3"));
    }

    private static ChatHolder<?> row(RecyclerView list, String text) {
        View shown = ShownText.find(list, text);
        assertNotNull("no row shows " + text, shown);
        return (ChatHolder<?>) list.getChildViewHolder(list.findContainingItemView(shown));
    }

    private static String message(String id, String type, String text, String name, String levelId) {
        return "{\"__type\":\"Object\",\"className\":\"SNSChatMessage\",\"objectId\":\"" + id + "\",\"createdAt\":\"2026-12-17T10:02:00.000Z\","
                + "\"chatName\":\"b2\",\"text\":\"" + text + "\"," + (type == null ? "" : "\"type\":\"" + type + "\",") + "\"chat\":" + CHAT + ","
                + "\"participant\":{\"__type\":\"Object\",\"className\":\"SNSChatParticipant\",\"objectId\":\"p" + id + "\",\"chatName\":\"" + name
                + "\",\"firstName\":\"" + name + "\"," + (levelId == null ? "" : "\"viewerLevelId\":\"" + levelId + "\",") + "\"chat\":" + CHAT
                + ",\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"u" + id + "\"}}}";
    }

    private static String level(int n) {
        return "{\"id\":\"l" + n + "\",\"name\":\"Level " + n + "\",\"shortName\":\"" + n + "\",\"pointsRequired\":" + (n * 100) + ",\"groupId\":\"g1\",\"visibleInChat\":true}";
    }
}
