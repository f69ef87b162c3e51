package com.belranix.android.live;

import static org.junit.Assert.*;
import android.content.*;
import android.os.IBinder;
import android.os.Looper;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.agora.tracker.common.Config;
import com.belranix.android.base.BelranixApp;
import com.meetme.broadcast.BroadcastService;
import com.meetme.broadcast.VideoStreamer;
import io.wondrous.sns.LiveBroadcastFragment;
import io.wondrous.sns.challenges.bottomsheet.ChallengesBottomSheetDialogFragment;
import io.wondrous.sns.challenges.onboarding.ChallengesOnboardingDialogFragment;
import io.wondrous.sns.facemask.FaceMaskBottomSheetDialog;
import io.wondrous.sns.fragment.SnsModalDialogFragment;
import io.wondrous.sns.goals.CreateGoalDialog;
import io.wondrous.sns.leaderboard.main.LeaderboardDialogFragment;
import io.wondrous.sns.liveonboarding.streamer.StreamerFirstGiftDialog;
import io.wondrous.sns.polls.start.PollsWithTimerStartDialog;
import io.wondrous.sns.streamer.effects.StreamerEffectsBottomSheetFragment;
import io.wondrous.sns.streamer.settings.StreamerSettingBottomSheetFragment;
import io.wondrous.sns.ui.ChatMessagesFragment;
import io.wondrous.sns.ui.adapters.GesturesRowAdapter;
import io.wondrous.sns.ui.adapters.UnlockablesProductAdapter;
import io.wondrous.sns.ui.views.SnsStreamerMenuView;
import io.wondrous.sns.ui.views.lottie.AnimationMedia;
import java.io.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.zip.*;
import kotlin.io.FilesKt;
import okhttp3.mockwebserver.MockResponse;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import sns.core.R;
import sns.live.subs.tools.StreamerSubToolsBottomSheetFragment;
import testsupport.*;

/**
 * The streamer's menu bar in a broadcast gone live from the LIVE tab: its buttons in the server's order, each opening its
 * part (the subscription tools; subscriber-only chat, set on the server; the magic menu's masks, the server's stickers, a tapped one
 * downloaded and handed to the streamer's face effects); the overflow menu's items in the server's order, its mute muting the
 * streamer's audio, its settings (whose switches silence the gift animations, hide the hearts and mirror the streamer's video)
 * and leaderboard opening theirs, its
 * "Edit description" sending the typed description to the server (a refusal told), the chat's description row showing the
 * description and then the new one;
 * a poll created on the server, shown when the server tells it, and ended, then a second one; a goal created (not while it has
 * no title), shown in the header with the server's progress, and ended; a completed challenge's claim button shrinks away when tapped.
 */
