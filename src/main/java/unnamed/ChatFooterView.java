/*
 * The footer builds its layout in code: a horizontal row with the user picture, a looping
 * eight-frame typing animation and a text label. setIsVisible toggles the row and starts or stops
 * the animation. showFor makes it visible and schedules a single stoppedTyping callback on the
 * view, replacing any earlier one, so the listener's onUserStoppedTyping fires once after the last
 * showFor. Hiding cancels that pending callback.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.belranix.android.R;

/**
 * The chat list's footer that shows the other user typing: their picture, the typing animation
 * and "is typing". Shown for a while (showFor), it then tells the chat that the user stopped
 * typing, which hides it.
 */
public class ChatFooterView extends LinearLayout {

    /**
     * These frames play in this order; the frame count and FRAME_MS set one loop's length: 8 × 120
     * = 960 ms.
     */
    private static final int[] TYPING_FRAMES = {
            R.drawable.chat_istyping_animation_0, R.drawable.chat_istyping_animation_1,
            R.drawable.chat_istyping_animation_2, R.drawable.chat_istyping_animation_3,
            R.drawable.chat_istyping_animation_4, R.drawable.chat_istyping_animation_5,
            R.drawable.chat_istyping_animation_6, R.drawable.chat_istyping_animation_7};
    private static final int FRAME_MS = 120;

    private final ChatNavigationListener listener;
    private final ImageView userPic;
    private final ImageView typingAnimation;
    private final View content;
    /**
     * One Runnable instance is held so removeCallbacks can match and cancel the exact one posted;
     * a fresh lambda each time would never match.
     */
    private final Runnable stoppedTyping;
    /**
     * Mirrors the last value passed to setIsVisible; it is false before any call.
     */
    private boolean visible;

    public ChatFooterView(Activity activity, ChatNavigationListener listener) {
        super(activity);
        this.listener = listener;
        this.stoppedTyping = listener::onUserStoppedTyping;
        int padding = dp(8);

        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);

        userPic = new ImageView(activity);
        userPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(userPic, new LayoutParams(dp(32), dp(32)));

        typingAnimation = new ImageView(activity);
        AnimationDrawable frames = new AnimationDrawable();
        for (int frame : TYPING_FRAMES) {
            frames.addFrame(activity.getResources().getDrawable(frame, activity.getTheme()), FRAME_MS);
        }
        // Not one-shot, so the animation loops until setIsVisible(false) stops it.
        frames.setOneShot(false);
        typingAnimation.setImageDrawable(frames);
        LayoutParams animationParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        animationParams.leftMargin = padding;
        row.addView(typingAnimation, animationParams);

        TextView text = new TextView(activity);
        text.setText(belranix.res.R.string.user_is_typing);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = padding;
        row.addView(text, textParams);

        // Keeping the row lets the visibility toggle hide the row while this LinearLayout itself
        // stays in the list.
        content = row;
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        // Converts dp to pixels with rounding: at density 2.75, dp(8) is 22 px and dp(32) is 88
        // px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setUserPic(int drawableRes) {
        userPic.setImageResource(drawableRes);
    }

    public void setUserPic(Bitmap bitmap) {
        // Wraps the bitmap in a circular drawable so the picture shows as a circle; the resource
        // overload sets the image unchanged.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
        drawable.setCircular(true);
        userPic.setImageDrawable(drawable);
    }

    /** Shows or hides the footer's content (the footer stays in the list). */
    public void setIsVisible(boolean visible) {
        this.visible = visible;
        content.setVisibility(visible ? VISIBLE : GONE);
        // The cast holds because the constructor set an AnimationDrawable; putting another
        // drawable on typingAnimation would make this throw ClassCastException.
        AnimationDrawable frames = (AnimationDrawable) typingAnimation.getDrawable();
        if (visible) {
            frames.start();
        } else {
            frames.stop();
            // Hiding cancels a pending stoppedTyping so the listener is not told later that the
            // user stopped typing.
            removeCallbacks(stoppedTyping);
        }
    }

    public boolean getIsVisble() {
        return visible;
    }

    /** Shows the footer for the given milliseconds, then tells the chat the user stopped typing. */
    public void showFor(long millis) {
        setIsVisible(true);
        // Any earlier post is removed first so only the newest delay counts: showFor(3000) and a
        // second showFor(3000) one second later fire once, about 4000 ms after the first call.
        removeCallbacks(stoppedTyping);
        postDelayed(stoppedTyping, millis);
    }
}
