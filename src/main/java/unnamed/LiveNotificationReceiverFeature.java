/*
 * Shows an in-app banner for live notifications inside a host activity and hides it again after a
 * fixed time, a swipe or a tap. onResume binds the views, registers a receiver for the app-local
 * live-notification broadcast and redisplays any pending notification, while onPause unregisters
 * it and drops the view references. The receiver decides from timing and static state whether to
 * call onNotificationReceived, which binds the banner, animates it in and queues a delayed handler
 * message that later runs the hide path. The current notification, its activity class, suppression
 * and the last show time are static, so all instances share them under two locks.
 */
package unnamed;

import com.belranix.android.base.BelranixApp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurv.android.R;
import com.belranix.android.activities.LegacyProfileActivity;
import com.belranix.android.connector.Constants;
import com.belranix.android.connector.notifications.base.NotificationInfoStatus;
import com.belranix.android.connector.notifications.base.NotificationType;
import com.belranix.android.utils.ViewUtils;

import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;
import androidx.core.content.ContextCompat;

public class LiveNotificationReceiverFeature extends DialogHostActivity implements ContextLifecycle {

    /**
     * Shared by every instance; non-null from onNotificationReceived until hideNotification clears
     * it, and onResume redisplays it in whichever activity resumes next.
     */
    private static DismissableNotification currentNotification;

    /**
     * Class of the context that showed the current notification; the receiver compares it with the
     * receiving context, and it is null after a hide.
     */
    private static Class currentActivityClass;

    private static boolean soundEnabled = true;

    /**
     * Set by a tap and cleared on each show and hide; while true, a queued hide message skips the
     * slide-out and onResume does not redisplay the banner.
     */
    private static boolean suppressed;

    /**
     * Time of the last show, read under timerLock by the receiver and scheduleHide; resetTimer
     * moves it back by the display duration.
     */
    private static long lastShownTime;

    /**
     * handleReceive and onResume both take stateLock before timerLock.
     */
    private static final ReentrantLock stateLock = new ReentrantLock();

    private static final ReentrantLock timerLock = new ReentrantLock();

    private Animation slideOutAnimation;

    private Animation slideInAnimation;

    private View notifWrapper;

    private View layoutMenu;

    private ImageView userPicView;

    private TextView textView;

    private ImageView onlineIconView;

    private ProgressBar progressBar;

    private Handler handler;

    private View targetView;

    /**
     * Original parameters of targetView, put back by restoreLayoutParams; applyLayoutParams copies
     * only their width and height into the anchored version.
     */
    private RelativeLayout.LayoutParams savedLayoutParams;

    private GestureDetector gestureDetector;

    private String source;

    private FriendConfirmedListener listener;

    /**
     * Chooses the edge the banner slides from and the swipe direction that dismisses it;
     * createSlideInAnimation and createSlideOutAnimation read it only when setupViews runs.
     */
    private boolean slideFromTop = true;

    /**
     * Per instance, unlike the static notification state: true from onNotificationReceived until
     * hideNotification.
     */
    private boolean visible = false;

    private final long displayDurationMs = 10000L;

    private final long dismissDelayMs = 5000L;

    /**
     * findTargetView looks a view up only when this is positive, so at -1 targetView stays null
     * and every layout and targetView animation step returns early.
     */
    private int viewId = -1;