@RunWith(AndroidStartRunner.class)
public class StreamerMenuTest {
    private static final Map<String, String> calls = new ConcurrentHashMap<>(); // body by cloud function
    private static final List<String> requests = new CopyOnWriteArrayList<>(); // the REST requests, with their bodies
    private static final Realtime realtime = new Realtime();
    private static final LiveQuery liveQuery = new LiveQuery();
    /** Whether the config turns the challenges onboarding on. */
    private static volatile boolean onboarding;
    private static final String CONFIG = "{\"streamerInterface\":{\"buttons\":[\"goals\",\"camera\",\"polls\",\"magicMenu\","
            + "\"subscriberOnlyChat\",\"subscriptions\",\"streamTagging\",\"overflow\"],\"overflow\":[\"challenges\",\"mute\",\"editDescription\",\"streamerSettings\",\"leaderboard\"],"
            + "\"settings\":[\"giftAudio\",\"hearts\",\"mirror\"]},\"challenges\":{\"enabled\":true},\"faceUnity\":{\"enabled\":true},\"magicMenu\":{\"enabled\":true,\"order\":[\"masks\",\"touchUp\",\"gestures\",\"backgrounds\"]},"
            + "\"live\":{\"polls\":{\"enabled\":true,\"newUiEnabled\":true,\"variablePricingEnabled\":true,\"pollDurationSeconds\":60,\"autoDismissSeconds\":1},\"goals\":{\"enabled\":true,\"canCreate\":true},"
            + "\"muteButton\":{\"enabled\":true},\"streamDescription\":{\"enabled\":true},\"streamTagging\":{\"enabled\":true,\"maxSelectableTags\":2},"
            + "\"subscriptions\":{\"enabled\":true,\"subscribableKeyName\":\"subs.streamer\",\"subscribersOnlyChatEnabled\":true,\"newSubscriberChatMessageEnabled\":true},"
            + "\"onboarding\":{\"streamerFirstGiftDialog\":{\"enabled\":true,\"delaySec\":0}}}}";
    private static final LocalServer server = LocalServer.forLive((function, body) -> {
        calls.put(function, body);
        switch (function) {
            case "sns-video:createBroadcast": case "sns-video:getBroadcast": return new MockResponse().setBody("{\"result\":" + video("Evening songs") + "}");
            case "sns-chat:getChatByName": return new MockResponse().setBody("{\"result\":{\"__type\":\"Object\",\"className\":\"SNSChat\",\"objectId\":\"c9\",\"name\":\"b9\"}}");
            case "sns-video:getTrendingBroadcasts": return new MockResponse().setBody("{\"result\":{\"more\":false,\"broadcasts\":[],\"metadata\":{\"broadcasts\":[]}}}");
            case "sns-video:getTags": return new MockResponse().setBody("{\"result\":[" + tag("music", "Music") + "," + tag("dance", "Dance") + "]}");
            case "sns-video:updateBroadcast": return new MockResponse().setBody("{\"result\":true}");
            case "sns-video:toggleBroadcastSubOnlyChat": return new MockResponse().setBody("{\"result\":true}");
            case "sns-video:updateStreamDescription": return body.contains("Rude words") // the server refuses this description
                    ? new MockResponse().setResponseCode(400).setBody("{\"code\":141,\"error\":\"refused\"}") : new MockResponse().setBody("{\"result\":\"ok\"}");
            case "sns-masks:getMasksList": return new MockResponse().setBody("{\"result\":{\"content\":{\"stickers\":["
                    + "{\"name\":\"cat\",\"dir\":\"cat\",\"category\":\"animals\",\"thumb\":\"cat.png\"},{\"name\":\"dog\",\"dir\":\"dog\",\"category\":\"animals\",\"thumb\":\"dog.png\"}]}}}");
            default: return new MockResponse().setBody("{\"result\":[]}");
        }
    }, liveQuery, request -> {
        String path = request.getPath();
        if (realtime.answer(path) != null) return realtime.answer(path);
        requests.add(request.getMethod() + " " + path + " " + request.getBody().readUtf8());
        if (path.startsWith("/sns/api/config")) return new MockResponse().setBody(onboarding ? CONFIG.replace("\"challenges\":{", "\"challenges\":{\"onboardingEnabled\":true,") : CONFIG);
        if (path.startsWith("/sns/api/inventory/users/me")) return new MockResponse().setBody("{\"items\":[{\"sku\":\"subs.streamer\",\"quantity\":1}]}");
        if (path.startsWith("/sns/api/subscriptions/streamers/subscribers")) {
            return new MockResponse().setBody("{\"items\":[{\"id\":\"u3\",\"subscription\":{\"createdAt\":1600000000000,\"expiresAt\":4000000000000},"
                    + "\"profile\":{\"id\":\"u3\",\"firstName\":\"Cid\",\"images\":[]}}],\"total\":1,\"nextCursor\":null}");
        }
        if (path.contains("/polls/products")) { // a free vote and a paid one, each giving the streamer diamonds
            return new MockResponse().setBody("[{\"id\":\"free\",\"purchase\":{\"price\":0,\"currency\":\"points\"},\"exchange\":{\"price\":1,\"currency\":\"diamonds\"}},"
                    + "{\"id\":\"five\",\"purchase\":{\"price\":5,\"currency\":\"points\"},\"exchange\":{\"price\":5,\"currency\":\"diamonds\"}}]");
        }
        if (path.contains("/polls/") || path.contains("/goals/")) return new MockResponse().setBody("{}");
        if (path.equals("/sns/assets/images/masks/zip/cat.zip")) return new MockResponse().setBody(zip("cat/cat"));
        if (path.contains("/live/gestures/catalog")) return new MockResponse().setBody(unlockables("heart", "thumbs"));
        if (path.contains("/live/backgrounds/catalog")) return new MockResponse().setBody(unlockables("beach", "city"));
        if (path.endsWith(".bundle")) return new MockResponse().setBody("bundle");
        if (path.startsWith("/sns/api/live/gifts/catalog")) return new MockResponse().setBody("{\"nextCursor\":null,\"items\":[{\"id\":\"rose\",\"sku\":\"sku-rose\","
                + "\"name\":\"ROSE\",\"categories\":[\"video-gift\",\"premium-subscription\"],\"purchase\":{\"price\":10,\"currency\":\"points\"},\"charges\":[],\"availability\":{},"
                + "\"animationName\":\"rose.json\",\"active\":true,\"visible\":true,\"vipTier\":0,\"imageName\":\"rose.png\"},{\"id\":\"daisy\",\"sku\":\"sku-daisy\",\"name\":\"DAISY\","
                + "\"categories\":[\"video-gift\"],\"purchase\":{\"price\":1,\"currency\":\"points\"},\"charges\":[],\"availability\":{},\"active\":true,\"visible\":true,\"vipTier\":0,\"imageName\":\"daisy.png\"},"
                + "{\"id\":\"tulip\",\"sku\":\"sku-tulip\",\"name\":\"TULIP\",\"categories\":[\"video-gift\",\"premium-subscription\"],\"purchase\":{\"price\":1,\"currency\":\"points\"},\"charges\":[],\"availability\":{},"
                + "\"animationName\":\"tulip.json\",\"active\":true,\"visible\":true,\"vipTier\":0,\"imageName\":\"tulip.png\"}]}"); // tulip's animation file the server lacks
        // the onboarding's own challenge (a plain one without the onboarding), completed, to claim
        if (path.startsWith("/sns/api/challenges/catalog")) return new MockResponse().setBody("{\"items\":[{\"id\":\"o1\",\"sku\":\"sku-o1\",\"name\":\"Go live\",\"group\":\"streamer\","
                + "\"completionAmount\":1,\"endTime\":4000000000,\"onboarding\":" + onboarding + ",\"purchase\":{\"price\":0,\"currency\":\"credits\"},\"exchange\":{\"price\":10,\"currency\":\"diamonds\"},\"prizeName\":\"Rose\",\"autoClaim\":false}],\"nextCursor\":null}");
        if (path.startsWith("/sns/api/challenges/progress/")) return new MockResponse().setBody("{\"items\":[{\"challengeId\":\"o1\",\"progressAmount\":1,\"status\":\"completed\"}]}");
        if (path.equals("/sns/api/challenges/o1/claim")) return new MockResponse().setBody("{\"rewards\":[{\"currency\":\"diamonds\",\"amount\":10}]}");
        if (path.endsWith("/lottie/rose.json")) return new MockResponse().setBody("{\"v\":\"5.5.0\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":10,\"h\":10,\"layers\":[]}");
        return null;
    });
    @BeforeClass public static void startServer() throws Exception { server.start(); }
    @AfterClass public static void stopServer() throws Exception { server.stop(); }
    private final BelranixApp app = (BelranixApp) RuntimeEnvironment.getApplication();

    @Before public void clear() {
        onboarding = false;
        calls.clear();
        liveQuery.forget();
        requests.clear();
    }

