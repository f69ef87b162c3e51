package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.belranix.android.BaseConstants;
import com.belranix.android.activities.BaseFeatureActivity;
import com.belranix.android.activities.Belranix;
import com.belranix.android.activities.Chat;
import com.belranix.android.activities.Chats;
import com.belranix.android.activities.MeetPeople;
import com.belranix.android.activities.browseractivities.BaseBrowserActivity;
import com.belranix.android.activities.browseractivities.BelranixPolicy;
import com.belranix.android.activities.browseractivities.BelranixSafety;
import com.belranix.android.activities.browseractivities.BelranixTerms;
import com.belranix.android.activities.meactivity.MeActivity;
import com.belranix.android.activities.profile.ProfileRouterActivity;
import com.belranix.android.connector.Constants;
import com.belranix.android.connector.User;
import com.belranix.android.connector.serverconfiguration.ServerConfiguration;
import com.belranix.android.connector.serverconfiguration.ServerConfigurationConstants;
import com.belranix.android.favorites.FavoritesActivity;
import com.belranix.android.tmgmatch.TmgMatchActivity;
import com.belranix.android.widgets.bottomnavbar.MainTabs;
import com.belranix.android.widgets.chatrequests.InterestedHorizontalActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.StartLiveBroadcastForUserActivity;
import io.wondrous.sns.data.model.TmgUserId;

import belranix.res.R;

/**
 * The app's navigation helpers: the intents of its screens (the main screen and its tabs, chats,
 * profiles, broadcasts, the terms pages) and the small screen helpers the screens share (the ones
 * of the utils AppUtils are inherited). The "open...(context, intent)" forms set an intent's target
 * for a caller that starts it; the others start the screen.
 */
public class AppUtils extends com.belranix.android.utils.AppUtils {

    static final String EXTRA_USER_ID = "userId";
    static final String EXTRA_SOURCE = "source";
    static final String TERMS_URL = "https://www.meetapp.example/tos.html";
    static final String PRIVACY_URL = "https://www.meetapp.example/privacy.html";
    static final String SAFETY_URL = "https://www.meetapp.example/safety.html";

    /** The window of the chat frequency counts: a day. */
    private static final long WINDOW_MS = 24L * 60 * 60 * 1000;

    // the main screen and its tabs