    private View rootView;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleReceive(context);
        }

        private void handleReceive(Context context) {
            stateLock.lock();
            timerLock.lock();
            // The receiver waits the display time plus the dismiss delay, 15000 ms in all; shown
            // 12000 ms ago gives 3000, so the second branch does not fire.
            long remaining = LiveNotificationReceiverFeature.this.displayDurationMs + LiveNotificationReceiverFeature.this.dismissDelayMs - (System.currentTimeMillis() - lastShownTime);
            boolean shouldShow = false;
            // Shows either when this instance has nothing on screen and runs in the activity that
            // showed the current notification, or when no notification is pending and the full 15
            // s has passed.
            if (!visible && context.getClass().equals(currentActivityClass)) {
                shouldShow = true;
            } else if (!hasCurrentNotification() && remaining <= 0) {
                shouldShow = true;
            }
            if (shouldShow) {
                // The notification comes from BelranixApp rather than from the intent.
                onNotificationReceived((DismissableNotification) BelranixApp.getLiveNotification(), context);
                if (soundEnabled) {
                    AppUtils.playSound(context, R.raw.notification);
                }
            }
            timerLock.unlock();
            stateLock.unlock();
        }
    };

    public LiveNotificationReceiverFeature() {
    }

    public LiveNotificationReceiverFeature(View rootView) {
        this.rootView = rootView;
    }

    public static boolean isSuppressed() {
        return suppressed;
    }

    /**
     * Rule index 2 is RelativeLayout.ABOVE, so targetView is laid out above the banner menu;
     * margins and other rules of the saved parameters are not carried over.
     */
    private void applyLayoutParams() {
        if (this.savedLayoutParams == null || targetView == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(savedLayoutParams.width, savedLayoutParams.height);
        lp.addRule(2, R.id.layout_menu);
        targetView.setLayoutParams(lp);
    }

    private void restoreLayoutParams() {
        if (this.targetView != null && this.savedLayoutParams != null) {
            this.targetView.setLayoutParams(this.savedLayoutParams);
        }
    }

    /**
     * Clears every piece of shared state under stateLock, then puts targetView back and hides both
     * banner views; a missing view is skipped.
     */
    private void hideNotification() {
        synchronized (this) {
            stateLock.lock();
            visible = false;
            setCurrentNotification(null);
            setCurrentActivityClass(null);
            setSuppressed(false);
            restoreLayoutParams();
            if (notifWrapper != null) {
                notifWrapper.setVisibility(View.GONE);
            }
            if (layoutMenu != null) {
                layoutMenu.clearAnimation();
                layoutMenu.setVisibility(View.GONE);
            }
            stateLock.unlock();
        }
    }

    /**
     * A JSONException is only printed, and the click event is still sent without the push type.
     */
    private void reportClick(DismissableNotification notif) {
        JSONObject pushMetrics = AnalyticsMessages.createBaseObject();
        try {
            pushMetrics.put("pushtype", notif.getType().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsMessages.sendObject("push.android.app.click", pushMetrics);
    }

    private static void setCurrentActivityClass(Class<?> c) {
        currentActivityClass = c;
    }

    private void setCurrentNotification(DismissableNotification notif) {
        currentNotification = notif;
    }

    /**
     * The lock overlay applies only when the caller allows it, the current notification's status
     * is Locked and the URL is non-null and does not contain "default". The thumbnail URL is the
     * given URL plus "_tn.jpg".
     */
    private void loadProfileImage(String pictureUrl, final LiveNotificationReceiverFeature notif, boolean locked) {
        boolean shouldLock = locked && getCurrentNotification() != null && getCurrentNotification().getStatus() == NotificationInfoStatus.Locked && pictureUrl != null && !pictureUrl.contains("default");
        BitmapMemoryCache.getInstance().load(new AvatarRequest(userPicView, pictureUrl + "_tn.jpg")
                .setRounded(true)
                .setLocked(shouldLock)
                .setProgressBar(progressBar)
                .setDefaultPicture(ImageUtils.getDefaultPicture(getCurrentNotification() != null ? getCurrentNotification().getUser() : null, "_tn80.jpg")));
    }

    public static void setSuppressed(boolean s) {
        suppressed = s;
    }

    /**
     * Fires the hide for whatever is left of the 10 s window, clamped at zero: shown 4000 ms ago
     * gives a 6000 ms delay, shown 12000 ms ago fires at once.
     */
    private void scheduleHide() {
        timerLock.lock();
        long elapsed = System.currentTimeMillis() - lastShownTime;
        long remaining = displayDurationMs - elapsed; // 10 sec
        if (remaining <= 0) {
            remaining = 0;
        }
        handler.sendEmptyMessageDelayed(0, remaining);
        timerLock.unlock();
    }

    /**
     * Measures the menu first so its height is known even before layout, slides targetView up by
     * that height over 500 ms and, at the end, anchors it above the menu so it stays there.
     */
    private void animateOut(Context context) {
        if (targetView == null) {
            return;
        }
        ViewUtils.measureView(layoutMenu);
        TranslateAnimation anim = new TranslateAnimation(0, 0.0F, 0, 0.0F, 0, 0.0F, 0, -layoutMenu.getMeasuredHeight());
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (targetView != null) {
                    targetView.clearAnimation();
                }
                applyLayoutParams();
            }
        });
        anim.setDuration(500);
        targetView.startAnimation(anim);
    }

    /**
     * Slides targetView from one menu height above back to its own place; it uses the laid-out
     * height, not the measured one.
     */
    private void animateIn(Context context) {
        if (targetView == null || layoutMenu == null) {
            return;
        }
        TranslateAnimation anim = new TranslateAnimation(0, 0.0F, 0, 0.0F, 0, -layoutMenu.getHeight(), 0, 0.0F);
        anim.setDuration(500);
        targetView.startAnimation(anim);
    }

    public static void disableSound() {
        soundEnabled = false;
    }

    /**
     * Suppression is set before opening so the pending hide message removes the banner without the
     * slide-out.
     */
    private void handleClick(DismissableNotification notif, Context context) {
        setSuppressed(true);
        reportClick(notif);
        notif.open(context, "in_app");
    }

    public static void enableSound() {
        soundEnabled = true;
    }

    private DismissableNotification getCurrentNotification() {
        return currentNotification;
    }

    public static boolean hasCurrentNotification() {
        return currentNotification != null;
    }

    /**
     * Called from onResume. A fresh instance in another activity has visible false while the
     * static notification is still set, so it schedules the hide for what remains of the 10 s
     * window instead of a full new one.
     */
    private void displayCurrent(Context context) {
        bindNotification(getCurrentNotification(), context);
        applyLayoutParams();
        if (!visible) {
            scheduleHide();
        }
    }

    /**
     * Needs rootView to be non-null; it re-resolves both banner views inside it.
     */
    public void refreshViews() {
        notifWrapper = rootView.findViewById(R.id.live_notif_wrapper);
        layoutMenu = rootView.findViewById(R.id.layout_menu);
    }

    /**
     * Views come from rootView when one was given, otherwise from the activity passed as context,
     * and both ids must resolve because the next lines dereference them. The handler is built
     * here, so nothing may post hide messages before this runs.
     */
    private void setupViews(Context context) {
        if (rootView != null) {
            refreshViews();
        } else {
            Activity host = (Activity) context;
            notifWrapper = host.findViewById(R.id.live_notif_wrapper);
            layoutMenu = host.findViewById(R.id.layout_menu);
        }
        layoutMenu.setVisibility(View.GONE);
        notifWrapper.setVisibility(View.GONE);
        userPicView = notifWrapper.findViewById(R.id.live_notif_user_pic);
        textView = notifWrapper.findViewById(R.id.live_notif_text);
        onlineIconView = notifWrapper.findViewById(R.id.live_notif_online_icon);
        progressBar = notifWrapper.findViewById(R.id.live_notif_user_pic_progress);

        createSlideOutAnimation();
        createSlideInAnimation(context);

        // Every message, whatever its code, runs the hide path; the handler is bound to the looper
        // of the thread that calls setupViews.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                synchronized (LiveNotificationReceiverFeature.this) {
                    // Without a menu, or after a tap, the banner is removed at once with no
                    // animation.
                    if (layoutMenu == null || isSuppressed()) {
                        hideNotification();
                        return;
                    }
                    // When the menu is on screen, targetView gets its old parameters back and
                    // slides down from one menu height as the menu slides out, and the shared
                    // state is cleared only at the end of the slide-out.
                    if (layoutMenu.isShown()) {
                        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                hideNotification();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        restoreLayoutParams();
                        layoutMenu.startAnimation(slideOutAnimation);
                        animateIn(context);
                    } else {
                        hideNotification();
                    }
                }
            }
        };
        findTargetView(context);
    }

    /**
     * The parent must be a RelativeLayout for the cast. If the view already carries the above-menu
     * rule from an earlier anchoring, it is left unsaved so savedLayoutParams keeps the earlier
     * parameters.
     */
    private void findTargetView(Context context) {
        if (this.viewId > 0) {
            this.targetView = ((Activity) context).findViewById(this.viewId);
        }

        if (this.targetView == null) {
            return;
        }

        RelativeLayout.LayoutParams originalLP = (RelativeLayout.LayoutParams) this.targetView.getLayoutParams();
        int belowRule = originalLP.getRules()[2];

        if (belowRule == R.id.layout_menu) {
            return;
        }
        this.savedLayoutParams = originalLP;
    }

    /**
     * Picture choice: uploaded media for the two picture types when media exists, drawn without
     * the lock; otherwise the sender's picture, possibly locked; otherwise no URL.
     */
    private void bindNotification(DismissableNotification notif, Context context) {
        layoutMenu.setVisibility(View.VISIBLE);
        layoutMenu.bringToFront();
        notifWrapper.setOnClickListener(null);
        if ((notif.getType() == NotificationType.PictureApproved || notif.getType() == NotificationType.FriendOrFavUploadedPic) && notif.getMedia() != null) {
            loadProfileImage(notif.getMedia().getUrl(), this, false);
        } else if (notif.getUser() != null) {
            loadProfileImage(notif.getUser().getPictureUrl(), this, true);
        } else {
            loadProfileImage(null, this, false);
        }
        // On a legacy profile page showing the same user, a FriendConfirmed notification also
        // tells the listener.
        if (context != null && context.getClass().equals(LegacyProfileActivity.class)) {
            if (notif.getType() == NotificationType.FriendConfirmed
                    && listener != null
                    && (notif.getUser() != null && notif.getUser().getId() == ((LegacyProfileActivity) context).getUserId_2())) {
                listener.onFriendConfirmed();
            }
        }

        // These two types show title and description joined by a space; all others show the in-app
        // message.
        if (notif.getType() == NotificationType.FriendOrFavUploadedPic || notif.getType() == NotificationType.FavoritesBlast) {
            String notifStr = notif.getTitle() + " " + notif.getDescription();
            textView.setText(notifStr);
        } else {
            textView.setText(notif.getInAppMessage());
        }

        if (notif.getUser() != null) {
            onlineIconView.setVisibility(notif.getUser().isOnline() ? View.VISIBLE : View.INVISIBLE);
        } else {
            onlineIconView.setVisibility(View.INVISIBLE);
        }
        notifWrapper.setVisibility(View.VISIBLE);

        // Rebuilt on each bind so taps and flings act on this notification and context.
        gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                BelranixLog2.debug("skoutlivenotification", "LiveNotificationReceiverFeature...onSingleTapUp()");
                handleClick(notif, context);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Example with slideFromTop: a fling from y 300 to y 200 (100 px, more than 25 dp)
                // dismisses, the same distance downward does nothing, and a fling under 25 dp
                // vertically counts as a tap.
                final int SWIPE_MIN_DISTANCE = AppUtils.dpToPx(25.0F);
                if (Math.abs(e2.getRawY() - e1.getRawY()) > SWIPE_MIN_DISTANCE) { // vertical swipe detected
                    if ((!slideFromTop && e2.getRawY() > e1.getRawY()) ||
                            (slideFromTop && e2.getRawY() < e1.getRawY())) {
                        BelranixLog2.logVerbose("skoutlivenotification", "LiveNotificationReceiverFeature...onFling() dismiss");
                        dismissNotification(notif);
                    }
                } else {
                    BelranixLog2.logVerbose("skoutlivenotification", "LiveNotificationReceiverFeature...onFling() action");
                    handleClick(notif, context);
                }
                return true;
            }
        });
        // Returning true consumes every touch, so only the gesture detector reacts.
        notifWrapper.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
    }

    private void createSlideInAnimation(Context context) {
        slideInAnimation = new TranslateAnimation(0, 0.0F, 0, 0.0F, Animation.RELATIVE_TO_SELF, slideFromTop ? -1.0F : 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        slideInAnimation.setDuration(500);
    }

    private void createSlideOutAnimation() {
        slideOutAnimation = new TranslateAnimation(0, 0.0F, 0, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, slideFromTop ? -1.0F : 1.0F);
        slideOutAnimation.setDuration(500);
    }

    /**
     * The receiver is not exported, so it only gets broadcasts from this app. A notification
     * received while paused is kept in the static fields and shown here unless it was tapped.
     */
    @Override
    public void onResume(Context context) {
        setupViews(context);
        IntentFilter filter = new IntentFilter("com.belranix.android.LIVE_NOTIFICATION");
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        stateLock.lock();
        if (hasCurrentNotification() && !isSuppressed()) {
            displayCurrent(context);
        }
        stateLock.unlock();
    }

    /**
     * Exceptions from unregistering are ignored. Once layoutMenu is null, a message still queued
     * on the old handler takes the immediate hide path; targetView gets its parameters back before
     * its reference is dropped.
     */
    @Override
    public void onPause(Context context) {
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
        stateLock.lock();
        notifWrapper = null;
        if (layoutMenu != null) {
            layoutMenu.setVisibility(View.GONE);
            layoutMenu = null;
        }
        userPicView = null;
        textView = null;
        handler = null;
        restoreLayoutParams();
        targetView = null;
        stateLock.unlock();
    }

    @Override
    public void onCreate(Context context, Bundle savedInstanceState) {
        super.onCreate(context, savedInstanceState);
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onStop(Context context) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus, Context context) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCodeno, Intent data, Context context) {
    }

    /**
     * Sends the close event and then asks for an immediate hide, so the handler must exist, as it
     * does between onResume and onPause.
     */
    protected void dismissNotification(DismissableNotification notif) {
        JSONObject pushMetrics = AnalyticsMessages.createBaseObject();
        try {
            pushMetrics.put("pushtype", notif.getType().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsMessages.sendObject("push.android.app.close", pushMetrics);
        timerLock.lock();
        handler.sendEmptyMessage(0);
        timerLock.unlock();
    }

    public LiveNotificationReceiverFeature setSource(String s) {
        this.source = s;
        return this;
    }

    /**
     * Pretends the last show was 10 s ago: scheduleHide then fires at once, and the receiver's
     * second branch needs only 5 more seconds.
     */
    public void resetTimer() {
        timerLock.lock();
        lastShownTime = System.currentTimeMillis() - displayDurationMs;
        timerLock.unlock();
    }

    public void setListener(FriendConfirmedListener l) {
        this.listener = l;
    }

    public LiveNotificationReceiverFeature setSlideFromTop(boolean top) {
        this.slideFromTop = top;
        return this;
    }

    /**
     * A null notification is ignored. The shared state and analytics are always updated, but the
     * banner is bound only while the views exist; otherwise onResume shows it later.
     */
    public void onNotificationReceived(DismissableNotification n, Context context) {
        if (Constants.DEBUG_LOG) {
            BelranixLog2.logVerbose("skoutlivenotification", "onLiveNotificationReceived()");
        }
        if (n != null) {
            DismissableNotification notif = n;
            setCurrentNotification(notif);
            setCurrentActivityClass(context.getClass());
            JSONObject pushMetrics = AnalyticsMessages.createBaseObject();
            try {
                pushMetrics.put("pushtype", notif.getType().getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AnalyticsMessages.sendObject("push.android.app.show", pushMetrics);
            visible = true;
            setSuppressed(false);
            synchronized (this) {
                if (layoutMenu != null) {
                    bindNotification(notif, context);
                    // When the menu is already on screen it slides in again and targetView moves
                    // up with it; otherwise targetView is simply anchored above it.
                    if (layoutMenu.isShown()) {
                        layoutMenu.startAnimation(slideInAnimation);
                        animateOut(context);
                    } else {
                        applyLayoutParams();
                    }
                    // The hide runs after the slide-in plus the display time, 500 + 10000 = 10500
                    // ms.
                    handler.sendEmptyMessageDelayed(0, slideInAnimation.getDuration() + displayDurationMs);
                }
            }
            timerLock.lock();
            lastShownTime = System.currentTimeMillis();
            timerLock.unlock();
        }
    }

    public interface FriendConfirmedListener {
        void onFriendConfirmed();
    }

}