    @Test
    public void theMenuBarShowsTheServersOrderAndItsButtonsOpenTheirParts() {
        LiveBroadcastActivity screen = goLive();
        SnsStreamerMenuView menu = serversMenu(screen);
        for (int i = 0; i < ORDER.length; i++) assertEquals(ORDER[i], menu.getChildAt(i).getId());
        assertTrue(menu.isShown());

        menu.findViewById(R.id.subscriptionsBtn).performClick();
        Await.until(() -> fragment(screen.getSupportFragmentManager(), StreamerSubToolsBottomSheetFragment.class) != null);

        menu.findViewById(R.id.subscribersOnlyChatBtn).performClick();
        Await.until(() -> calls.containsKey("sns-video:toggleBroadcastSubOnlyChat"), () -> "calls: " + calls.keySet());
        assertTrue(calls.get("sns-video:toggleBroadcastSubOnlyChat"), calls.get("sns-video:toggleBroadcastSubOnlyChat").matches(".*b9.*true.*"));
        liveQuery.push("update", "SNSVideo", video("Evening songs").replace("\"isActive\":true", "\"isActive\":true,\"subOnlyChatEnabled\":true"));
        View chat = fragment(screen.getSupportFragmentManager(), ChatMessagesFragment.class).requireView(); // the chat tells it in its row
        Await.until(() -> ShownText.on(chat, app.getString(R.string.sns_subscriber_chat_on)), () -> "no subscriber-only chat notice");

        FragmentManager dialogs = fragment(screen.getSupportFragmentManager(), LiveBroadcastFragment.class).getChildFragmentManager();
        FilesKt.deleteRecursively(new File(Config.getStickerPath())); // no mask downloaded yet
        menu.findViewById(R.id.magicMenu).performClick();
        Await.until(() -> fragment(dialogs, StreamerEffectsBottomSheetFragment.class) != null);
        fragment(dialogs, StreamerEffectsBottomSheetFragment.class).requireView().findViewById(R.id.sns_effects_masks).performClick();
        Await.until(() -> fragment(dialogs, FaceMaskBottomSheetDialog.class) != null);
        RecyclerView masks = fragment(dialogs, FaceMaskBottomSheetDialog.class).requireView().findViewById(R.id.sns_face_mask_recycler_view);
        Await.until(() -> ShownText.on(masks, "cat") || masks.getAdapter().getItemCount() > 0, () -> "calls: " + calls.keySet());
        assertTrue(calls.containsKey("sns-masks:getMasksList"));

        // a tap on the cat mask: its files come from the server, and the streamer's face effects take its bundle
        Object effects = faceEffects();
        RecyclerView page = masks.getChildAt(0).findViewById(R.id.sns_face_mask_recycler_view);
        Await.until(() -> page.getChildCount() == 4, () -> "masks: " + page.getChildCount()); // clear, download all, cat, dog
        page.getChildAt(2).performClick();
        await("GET", "/masks/zip/cat.zip");
        String bundle = Config.getStickerPath() + "cat" + File.separator + "cat";
        Await.until(() -> bundle.equals(ReflectionHelpers.getField(effects, "parameter")), () -> "the face effects' bundle: " + ReflectionHelpers.getField(effects, "parameter"));
        assertTrue(new File(bundle).isFile());
    }

    @Test
    public void theOverflowMenuListsTheServersItemsWhichMuteTheStreamerAndOpenTheSettingsAndTheLeaderboard() {
        LiveBroadcastActivity screen = goLive();
        FragmentManager dialogs = fragment(screen.getSupportFragmentManager(), LiveBroadcastFragment.class).getChildFragmentManager();
        View overflow = serversMenu(screen).findViewById(R.id.sns_streamer_overflow_menu);
        String[] items = {"Challenges btn", "Mute off", "Edit description", "Streamer settings", "Leaderboard btn"}; // the server's order
        overflow.performClick();
        RecyclerView rows = overflowRows(items.length);
        for (int i = 0; i < items.length; i++) assertEquals(items[i], ((TextView) rows.getChildAt(i).findViewById(R.id.sns_menu_item_text)).getText().toString());

        // mute: the engine stops sending the streamer's audio, and the item says so
        rows.getChildAt(1).findViewById(R.id.sns_menu_item_text).performClick();
        Await.until(ShadowRtcEngine::localAudioMuted, () -> "the local audio is not muted");
        Await.until(() -> screen.findViewById(R.id.sns_sound_mute_icon).isShown(), () -> "no mute icon"); // the broadcast shows it muted
        overflow.performClick();
        rows = overflowRows(items.length);
        assertEquals("Mute on", ((TextView) rows.getChildAt(1).findViewById(R.id.sns_menu_item_text)).getText().toString());

        rows.getChildAt(3).findViewById(R.id.sns_menu_item_text).performClick(); // the streamer's settings: the server's (gift audio, hearts, mirror)
        Await.until(() -> fragment(dialogs, StreamerSettingBottomSheetFragment.class) != null, () -> "no streamer settings");
        View settings = fragment(dialogs, StreamerSettingBottomSheetFragment.class).requireView();
        assertTrue(settings.findViewById(R.id.giftAudio).isShown());
        for (String label : new String[] {app.getString(com.flurv.android.R.string.sns_gift_audio_on), app.getString(sns.common.ui.R.string.sns_hearts), "Mirror"})
            assertTrue(label, ShownText.on(settings, label)); // each switch says what it turns on
        assertTrue(screen.findViewById(R.id.sns_heart_view).isShown());
        assertFalse(ShadowRtcEngine.localVideoMirrored());
        // gift audio off: the gift animations play no sound; hearts off: they are hidden; mirror on: the streamer's own video is mirrored;
        // and the sheet shows them so when opened again
        for (int id : new int[] {R.id.giftAudio, R.id.heartsButton, R.id.mirrorButton}) ((ViewGroup) settings.findViewById(id)).getChildAt(0).performClick();
        Object animations = ReflectionHelpers.getField(ReflectionHelpers.getField(fragment(screen.getSupportFragmentManager(), LiveBroadcastFragment.class), "helper"), "mAnimationsManager");
        Await.until(() -> !(Boolean) ReflectionHelpers.getField(animations, "mIsSoundEnabled"), () -> "the gift animations' sound stays on");
        Await.until(() -> !screen.findViewById(R.id.sns_heart_view).isShown(), () -> "the hearts stay shown");
        Await.until(ShadowRtcEngine::localVideoMirrored, () -> "the local video is not mirrored");
        fragment(dialogs, StreamerSettingBottomSheetFragment.class).dismissNow();
        overflow.performClick();
        overflowRows(items.length).getChildAt(3).findViewById(R.id.sns_menu_item_text).performClick();
        Await.until(() -> fragment(dialogs, StreamerSettingBottomSheetFragment.class) != null, () -> "no streamer settings");
        View reopened = fragment(dialogs, StreamerSettingBottomSheetFragment.class).requireView();
        assertFalse(((android.widget.Checkable) ((ViewGroup) reopened.findViewById(R.id.giftAudio)).getChildAt(0)).isChecked());
        assertFalse(((android.widget.Checkable) ((ViewGroup) reopened.findViewById(R.id.heartsButton)).getChildAt(0)).isChecked());
        assertTrue(((android.widget.Checkable) ((ViewGroup) reopened.findViewById(R.id.mirrorButton)).getChildAt(0)).isChecked());

        overflow.performClick();
        overflowRows(items.length).getChildAt(4).findViewById(R.id.sns_menu_item_text).performClick();
        Await.until(() -> fragment(dialogs, LeaderboardDialogFragment.class) != null, () -> "no leaderboard");
    }