    /** The main screen (meet people), brought to the top of the task. */
    public static Intent getMainIntent(Context context) {
        Intent intent = new Intent(context, MeetPeople.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static Intent createMainIntent(Context context) {
        return getMainIntent(context);
    }

    public static Intent createIntent(Context context) {
        return getMainIntent(context);
    }

    public static Intent newIntent(Context context) {
        return getMainIntent(context);
    }

    /** The app as its launcher starts it. */
    public static Intent getLaunchIntent(Activity activity) {
        return new Intent(activity, Belranix.class)
                .setAction(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /** Targets the intent at a main tab's screen. */
    public static void setMainTabTarget(Context context, Intent intent, MainTabs tab) {
        switch (tab) {
            case INTERESTED:
                intent.setClass(context, InterestedHorizontalActivity.class);
                break;
            case TMG_MATCH:
                intent.setClass(context, TmgMatchActivity.class);
                break;
            case CHAT:
                intent.setClass(context, Chats.class);
                break;
            case LIVE:
                // With no broadcast to open, this screen opens the live feed.
                StartLiveBroadcastForUserActivity.updateIntent(context, intent, null, null, "tab");
                break;
            case ME:
                intent.setClass(context, MeActivity.class);
                break;
            case MEET:
            default:
                intent.setClass(context, MeetPeople.class);
                break;
        }
    }

    /** A main tab's intent, in a task of its own (for notifications and pushes). */
    public static Intent setupGeneralIntent(Context context, Intent intent, MainTabs tab) {
        setMainTabTarget(context, intent, tab);
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    public static void openTab(Context context, Intent intent, MainTabs tab) {
        setMainTabTarget(context, intent, tab);
    }

    /** The main screen, on top of the task. */
    public static void openHome(Context context, Intent intent) {
        setMainTabTarget(context, intent, MainTabs.DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /** The tab the user last used (the resume view). */
    public static void openDefault(Context context, Intent intent) {
        MainTabs tab = MainTabs.getFromResumeView(ResumeViewPreferences.getInstance(context).getResumeView());
        setMainTabTarget(context, intent, tab);
    }

    /** The hot list is the meet people screen's list. */
    public static void openHotList(Context context, Intent intent) {
        setMainTabTarget(context, intent, MainTabs.MEET);
    }

    /** Look at me shows on the meet people screen. */
    public static void openLookAtMe(Context context, Intent intent) {
        setMainTabTarget(context, intent, MainTabs.MEET);
    }

    /** The chat list. */
    public static void openChat(Context context, Intent intent) {
        setMainTabTarget(context, intent, MainTabs.CHAT);
    }

    /** The Interested game, or the match game where it replaces it. */
    public static void openInterested(Context context, Intent intent) {
        setMainTabTarget(context, intent, AppSettings2.getInstance().isTmgMatchEnabled() ? MainTabs.TMG_MATCH : MainTabs.INTERESTED);
    }

    public static void openLiveTab(Context context, Intent intent) {
        setMainTabTarget(context, intent, MainTabs.LIVE);
    }

    // sign-up drop-off targets (NextActivityRouter)

    public static void setFindFlirtsTarget(Context context, Intent intent) {
        setMainTabTarget(context, intent, MainTabs.MEET);
    }

    public static void setDropoffPageTarget(Context context, Intent intent) {
        setMainTabTarget(context, intent, MainTabs.CHAT);
    }

    /** The optional drop-off target is the Interested game, where the server turns it on. */
    public static boolean isOptionalDropoffAvailable() {
        return ServerConfiguration.getInstance().getBoolean(ServerConfigurationConstants.ENABLE_INTERESTED, false);
    }

    public static void setOptionalDropoffTarget(Context context, Intent intent) {
        openInterested(context, intent);
    }

    // screens started from here

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** A user's profile (the user's own one for their id), as opened from the given source. */
    public static void openProfile(Context context, long userId, int source) {
        start(context, ProfileRouterActivity.createIntent(context,
                new ProfileRouterActivityArgs.Builder().setBelranixUserId(userId).setSource(source).build()));
    }

    public static void openProfile(BaseFeatureActivity activity, long userId) {
        openProfile(activity, userId, -1);
    }

    public static void openUserProfile(Context context, long userId) {
        openProfile(context, userId, -1);
    }

    public static void startProfile(Activity activity, long userId, int source) {
        openProfile(activity, userId, source);
    }

    /** A user's broadcast while they are live, else their profile, from the named place. */
    public static void startProfileActivity(BaseFeatureActivity activity, User user, String source, SnsAppSpecifics appSpecifics) {
        if (user.isBroadcasting()) {
            openBroadcast(activity, user, source, appSpecifics);
        } else {
            start(activity, ProfileRouterActivity.createIntent(activity,
                    new ProfileRouterActivityArgs.Builder().setBelranixUserId(user.getId()).setClientSourceLocation(source).build()));
        }
    }

    /**
     * The user's live broadcast (the live feed when they are no longer live), from the named
     * place; a user who is not live gets their profile.
     */
    public static void openBroadcast(Context context, User user, String source, SnsAppSpecifics appSpecifics) {
        if (!user.isBroadcasting()) {
            openUserProfile(context, user.getId());
            return;
        }
        String tmgUserId = new TmgUserId(Constants.BASE_DOMAIN, String.valueOf(user.getId())).toString();
        start(context, StartLiveBroadcastForUserActivity.createIntent(context, null, tmgUserId, source));
    }

    /** The conversation with a user. */
    public static void openChat(Context context, long userId) {
        start(context, new Intent(context, Chat.class).putExtra(EXTRA_USER_ID, userId));
    }

    /** The conversation with a user, opened from the given source. */
    public static void startChat(Activity activity, long userId, int source) {
        activity.startActivity(new Intent(activity, Chat.class).putExtra(EXTRA_USER_ID, userId).putExtra(EXTRA_SOURCE, source));
    }

    /** From any screen: the profile's chat button is on the profile screen, which is no feature activity. */
    public static void startChatActivity(Activity activity, long userId, int source) {
        startChat(activity, userId, source);
    }

    public static Intent createChatsIntent(Context context) {
        return new Intent(context, Chats.class);
    }

    /** The user's favorites. */
    public static void openUserList(Context context) {
        start(context, new Intent(context, FavoritesActivity.class));
    }

    /** From an empty chat list: the people to meet. */
    public static void openFindPartner(Context context) {
        start(context, getMainIntent(context));
    }

    /** From an empty "interested in me" list: the Interested game, to be seen by more people. */
    public static void openEmptyStateAction(Context context) {
        Intent intent = new Intent();
        openInterested(context, intent);
        start(context, intent);
    }

    /** Whether the screens show a chats menu button ("EnableChatsMenuButton"). */
    public static boolean isChatsEnabled(Context context) {
        return ServerConfiguration.getInstance().getBoolean(ServerConfigurationConstants.CHATS_MENU_BUTTON_VISIBLE, true);
    }

    /** A screen that was the root of its task goes back to the main screen, not out of the app. */
    public static void onActivityFinish(Activity activity) {
        if (activity.isTaskRoot()) {
            activity.startActivity(getMainIntent(activity));
        }
    }

    // links

    /** Opens a link: the app's own links in the app, others in the browser. */
    public static void openUrl(Context context, String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        if (canHandleUrl(url) && context instanceof Activity) {
            handleUrl((Activity) context, url);
            return;
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** A web link that leads off the app's server. */
    public static boolean isExternalLink(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        String host = uri.getHost();
        String serverHost = Uri.parse(BaseConstants.httpServerUrl).getHost();
        return host != null && !host.equalsIgnoreCase(serverHost);
    }

    public static void openExternalLink(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The store page of the MeetMe app, with the referrer that credits this app. */
    public static void openStore(Context context, String referrerId) {
        String url = "market://details?id=" + MeetMeUtils.MEETME_PACKAGE
                + (referrerId == null || referrerId.isEmpty() ? "" : "&referrer=" + Uri.encode(referrerId));
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The text of linkTextRes in the color, opening url in the app's browser. */
    public static CharSequence createLink(Activity activity, int color, String url, int linkTextRes, int titleRes) {
        return link(activity, color, activity.getString(linkTextRes), new Intent(activity, BaseBrowserActivity.class), url);
    }

    public static CharSequence createTosLink(Activity activity, int color) {
        return linkTerms(activity, color);
    }

    public static CharSequence createPrivacyPolicyLink(Activity activity, int color) {
        return linkPrivacy(activity, color);
    }

    public static CharSequence linkTerms(Activity activity, int color) {
        return link(activity, color, activity.getString(R.string.terms_of_use), new Intent(activity, BelranixTerms.class), TERMS_URL);
    }

    public static CharSequence linkPrivacy(Activity activity, int color) {
        return link(activity, color, activity.getString(R.string.privacy_policy), new Intent(activity, BelranixPolicy.class), PRIVACY_URL);
    }

    public static CharSequence linkSafety(Activity activity, int color) {
        return link(activity, color, activity.getString(R.string.safety_tips), new Intent(activity, BelranixSafety.class), SAFETY_URL);
    }

    private static CharSequence link(final Activity activity, final int color, String text, final Intent browser, String url) {
        browser.setData(Uri.parse(url));
        SpannableString link = new SpannableString(text);
        link.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                activity.startActivity(browser);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                super.updateDrawState(paint);
                paint.setColor(color);
            }
        }, 0, link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return link;
    }

    // small helpers

    /** A long press on an icon shows its title next to it. */
    public static View.OnLongClickListener createTooltipListener(final Activity activity, final String title, final View anchor) {
        return v -> {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            Toast toast = Toast.makeText(activity, title, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.START, location[0], location[1] + anchor.getHeight());
            toast.show();
            return true;
        };
    }

    /** Plays a raw sound resource when the user's sound setting is on. */
    public static void playSound(Context context, int rawRes) {
        playSound(context, rawRes, true);
    }

    /** Plays a raw sound resource; with respectSetting, only when the user's sound setting is on. */
    public static void playSound(Context context, int rawRes, boolean respectSetting) {
        if (respectSetting && !AppSettings.getInstance().isSoundEnabled(context)) {
            return;
        }
        MediaPlayer player = MediaPlayer.create(context, rawRes);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }

    /** The text without surrounding blanks; null reads as empty. */
    public static String sanitize(String text) {
        return text == null ? "" : text.trim();
    }

    /** True when more than a day passed since timestamp. */
    public static boolean isExpired(long timestamp, long now) {
        return now - timestamp > WINDOW_MS;
    }

    /** True when the day-long window that began at windowStart is over. */
    public static boolean isWindowExpired(long windowStart, long now) {
        return now - windowStart > WINDOW_MS;
    }

    /** The language forced for testing (in debug builds only), or null. */
    public static String getDebugLanguage() {
        return BaseConstants.isDebug() ? getLanguage() : null;
    }

    public static int dpToPx(float dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getOrientation(Activity activity) {
        return activity.getResources().getConfiguration().orientation;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The local picture of a server default picture (a picture URL that names a default picture,
     * with the size suffix), or null for a real picture.
     */
    public static Integer getDefaultPicture(String url, String suffix) {
        if (url == null) {
            return null;
        }
        String name = url;
        for (String thumbSuffix : ImageDefaults.thumbSuffixes) {
            if (name.endsWith(thumbSuffix)) {
                name = name.substring(0, name.length() - thumbSuffix.length());
                break;
            }
        }
        return ImageDefaults.getDefaultResource(name, suffix);
    }

    private static PackageInfo packageInfo() {
        Context context = com.belranix.android.base.BelranixApp.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionCode : 0;
    }

    public static String getAppVersion() {
        PackageInfo info = packageInfo();
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
