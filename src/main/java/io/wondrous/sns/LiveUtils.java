/*
 * Static helpers for live stream screens. They build the top gifter and top streamer info dialogs,
 * pick a random tip message and icon for streamers and viewers, and format suspension notices.
 * They also measure how long a stream has run from its creation time, and forward email and badge
 * tier lookups to EmailUtils and SnsBadgeTierUtils. Nothing is kept between calls except constant
 * tables: the StreamerTip enum and two parallel arrays for viewer tips, each consulted with a
 * fresh Random.
 */
package io.wondrous.sns;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import com.meetme.util.android.EmailUtils;
import com.meetme.util.android.SimpleDialogFragment;

import io.wondrous.sns.data.model.SnsBadgeTier;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.util.SnsTheme;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import sns.core.R;
import sns.vip.utils.SnsBadgeTierUtils;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import unnamed.StringUtils;
import unnamed.ViewAnimators;

public final class LiveUtils {

    private static final String TAG = "LiveUtils";

    /**
     * Extra key under which the top gifter dialog stores its argument in the result intent.
     */
    public static final String EXTRA_TOP_GIFTER_DIALOG_INTENT_RESULT = "com.meetme.intent.extra.topGifterDialogIntentResult";

    /**
     * Each constant bundles a tip's message string, icon and background. generateStreamerTip
     * filters the constants by the caller's flags, and TIP_4 is the one constant it never removes.
     */
    private enum StreamerTip {

        TIP_1(R.string.sns_broadcast_tip_7, R.drawable.sns_ic_favorite_sparkle, R.drawable.sns_streamer_tip_bg_1),
        TIP_2(R.string.sns_broadcast_tip_5, R.drawable.sns_ic_gift_sparkle, R.drawable.sns_streamer_tip_bg_2),
        TIP_3(R.string.sns_broadcast_tip_6, R.drawable.sns_ic_gift_sparkle, R.drawable.sns_streamer_tip_bg_2),
        TIP_4(R.string.sns_broadcast_tip_4, R.drawable.sns_ic_light_sparkle, R.drawable.sns_streamer_tip_bg_3),
        TIP_5(R.string.sns_broadcast_tip_8, sns.battles.res.R.drawable.sns_ic_battles_sparkle, R.drawable.sns_streamer_tip_bg_4);

        private final
        @StringRes
        int mMessageResId;
        private final
        @DrawableRes
        int mImageResId;
        private final
        @DrawableRes
        int mBackgroundResId;

        StreamerTip(int messageResId, @DrawableRes int imageResId, @DrawableRes int backgroundResId) {
            mMessageResId = messageResId;
            mImageResId = imageResId;
            mBackgroundResId = backgroundResId;
        }

        public int getBackgroundResId() {
            return mBackgroundResId;
        }

        public int getImageResId() {
            return mImageResId;
        }

        public int getMessageResId() {
            return mMessageResId;
        }
    }

    /**
     * Private so the class is used only through its static methods.
     */
    private LiveUtils() {
    }

    /**
     * Both overloads pass their arguments to EmailUtils unchanged; this one takes a Context, the
     * other an explicit app version string.
     */
    public static String constructFeedbackEmailBody(Context context, String supportMessage, String appFlavor, String deviceInfo) {
        return EmailUtils.constructFeedbackEmailBody(context, supportMessage, appFlavor, deviceInfo);
    }

    public static String constructFeedbackEmailBody(String supportMessage, String appFlavor, String appVersion, String deviceInfo) {
        return EmailUtils.constructFeedbackEmailBody(supportMessage, appFlavor, appVersion, deviceInfo);
    }

    /**
     * Shows a top gifter explanation. The profile JSON is put into the result intent under
     * EXTRA_TOP_GIFTER_DIALOG_INTENT_RESULT whichever buttons appear, and the request code lets
     * the host match the result to this dialog.
     */
    public static DialogFragment createTopGifterDialog(String profileJson, boolean isNotABroadcaster, boolean disallowVisitProfile) {
        SimpleDialogFragment.Builder builder = new SimpleDialogFragment.Builder()
                .setTitle(R.string.sns_top_gifter_dialog_title)
                .setMessage(R.string.sns_top_gifter_dialog_message)
                .setThemeResId(R.style.SnsSimpleFragmentDialogStyle);
        // Only an OK button when profile visits are blocked or isNotABroadcaster is false. For
        // example, disallowVisitProfile false with isNotABroadcaster true gives Learn more plus
        // Cancel.
        if (disallowVisitProfile || !isNotABroadcaster) {
            builder.setNegativeButton(sns.common.ui.R.string.sns_btn_ok);
        } else {
            builder.setPositiveButton(R.string.sns_top_gifter_dialog_learn_more).setNegativeButton(sns.common.ui.R.string.sns_cancel);
        }
        SimpleDialogFragment fragment = builder.create();
        fragment.setRequestCode(R.id.sns_request_top_gifter_learn_more);
        fragment.getResultIntent().putExtra(EXTRA_TOP_GIFTER_DIALOG_INTENT_RESULT, profileJson);
        return fragment;
    }