    @Test
    public void theOverflowsEditDescriptionSendsTheNewDescriptionAndTellsARefusal() {
        LiveBroadcastActivity screen = goLive();
        editDescription(screen, "Painting tonight");
        Await.until(() -> calls.containsKey("sns-video:updateStreamDescription"), () -> "calls: " + calls.keySet());
        String sent = calls.get("sns-video:updateStreamDescription");
        assertTrue(sent, sent.contains("\"b9\"") && sent.contains("Painting tonight"));
        assertNull(ShadowToast.getTextOfLatestToast());
        // the chat shows the description of the broadcast gone live with its streamer's name, and the new one once the
        // broadcast's live update holds it
        View chat = fragment(screen.getSupportFragmentManager(), ChatMessagesFragment.class).requireView();
        Await.until(() -> ShownText.on(chat, "Evening songs") && ShownText.on(chat, "Ann"), () -> "no description; calls: " + calls.keySet());
        Await.until(() -> liveQuery.subscribed("SNSVideo"), () -> "no live update");
        liveQuery.push("update", "SNSVideo", video("Painting tonight"));
        Await.until(() -> ShownText.on(chat, "Painting tonight"), () -> "no new description");
        // a new subscriber's message shows in its row (name and text in one line), and the broadcast plays the new
        // subscriber's alert with the name
        Await.until(() -> liveQuery.subscribed("SNSChatMessage"), () -> "no chat messages");
        liveQuery.push("create", "SNSChatMessage", "{\"__type\":\"Object\",\"className\":\"SNSChatMessage\",\"objectId\":\"m5\",\"createdAt\":\"2026-12-17T10:02:00.000Z\","
                + "\"chatName\":\"b9\",\"text\":\"subscribed\",\"type\":\"subscriber\",\"chat\":{\"__type\":\"Pointer\",\"className\":\"SNSChat\",\"objectId\":\"c9\"},"
                + "\"participant\":{\"__type\":\"Object\",\"className\":\"SNSChatParticipant\",\"objectId\":\"p5\",\"chatName\":\"Di\",\"firstName\":\"Di\","
                + "\"chat\":{\"__type\":\"Pointer\",\"className\":\"SNSChat\",\"objectId\":\"c9\"},\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"u5\"}}}");
        Await.until(() -> ShownText.on(chat, "Di subscribed"), () -> "no new subscriber's row");
        Object animations = ReflectionHelpers.getField(ReflectionHelpers.getField(fragment(screen.getSupportFragmentManager(), LiveBroadcastFragment.class), "helper"), "mAnimationsManager");
        Await.until(() -> {
            AnimationMedia alert = ReflectionHelpers.getField(ReflectionHelpers.getField(animations, "mAnimationView"), "requestedMedia");
            return alert != null && alert.getProperties() != null && "Di".equals(alert.getProperties().getTextMap().get("subscriber_username"));
        }, () -> "no new subscriber's alert");

        editDescription(screen, "Rude words"); // the server refuses it: the streamer is told
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null, () -> "no error shown; calls: " + calls);
        assertEquals(screen.getString(sns.common.ui.R.string.sns_errors_generic_default_try_again), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTagsButtonOpensTheStreamsTagsWhoseNewChoiceGoesToTheServerAndShowsInTheChat() {
        LiveBroadcastActivity screen = goLive();
        FragmentManager dialogs = fragment(screen.getSupportFragmentManager(), LiveBroadcastFragment.class).getChildFragmentManager();
        serversMenu(screen).findViewById(R.id.editTagsBtn).performClick();
        Await.until(() -> fragment(dialogs, sns.tags.selection.TagsSelectionFragment.class) != null && tagsList(dialogs) != null
                && tagsList(dialogs).getAdapter().getItemCount() == 2, () -> "no tags sheet; calls: " + calls.keySet());
        View sheet = fragment(dialogs, sns.tags.selection.TagsSelectionFragment.class).requireView();
        assertEquals(app.getString(sns.tags.R.string.sns_selected_tag_count, 1, 2), ((TextView) sheet.findViewById(sns.tags.R.id.textinput_counter)).getText().toString());
        RecyclerView list = tagsList(dialogs);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 400);
        list.findViewHolderForAdapterPosition(0).itemView.performClick(); // Music, beside the stream's Dance
        ((androidx.appcompat.widget.Toolbar) sheet.findViewById(sns.tags.R.id.sns_toolbar)).getMenu().performIdentifierAction(sns.tags.R.id.sns_tags_done, 0);
        Await.until(() -> calls.containsKey("sns-video:updateBroadcast"), () -> "calls: " + calls.keySet());
        String sent = calls.get("sns-video:updateBroadcast");
        assertTrue(sent, sent.contains("\"b9\"") && sent.contains("music") && sent.contains("dance"));
        View chat = screen.findViewById(R.id.chatAndInputContainer); // the stream's tags now
        Await.until(() -> ShownText.on(chat, "Music") && ShownText.on(chat, "Dance"), () -> "no tags in the chat; calls: " + calls.keySet());
    }

