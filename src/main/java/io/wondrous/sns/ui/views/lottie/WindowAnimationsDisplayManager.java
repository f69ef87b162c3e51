/*
 * Shows each animation view in its own overlay window rather than inside an existing layout. The
 * view is wrapped in a new FrameLayout, and the WindowManager adds that container as a translucent
 * sub-panel that takes no touch or focus. The WindowManager comes from the attached context, so
 * checkInitialized fails until onAttachContext has run. The window params can be read or replaced
 * by callers, and a detach clears their token. The view's size and offset within the container
 * follow the rect given to updateAnimationViewRect.
 */
package io.wondrous.sns.ui.views.lottie;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.BadTokenException;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import javax.inject.Inject;

import unnamed.StringSanitizer;

public class WindowAnimationsDisplayManager extends AnimationsDisplayManager {

    /**
     * This one instance is shared by every container the class creates. It places the animation
     * view inside its container, and updateAnimationViewRect changes it in place.
     */
    private final FrameLayout.LayoutParams mViewLayoutParams
            = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private WindowManager mWindowManager;

    private LayoutParams mOverlayLayoutParams;

    @Nullable private FrameLayout mCurrentContainerView;

    @Inject
    public WindowAnimationsDisplayManager(@NonNull FragmentActivity activity) {
        super(activity);
        // A sub-panel window with both size values set to MATCH_PARENT. Because it is not
        // focusable and not touchable, input goes to the windows beneath it, and the translucent
        // format keeps the areas the animation does not draw see-through.
        mOverlayLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                LayoutParams.TYPE_APPLICATION_SUB_PANEL,
                LayoutParams.FLAG_ALT_FOCUSABLE_IM | LayoutParams.FLAG_LAYOUT_NO_LIMITS | LayoutParams.FLAG_NOT_FOCUSABLE
                        | LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        // The identity hash in the title tells apart windows added by different manager instances.
        mOverlayLayoutParams.setTitle("WindowAnimationsDisplay " + Integer.toHexString(hashCode()));
    }

    @Override
    protected void checkInitialized() {
        super.checkInitialized();
        if (mWindowManager == null) {
            throw new IllegalStateException("Calling method before WindowManager has been created");
        }
    }

    public LayoutParams getLayoutParams() {
        checkNotDestroyed();
        return mOverlayLayoutParams;
    }

    @Override
    protected void onAttachContext(Context context) {
        // The WindowManager is stored before the base method runs, so it is already set by the
        // time the base class continues with its own attach steps.
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        super.onAttachContext(context);
    }

    @Override
    protected void onAttachView(@NonNull SnsAnimationView view) throws BadTokenException {
        // A fresh container is built on every attach. WindowManager.addView throws
        // BadTokenException when the params carry no usable window token for this sub-panel type.
        mCurrentContainerView = new FrameLayout(view.getContext());
        mCurrentContainerView.addView(view, mViewLayoutParams);
        mWindowManager.addView(mCurrentContainerView, mOverlayLayoutParams);
    }

    @Override
    protected void onDetachView(@NonNull SnsAnimationView view) throws IllegalArgumentException {
        if (mWindowManager != null) {
            // The container is removed only while it is attached to a window, because removeView
            // on a view the WindowManager does not hold throws IllegalArgumentException.
            if (mCurrentContainerView != null && ViewCompat.isAttachedToWindow(mCurrentContainerView)) {
                mWindowManager.removeView(mCurrentContainerView);
                mCurrentContainerView.removeAllViews();
            }
            // After a detach the params carry no token, so any later attach needs a token set on
            // them again.
            mOverlayLayoutParams.token = null;
        }
        mCurrentContainerView = null;
    }

    @Override
    protected void onDestroy() {
        if (mCurrentContainerView != null) {
            mCurrentContainerView.removeAllViews();
        }
        mCurrentContainerView = null;
        mWindowManager = null;
        mOverlayLayoutParams.token = null;
    }

    /**
     * Allows you to provide custom {@link WindowManager.LayoutParams} if you wish
     * to customize the window animations are displayed in
     */
    public void setLayoutParams(@NonNull LayoutParams overlayLayoutParams) {
        checkNotDestroyed();
        // Swapping the window params does not touch mViewLayoutParams, which still controls where
        // the view sits inside its container.
        mOverlayLayoutParams = StringSanitizer.checkNotNull(overlayLayoutParams, "LayoutParams == null");
    }

    /**
     * override {@link AnimationsDisplayManager} implementation
     * to additionally re-layout the view inside {@code mCurrentContainerView} whenever the view's rect
     * gets updated
     */
    @Override
    public void updateAnimationViewRect(Rect rect) {
        super.updateAnimationViewRect(rect);

        // Example: the rect (left 10, top 20, right 110, bottom 220) gives a width of 100, a
        // height of 200 and margins of 10 and 20. An empty rect falls back to MATCH_PARENT in both
        // directions, but its left and top are still used as margins.
        mViewLayoutParams.width = rect.isEmpty() ? ViewGroup.LayoutParams.MATCH_PARENT : rect.width();
        mViewLayoutParams.height = rect.isEmpty() ? ViewGroup.LayoutParams.MATCH_PARENT : rect.height();
        mViewLayoutParams.leftMargin = rect.left;
        mViewLayoutParams.topMargin = rect.top;

        if (mCurrentContainerView != null) {
            // Child 0 is the animation view, since onAttachView puts only that one view in the
            // container.
            mCurrentContainerView.getChildAt(0).setLayoutParams(mViewLayoutParams);
        }

    }
}