    public static DialogFragment createTopStreamerDialog(Context context,
                                                         @Nullable String streamerId,
                                                         boolean disallowVisitProfile) {
        SimpleDialogFragment.Builder builder = new SimpleDialogFragment.Builder()
                .setTitle(R.string.sns_top_streamer_dialog_title)
                .setMessage(context.getString(R.string.sns_top_streamer_dialog_message))
                .setThemeResId(R.style.SnsSimpleFragmentDialogStyle);

        // A null or empty streamer id gets the same single OK button as a blocked profile visit;
        // unlike the gifter dialog, no extra is added to the result intent.
        if (disallowVisitProfile || StringUtils.isEmpty(streamerId)) {
            builder.setNegativeButton(sns.common.ui.R.string.sns_btn_ok);
        } else {
            builder.setPositiveButton(R.string.sns_top_streamer_dialog_learn_more).setNegativeButton(sns.common.ui.R.string.sns_cancel);
        }

        SimpleDialogFragment dialogFragment = builder.create();
        dialogFragment.setRequestCode(R.id.sns_request_top_streamer_learn_more);
        return dialogFragment;
    }

    /**
     * Picks one tip at random from those the flags allow, shows its text, background and icon,
     * then animates both views together. For example, isTopGifter false, isTopStreamer true and
     * isBattle false leave TIP_2, TIP_3 and TIP_4, and nextInt(3) chooses among them.
     */
    public static void generateStreamerTip(@NonNull TextView textView, ImageView tipIcon, boolean isTopGifter, boolean isTopStreamer, boolean isBattle) {
        // Copied into an ArrayList because the list from Arrays.asList is fixed size, and its
        // remove would throw UnsupportedOperationException.
        List<StreamerTip> tips = new ArrayList<>(Arrays.asList(StreamerTip.values()));
        if (!isTopGifter) {
            tips.remove(StreamerTip.TIP_1);
        }
        if (!isTopStreamer) {
            tips.remove(StreamerTip.TIP_2);
            tips.remove(StreamerTip.TIP_3);
        }
        if (!isBattle) {
            tips.remove(StreamerTip.TIP_5);
        }
        // TIP_4 is never removed, so the list holds at least one tip and nextInt never gets a zero
        // bound, which would throw IllegalArgumentException.
        StreamerTip tip = tips.get(new Random().nextInt(tips.size()));
        textView.setText(tip.getMessageResId());
        textView.setBackgroundResource(tip.getBackgroundResId());
        tipIcon.setImageDrawable(
                ResourcesCompat.getDrawable(tipIcon.getContext().getResources(), tip.getImageResId(), null));

        AnimatorSet animatorSet = new AnimatorSet();
        // Both views get the same ViewAnimators call and start in one set, so they animate in
        // step.
        animatorSet.playTogether(ViewAnimators.create(0, textView, 1L), ViewAnimators.create(0, tipIcon, 1L));
        animatorSet.start();

    }

    /**
     * Parallel to VIEWERS_TIPS_IMAGES: generateViewerTip reads both arrays with one index, so they
     * must stay the same length or the image lookup can go out of bounds.
     */
    private static final int[] VIEWERS_TIPS_MESSAGES = {
            R.string.sns_broadcast_tip_viewer_1,
            R.string.sns_broadcast_tip_viewer_3
    };

    private static final int[] VIEWERS_TIPS_IMAGES = {R.drawable.sns_live_tip_gift, R.drawable.sns_live_tip_gift};

    /**
     * Does nothing outside battle broadcasts, leaving whatever text the view already had.
     */
    public static void generateViewerTip(@NonNull TextView textView, boolean isBroadcastBattle){
        if (!isBroadcastBattle){
            return;
        }
        int selectedTip = new Random().nextInt(VIEWERS_TIPS_MESSAGES.length);
        textView.setText(VIEWERS_TIPS_MESSAGES[selectedTip]);
        // The image goes in the top slot (arguments are left, top, right, bottom), so it shows
        // above the text.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, VIEWERS_TIPS_IMAGES[selectedTip], 0, 0);
    }