    private static RecyclerView tagsList(FragmentManager dialogs) {
        sns.tags.selection.TagsSelectionFragment sheet = fragment(dialogs, sns.tags.selection.TagsSelectionFragment.class);
        return sheet == null || sheet.getView() == null ? null : sheet.requireView().findViewById(sns.tags.R.id.sns_tags_rv);
    }

    private static String tag(String id, String title) {
        return "{\"__type\":\"Object\",\"className\":\"SNSTagDetails\",\"objectId\":\"o-" + id + "\",\"id\":\"" + id + "\",\"title\":\"" + title + "\"}";
    }

    /** Taps the overflow's "Edit description", types {@code text} and saves it. */
    private static void editDescription(LiveBroadcastActivity screen, String text) {
        View overflow = serversMenu(screen).findViewById(R.id.sns_streamer_overflow_menu);
        overflow.performClick();
        overflowRows(5).getChildAt(2).findViewById(R.id.sns_menu_item_text).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Dialog editor = ShadowDialog.getLatestDialog();
        assertTrue("no description editor", editor instanceof androidx.appcompat.app.AlertDialog && editor.isShowing());
        EditText input = find(editor.getWindow().getDecorView(), EditText.class);
        input.setText(text);
        ((androidx.appcompat.app.AlertDialog) editor).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPollIsCreatedShownAndEndedByTheStreamerWhoThenStartsASecondOne() {
        LiveBroadcastActivity screen = goLive();
        FragmentManager dialogs = fragment(screen.getSupportFragmentManager(), LiveBroadcastFragment.class).getChildFragmentManager();
        View polls = screen.findViewById(R.id.pollsBtn);
        String created = startPoll(screen, dialogs, "Cats or dogs?");
        assertTrue(created, created.contains("Cats or dogs?") && created.contains("\"b9\""));

        String id = created.replaceFirst("(?s).*/polls/([^ /]*) .*", "$1"); // the poll's id, the client's
        realtime.publishUntil("/broadcasts/b9/metadata", "{\"application\":\"polls\",\"type\":\"pollCreated\",\"poll\":{\"id\":\"" + id
                + "\",\"title\":\"Cats or dogs?\",\"diamondsPerVote\":1,\"options\":[{\"id\":\"o1\",\"name\":\"Cats\",\"score\":0},{\"id\":\"o2\",\"name\":\"Dogs\",\"score\":0}]}}",
                () -> ShownText.on(screen.findViewById(R.id.sns_poll_view), "Cats or dogs?"), () -> "requests: " + requests);
        Await.until(() -> !polls.isShown(), () -> "the polls button stays during the poll"); // a running poll takes it out of the bar
        screen.findViewById(R.id.sns_poll_close).performClick(); // the streamer ends the poll
        await("DELETE", "/polls/" + id);

        // the ended poll goes, and the polls button comes back for a second one
        Await.until(polls::isShown, () -> "no polls button after the poll");
        startPoll(screen, dialogs, "Tea or coffee?");
    }

    @Test
    public void aGoalIsCreatedShowsTheServersProgressInTheHeaderAndIsEnded() {
        LiveBroadcastActivity screen = goLive();
        FragmentManager dialogs = fragment(screen.getSupportFragmentManager(), LiveBroadcastFragment.class).getChildFragmentManager();
        screen.findViewById(R.id.goalsBtn).performClick();
        Await.until(() -> fragment(dialogs, CreateGoalDialog.class) != null);
        View goal = fragment(dialogs, CreateGoalDialog.class).requireView();
        tap(goal.findViewById(R.id.sns_goals_action_button)); // no title yet: the tap sends nothing
        ((EditText) goal.findViewById(R.id.sns_goals_question_input)).setText("New camera");
        goal.findViewById(R.id.sns_goals_action_button).performClick();
        String created = await("PUT", "/goals/");
        assertTrue(created, created.contains("New camera") && created.contains("\"b9\""));

        String id = created.replaceFirst("(?s).*/goals/([^ /]*) .*", "$1");
        View header = screen.findViewById(R.id.goalsContainer);
        String message = "{\"application\":\"goals\",\"type\":\"%s\",\"goal\":{\"id\":\"" + id
                + "\",\"title\":\"New camera\",\"target\":{\"type\":\"diamonds\",\"amount\":100},\"amountReached\":%d}}";
        realtime.publishUntil(":user:n1", String.format(message, "goalCreated", 30), () -> ShownText.on(header, "New camera") && ShownText.on(header, "30 / 100"),
                () -> "requests: " + requests);
        realtime.publishUntil(":user:n1", String.format(message, "goalUpdate", 60), () -> ShownText.on(header, "60 / 100"), () -> "requests: " + requests);

        screen.findViewById(R.id.goalsBtn).performClick(); // the goal runs: the button asks to end it
        Await.until(() -> fragment(screen.getSupportFragmentManager(), SnsModalDialogFragment.class) != null);
        fragment(screen.getSupportFragmentManager(), SnsModalDialogFragment.class).requireView()
                .findViewById(sns.common.ui.R.id.sns_modal_dialog_positive_btn).performClick();
        await("DELETE", "/goals/" + id);
        Await.until(() -> !ShownText.on(header, "60 / 100"), () -> "the goal stays");
        assertEquals(requests.toString(), 1, requests.stream().filter(r -> r.startsWith("PUT ") && r.contains("/goals/")).count()); // the goal with its title only
    }

    @Test
    public void theChallengesOnboardingShowsOnceTheBroadcastIsOn() {
        onboarding = true;
        LiveBroadcastActivity screen = goLive();
        FragmentManager dialogs = fragment(screen.getSupportFragmentManager(), LiveBroadcastFragment.class).getChildFragmentManager();
        Await.until(() -> fragment(dialogs, ChallengesOnboardingDialogFragment.class) != null, () -> "no onboarding"); // its first step, at the overflow button
        assertTrue(fragment(dialogs, ChallengesOnboardingDialogFragment.class).requireView().isShown());

        // its steps: the overflow button's hole, whose tap opens the menu; then the hole of the menu's challenges, where the icon is on the screen
        View[] step = new View[1];
        Await.until(() -> (step[0] = hole(dialogs)) != null, () -> "no hole at the overflow button");
        step[0].performClick();
        Await.until(() -> (step[0] = hole(dialogs)) != null && centred(step[0], overflowRows(5).getChildAt(0).findViewById(R.id.sns_menu_item_icon)),
                () -> "no hole at the menu's challenges; dialogs " + dialogs.getFragments());

        // its tap opens the challenges with the onboarding's own challenge, whose claim completes the onboarding (the looper runs
        // task by task: the sheet's animations keep an idle looper busy)
        step[0].performClick();
        View[] claim = new View[1];
        java.util.function.BooleanSupplier claimable = () -> dialogs.getFragments().stream()
                .filter(f -> f instanceof ChallengesBottomSheetDialogFragment && f.getView() != null)
                .anyMatch(f -> (claim[0] = f.requireView().findViewById(sns.challenges.R.id.claim_prize_view_claim)) != null && claim[0].isShown());
        java.util.function.BooleanSupplier completed = () -> requests.stream().anyMatch(r -> r.startsWith("POST /sns/api/challenges/o1/claim"))
                && app.getSharedPreferences(app.getPackageName() + "_preferences", 0).getAll().toString().matches(".*challenges_onboarding_preference_[^=]*=true.*");
        for (long end = System.currentTimeMillis() + 60_000; !completed.getAsBoolean() && System.currentTimeMillis() < end; ) {
            if (claimable.getAsBoolean()) claim[0].performClick(); // taken once the onboarding enables the claim
            Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
            java.util.concurrent.locks.LockSupport.parkNanos(1_000_000);
        }
        assertTrue("not completed; requests: " + requests, completed.getAsBoolean());
    }

    @Test
    public void aTappedClaimShrinksItsButtonAway() {
        LiveBroadcastActivity screen = goLive();
        FragmentManager dialogs = fragment(screen.getSupportFragmentManager(), LiveBroadcastFragment.class).getChildFragmentManager();
        serversMenu(screen).findViewById(R.id.sns_streamer_overflow_menu).performClick();
        overflowRows(5).getChildAt(0).findViewById(R.id.sns_menu_item_text).performClick(); // the challenges
        // the looper runs task by task (the sheet's animations keep an idle looper busy) until the claim shows, is tapped, and 2 s more
        View[] claim = new View[1];
        long tapped = 0;
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end && (tapped == 0 || android.os.SystemClock.uptimeMillis() < tapped + 2000); ) {
            if (tapped == 0 && dialogs.getFragments().stream().filter(f -> f instanceof ChallengesBottomSheetDialogFragment && f.getView() != null)
                    .anyMatch(f -> (claim[0] = f.requireView().findViewById(sns.challenges.R.id.claim_prize_view_claim)) != null && claim[0].isShown())) {
                claim[0].performClick();
                tapped = android.os.SystemClock.uptimeMillis();
            }
            Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
            java.util.concurrent.locks.LockSupport.parkNanos(1_000_000);
        }
        assertTrue("no claim", tapped > 0);
        assertEquals(0f, claim[0].getScaleX(), 0f); // shrunk away, no pulse left over it
    }

    /** The onboarding's hole, once it takes a tap (its step's content shown). */
    private static View hole(FragmentManager dialogs) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // its animations run
        ChallengesOnboardingDialogFragment onboarding = fragment(dialogs, ChallengesOnboardingDialogFragment.class);
        ViewGroup overlay = onboarding == null || onboarding.getView() == null ? null : onboarding.requireView().findViewById(R.id.challenges_onboarding);
        for (int i = 0; overlay != null && i < overlay.getChildCount(); i++) if (overlay.getChildAt(i).getClass() == View.class && overlay.getChildAt(i).isClickable() && overlay.getChildAt(i).getId() != R.id.close_area_view && overlay.getChildAt(i).isEnabled()) return overlay.getChildAt(i);
        return null;
    }

    /** Whether the {@code hole} stands where the centre of {@code icon} is on the screen (the onboarding's overlay stands over the screen). */
    private static boolean centred(View hole, View icon) {
        int[] at = new int[2];
        icon.getLocationOnScreen(at);
        return Math.abs(at[0] + icon.getWidth() / 2 - (hole.getX() + hole.getWidth() / 2)) <= 1 && Math.abs(at[1] + icon.getHeight() / 2 - (hole.getY() + hole.getHeight() / 2)) <= 1;
    }

    /** Taps the polls button and creates a poll asking {@code question}; the request that creates it. */
    private static String startPoll(LiveBroadcastActivity screen, FragmentManager dialogs, String question) {
        screen.findViewById(R.id.pollsBtn).performClick();
        // the start waits for the server's vote prices, which the dialog's price bar shows (a tap before them sends nothing)
        Await.until(() -> fragment(dialogs, PollsWithTimerStartDialog.class) != null
                        && fragment(dialogs, PollsWithTimerStartDialog.class).requireView().findViewById(R.id.sns_polls_seekbar_container).isShown(),
                () -> "dialogs: " + dialogs.getFragments() + "; requests: " + requests);
        View poll = fragment(dialogs, PollsWithTimerStartDialog.class).requireView();
        ((EditText) poll.findViewById(R.id.sns_poll_question_input)).setText(question);
        ((EditText) poll.findViewById(R.id.sns_poll_option_a)).setText("One");
        ((EditText) poll.findViewById(R.id.sns_poll_option_b)).setText("Two");
        poll.findViewById(R.id.sns_action_button).performClick();
        return await("PUT", "/polls/", question);
    }

    /** The server's bar order: the bar and the overflow menu take the server's order together. */
    private static final int[] ORDER = {R.id.goalsBtn, R.id.cmrBtn, R.id.pollsBtn, R.id.magicMenu, R.id.subscribersOnlyChatBtn, R.id.subscriptionsBtn, R.id.editTagsBtn, R.id.sns_streamer_overflow_menu};

    /** The streamer's menu, once it holds the server's order (the default order shows first). */
    private static SnsStreamerMenuView serversMenu(LiveBroadcastActivity screen) {
        SnsStreamerMenuView menu = screen.findViewById(R.id.sns_streamer_menu);
        Await.until(() -> menu.getChildCount() == ORDER.length,
                () -> "buttons: " + menu.getChildCount() + "; requests: " + requests.stream().filter(r -> r.contains("/sns/api")).toList());
        return menu;
    }

    /** The rows of the streamer's open overflow popup, once it shows {@code count} of them. */
    private static RecyclerView overflowRows(int count) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sns_menu_items_list);
        Await.until(() -> rows.getChildCount() == count, () -> "overflow items: " + rows.getChildCount() + " adapter " + (rows.getAdapter() == null ? null : rows.getAdapter().getItemCount())
                + " shown " + rows.isShown() + " size " + rows.getWidth() + "x" + rows.getHeight() + " lm " + rows.getLayoutManager() + " attached " + rows.isAttachedToWindow());
        return rows;
    }

    /** A finger's tap on {@code view}: a disabled view takes no click. */
    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theMagicMenusGesturesListTheServersProductsAndATappedOneReachesTheFaceEffects() {
        LiveBroadcastActivity screen = goLive();
        RecyclerView rows = openEffect(screen, R.id.sns_effects_gestures, GesturesRowAdapter.class);
        await("GET", "/live/gestures/catalog");
        Await.until(() -> rows.getChildCount() == 2, () -> "gestures: " + rows.getChildCount()); // a row for each gesture
        RecyclerView heart = rows.getChildAt(0).findViewById(R.id.sns_gestures_row_products_rv);
        Await.until(() -> heart.getChildCount() == 1 && ShownText.on(heart, "heart"), () -> "heart's products: " + heart.getChildCount());
        Object effects = faceEffects();
        heart.getChildAt(0).performClick();
        assertFaceEffects(effects, "heart.bundle");
    }

    @Test
    public void theMagicMenusBackgroundsListTheServersProductsAndATappedOneReachesTheFaceEffects() {
        LiveBroadcastActivity screen = goLive();
        RecyclerView backgrounds = openEffect(screen, R.id.sns_effects_backgrounds, UnlockablesProductAdapter.class);
        await("GET", "/live/backgrounds/catalog");
        Await.until(() -> backgrounds.getChildCount() == 2 && ShownText.on(backgrounds, "city"), () -> "backgrounds: " + backgrounds.getChildCount());
        Object effects = faceEffects();
        backgrounds.getChildAt(1).performClick();
        assertFaceEffects(effects, "city.bundle");
    }

    /** The magic menu's {@code effect} tapped: the list of the sheet that it opens, shown by an adapter of {@code type}. */
    private RecyclerView openEffect(LiveBroadcastActivity screen, int effect, Class<?> type) {
        FilesKt.deleteRecursively(new File(app.getCacheDir(), "unlockables")); // nothing downloaded yet
        FragmentManager dialogs = fragment(screen.getSupportFragmentManager(), LiveBroadcastFragment.class).getChildFragmentManager();
        screen.findViewById(R.id.magicMenu).performClick();
        Await.until(() -> fragment(dialogs, StreamerEffectsBottomSheetFragment.class) != null);
        fragment(dialogs, StreamerEffectsBottomSheetFragment.class).requireView().findViewById(effect).performClick();
        RecyclerView[] found = new RecyclerView[1];
        Await.until(() -> (found[0] = ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).map(d -> find(d.getWindow().getDecorView(), RecyclerView.class)).filter(Objects::nonNull)
                .filter(l -> type.isInstance(l.getAdapter())).findFirst().orElse(null)) != null, () -> "no sheet of " + type.getSimpleName());
        return found[0];
    }

    /** The streamer's face effects, once FaceUnity runs. */
    private Object faceEffects() {
        VideoStreamer[] streamer = new VideoStreamer[1];
        app.bindService(new Intent(app, BroadcastService.class), new ServiceConnection() {
            @Override public void onServiceConnected(ComponentName name, IBinder binder) { streamer[0] = ((BroadcastService.ServiceBinder) binder).getService().getStreamer(); }
            @Override public void onServiceDisconnected(ComponentName name) { }
        }, 0);
        Await.until(() -> streamer[0] != null && streamer[0].hasFaceUnity(), () -> "FaceUnity is off");
        return ReflectionHelpers.getField(ReflectionHelpers.getField(ReflectionHelpers.getField(streamer[0], "faceUnityManager"), "effectManager"), "propDataFactory");
    }

    /** The tapped product's source, {@code asset}, is downloaded from the server, and the streamer's face {@code effects} take it. */
    private void assertFaceEffects(Object effects, String asset) {
        await("GET", "/" + asset);
        String bundle = new File(app.getCacheDir(), "unlockables" + File.separator + asset).getAbsolutePath();
        Await.until(() -> bundle.equals(ReflectionHelpers.getField(effects, "parameter")), () -> "the face effects' bundle: " + ReflectionHelpers.getField(effects, "parameter"));
        assertTrue(new File(bundle).isFile());
    }

    /** The first view of {@code type} in {@code view}, or null. */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** An unlockables catalog of the server: a product for each name, its source {@code <name>.bundle}. */
    private static String unlockables(String... names) {
        return Arrays.stream(names).map(name -> "{\"id\":\"" + name + "\",\"sku\":\"" + name + "\",\"name\":\"" + name + "\",\"categories\":[\"" + name
                + "\"],\"purchase\":{\"price\":0,\"currency\":\"points\"},\"exchange\":{\"price\":0,\"currency\":\"diamonds\"},\"active\":true,"
                + "\"visible\":true,\"vipTier\":0,\"imageName\":\"" + name + ".png\",\"assetName\":\"" + name + ".bundle\"}")
                .collect(java.util.stream.Collectors.joining(",", "{\"items\":[", "]}"));
    }

    /** A zip archive holding one file, {@code entry}. */
    private static okio.Buffer zip(String entry) {
        var bytes = new ByteArrayOutputStream();
        try (var zip = new ZipOutputStream(bytes)) { zip.putNextEntry(new ZipEntry(entry)); zip.write(1); } catch (IOException e) { throw new UncheckedIOException(e); }
        return new okio.Buffer().write(bytes.toByteArray());
    }

    /** The request of {@code method} whose path holds {@code path}, once made. */
    private static String await(String method, String path) {
        return await(method, path, "");
    }

    /** The request of {@code method} whose path holds {@code path} and whose body holds {@code text}, once made. */
    private static String await(String method, String path, String text) {
        Await.until(() -> requests.stream().anyMatch(r -> r.startsWith(method + " ") && r.contains(path) && r.contains(text)), () -> "no " + method + " " + path + "; requests: " + requests);
        return requests.stream().filter(r -> r.startsWith(method + " ") && r.contains(path) && r.contains(text)).findFirst().get();
    }

    /** The broadcast b9 as the server holds it, with its description. */
    private static String video(String description) {
        return "{\"__type\":\"Object\",\"className\":\"SNSVideo\",\"objectId\":\"b9\",\"isActive\":true,\"streamTags\":[\"dance\"],\"streamDescription\":\"" + description + "\","
                + "\"userDetails\":{\"__type\":\"Object\",\"className\":\"SNSUserDetails\",\"objectId\":\"d1\",\"firstName\":\"Ann\",\"networkUserId\":\"n1\","
                + "\"socialNetwork\":{\"__type\":\"Object\",\"className\":\"SNSSocialNetwork\",\"objectId\":\"s1\",\"socialNetworkName\":\"flurv\"},"
                + "\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"u1\"}}}";
    }

    /** A streamer who has had no gift yet is told of gifts once the first one's animation has played. */
    @Test
    public void aStreamersFirstGiftShowsTheFirstGiftDialogOnceItsAnimationHasPlayed() {
        android.app.ActivityManager.MemoryInfo memory = new android.app.ActivityManager.MemoryInfo();
        memory.totalMem = 4096L * 1024 * 1024; // a phone with 4 GB, whose year class plays the gifts' full animations
        Shadows.shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        LiveBroadcastActivity screen = goLive();
        FragmentManager dialogs = fragment(screen.getSupportFragmentManager(), LiveBroadcastFragment.class).getChildFragmentManager();
        gift("rose");
        Await.until(() -> {
            for (String name : android.view.WindowManagerGlobal.getInstance().getViewRootNames()) { // shown as on Android (Robolectric leaves the animations' window hidden)
                View root = android.view.WindowManagerGlobal.getInstance().getRootView(name);
                if (name.startsWith("WindowAnimationsDisplay") && root.getWindowVisibility() != View.VISIBLE) ReflectionHelpers.callInstanceMethod(android.view.ViewRootImpl.class,
                        root.getViewRootImpl(), "handleAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return fragment(dialogs, StreamerFirstGiftDialog.class) != null;
        }, () -> "no first gift dialog; requests: " + requests);
        assertTrue(fragment(dialogs, StreamerFirstGiftDialog.class).requireView().isShown());
    }

    /** A plain gift, one with no animation, is a streamer's first gift too: the first gift dialog follows it at once. */
    @Test
    public void aStreamersPlainFirstGiftShowsTheFirstGiftDialog() {
        LiveBroadcastActivity screen = goLive();
        FragmentManager dialogs = fragment(screen.getSupportFragmentManager(), LiveBroadcastFragment.class).getChildFragmentManager();
        gift("daisy");
        Await.until(() -> fragment(dialogs, StreamerFirstGiftDialog.class) != null, () -> "no first gift dialog; requests: " + requests);
        assertTrue(fragment(dialogs, StreamerFirstGiftDialog.class).requireView().isShown());
    }

    /** A first gift whose animation file cannot be fetched still ends the animations' queue: the first gift dialog follows. */
    @Test
    public void aStreamersFirstGiftWhoseAnimationFailsShowsTheFirstGiftDialog() {
        android.app.ActivityManager.MemoryInfo memory = new android.app.ActivityManager.MemoryInfo();
        memory.totalMem = 4096L * 1024 * 1024; // a phone with 4 GB, whose year class plays the gifts' full animations
        Shadows.shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        LiveBroadcastActivity screen = goLive();
        FragmentManager dialogs = fragment(screen.getSupportFragmentManager(), LiveBroadcastFragment.class).getChildFragmentManager();
        gift("tulip");
        Await.until(() -> fragment(dialogs, StreamerFirstGiftDialog.class) != null, () -> "no first gift dialog; requests: " + requests);
        assertTrue(requests.stream().anyMatch(r -> r.contains("/lottie/tulip.json"))); // its animation was asked for, and failed
    }

    /** The server tells the streamer's chat of a gift of {@code product} from Cal, once the chat follows its gifts. */
    private static void gift(String product) {
        Await.until(() -> liveQuery.subscribed("SNSGiftMessage"), () -> "the chat's gifts are not followed");
        String chat = "{\"__type\":\"Pointer\",\"className\":\"SNSChat\",\"objectId\":\"c9\"}";
        liveQuery.push("create", "SNSGiftMessage", "{\"__type\":\"Object\",\"className\":\"SNSGiftMessage\",\"objectId\":\"gm1\",\"createdAt\":\"2026-12-17T10:01:00.000Z\","
                + "\"chatName\":\"b9\",\"text\":\"" + product + "\",\"destinationUserId\":\"flurv:user:n1\",\"senderNetworkUserId\":\"7\",\"chat\":" + chat + ",\"participant\":{\"__type\":\"Object\",\"className\":\"SNSChatParticipant\","
                + "\"objectId\":\"p7\",\"chatName\":\"Cal\",\"firstName\":\"Cal\",\"chat\":" + chat + ",\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"u7\"}}}");
    }

    private LiveBroadcastActivity goLive() {
        return LiveTab.goLive(app, screen -> calls.containsKey("sns-chat:getChatByName"), () -> "calls: " + calls.keySet());
    }

    private static <F> F fragment(FragmentManager fragments, Class<F> type) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return fragments.getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }
}