    @Nullable
    public static Drawable getDividerDrawableFromTheme(@NonNull Context ctx) {
        TypedValue value = SnsTheme.resolveAttribute(ctx, android.R.attr.listDivider);
        @DrawableRes int resId = value.resourceId;
        // A resource id of 0 means the theme gave no drawable resource for listDivider, so null is
        // returned instead of looking up id 0.
        if (resId == 0) {
            return null;
        }
        return ContextCompat.getDrawable(ctx, resId);
    }

    public static String getBannedMessageTitle(@NonNull Resources res) {
        return res.getString(R.string.sns_broadcast_suspended_title);
    }

    /**
     * Formats the suspension end with the device's time format and long date format and fills both
     * into the detail string, time first, then date.
     */
    public static String getBannedMessageBody(@NonNull Context ctx, @NonNull Date suspendedEndDate) {
        String time = DateFormat.getTimeFormat(ctx).format(suspendedEndDate);
        String date = DateFormat.getLongDateFormat(ctx).format(suspendedEndDate);
        return ctx.getResources().getString(R.string.sns_broadcast_suspended_detail_time, time, date);
    }

    public static String getDeviceInfo() {
        return EmailUtils.getDeviceInfo();
    }

    /**
     * One source of truth for finding stream durations.
     * @return Duration as Hours / Minutes
     */
    @NonNull
    public static int[] getStreamDuration(@NonNull SnsVideo video) {
        // Returned as {hours, minutes}, or {0, 0} when the video has no creation time. For
        // example, 9,000,000 ms elapsed is 9,000 s, giving 2 hours and 150 % 60 = 30 minutes.
        // Hours are not capped at 24, and a creation time ahead of the device clock gives negative
        // values.
        int[] duration = { 0, 0 };
        Date createdAt = video.getCreatedAt();
        if (createdAt != null) {
            long millis = System.currentTimeMillis() - createdAt.getTime();
            final long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
            duration[0] = (int) TimeUnit.SECONDS.toHours(seconds);
            duration[1] = (int) TimeUnit.SECONDS.toMinutes(seconds) % 60;
        }
        return duration;
    }

    /**
     * One source of truth for finding stream durations
     * @return Duration in milliseconds
     */
    public static long getStreamDurationMilliseconds(@NonNull SnsVideo video) {
        // Same clock arithmetic as getStreamDuration without splitting into units. A missing
        // creation time returns 0, which looks the same as a stream that has just started.
        Date createdAt = video.getCreatedAt();
        if (createdAt != null) {
            return System.currentTimeMillis() - createdAt.getTime();
        }
        return 0;
    }

    /**
     * Both overloads pass straight to EmailUtils.
     */
    public static void sendEmail(@NonNull Context ctx, @NonNull Uri feedbackUri) {
        EmailUtils.sendEmail(ctx, feedbackUri);
    }

    public static void sendEmail(Context ctx, String recipient, String subject, String body) {
        EmailUtils.sendEmail(ctx, recipient, subject, body);
    }

    /**
     * Each of these badge lookups forwards the tier to SnsBadgeTierUtils unchanged and returns its
     * resource id.
     */
    public static
    @DrawableRes
    int getTopGifterBadgeIcon(SnsBadgeTier tier) {
        return SnsBadgeTierUtils.getTopGifterBadgeIcon(tier);
    }

    public static
    @DrawableRes
    int getTopGifterBadgeBackgroundColor(SnsBadgeTier tier) {
        return SnsBadgeTierUtils.getTopGifterBadgeBackgroundColor(tier);
    }

    public static
    @DrawableRes
    int getTopGifterLargeBadgeIcon(@NonNull SnsBadgeTier tier) {
        return SnsBadgeTierUtils.getTopGifterLargeBadgeIcon(tier);
    }

    public static
    @DrawableRes
    int getVipSettingsBadge(SnsBadgeTier tier) {
        return SnsBadgeTierUtils.getVipSettingsBadge(tier);
    }

    public static
    @StringRes
    int getVipSettingsVipText(SnsBadgeTier tier) {
        return SnsBadgeTierUtils.getVipSettingsVipText(tier);
    }

    public static
    @DrawableRes
    int getVipSettingsHeader(SnsBadgeTier tier) {
        return SnsBadgeTierUtils.getVipSettingsHeader(tier);
    }
}
