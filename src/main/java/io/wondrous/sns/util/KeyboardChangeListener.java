/*
 * Detects the soft keyboard opening and closing by measuring, on every global layout, how much of
 * the root view's height lies outside the window's visible display frame. A static map keyed by
 * the client's listener holds one instance per listener. addOnKeyboardChangeListener creates the
 * instance and registers it with the content view's tree observer, and
 * removeOnKeyboardChangeListener unregisters it and drops the entry. The client's callback fires
 * only when the open or closed state flips.
 */
package io.wondrous.sns.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import unnamed.Activities;
import unnamed.AdjacencyMap;

public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnKeyboardChangedListener {

        /**
         * @param isOpen true when keyboard is open, false upon close
         */
        void onKeyboardChanged(boolean isOpen);
    }

    /**
     * Static, so entries and the views they hold stay alive until removeOnKeyboardChangeListener
     * is called for that listener.
     */
    private static final AdjacencyMap mKeyboardChangeListeners = new AdjacencyMap();
    private OnKeyboardChangedListener mOnKeyboardChangedListener;
    private View mRootView;
    private View mContentView;
    private ViewTreeObserver mViewTreeObserver;
    /**
     * Defaults to adjustResize and is replaced by the host activity's soft input mode when an
     * activity can be found.
     */
    private int mSoftInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    /**
     * Last reported state; it starts false, so a first layout with the keyboard closed reports
     * nothing.
     */
    private boolean mKeyboardIsOpen = false;
    private boolean mUseVisibleDisplayFrame = false;

    public static void addOnKeyboardChangeListener(OnKeyboardChangedListener listener, View contentView) {
        if (listener == null) {
            throw new NullPointerException("OnKeyboardChangedListener cannot be null");
        }
        if (contentView == null) {
            throw new NullPointerException("content View cannot be null");
        }
        // Each client listener may watch one view at a time; a second add without a remove throws.
        if (mKeyboardChangeListeners.containsKey(listener)) {
            throw new IllegalStateException("Listener is already observing a View, call KeyboardChangeListener.removeOnKeyboardChangeListener first");
        }

        mKeyboardChangeListeners.put(listener, new KeyboardChangeListener(listener, contentView));
    }

    private KeyboardChangeListener(OnKeyboardChangedListener listener, View contentView) {
        mOnKeyboardChangedListener = listener;
        mContentView = contentView;
        mRootView = contentView.getRootView();
        // Observer captured now; removal also asks the view for its current observer in case the
        // two differ.
        mViewTreeObserver = mContentView.getViewTreeObserver();

        if (mRootView == null) {
            throw new NullPointerException("root View cannot be null");
        }

        Activity activity = null;
        // A listener that is itself a Context, such as an activity, is tried first; the view's
        // context is the fallback.
        if (listener instanceof Context) {
            activity = Activities.fromContext((Context) listener);
        }
        if (activity == null) {
            activity = Activities.fromView(contentView);
        }
        if (activity != null) {
            mSoftInputMode = activity.getWindow().getAttributes().softInputMode;
        }

        // Registered before the field below is set; it is only read inside onGlobalLayout.
        mViewTreeObserver.addOnGlobalLayoutListener(this);

        // Default Coordinator Layout to use old method of measuring its height
        mUseVisibleDisplayFrame = contentView instanceof CoordinatorLayout;
    }

    private void removeKeyboardChangeListener() {
        // Both the view's current observer and the one captured at construction are cleared,
        // skipping any that is no longer alive.
        ViewTreeObserver contentViewObserver = mContentView.getViewTreeObserver();
        if (contentViewObserver != null && contentViewObserver.isAlive()) {
            contentViewObserver.removeOnGlobalLayoutListener(this);
        }

        if (mViewTreeObserver != null && mViewTreeObserver.isAlive()) {
            mViewTreeObserver.removeOnGlobalLayoutListener(this);
        }
    }

    /**
     * Remove a listener via the interface. This would normally be done in
     * {@link androidx.fragment.app.Fragment#onDestroyView()} or
     * {@link android.app.Activity#onDestroy()} so not to cause memory leaks.
     *
     * @param listener The listener you wish to remove
     */
    public static void removeOnKeyboardChangeListener(OnKeyboardChangedListener listener) {
        if (listener != null) {
            KeyboardChangeListener changeListener = (KeyboardChangeListener) mKeyboardChangeListeners.remove(listener);
            if (changeListener != null) {
                changeListener.removeKeyboardChangeListener();
            }
        }
    }

    public static boolean shouldWatchForSoftInputMethod(Context context) {
        // True in every orientation except landscape.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        mRootView.getWindowVisibleDisplayFrame(rect);
        int rootViewHeight = mRootView.getRootView().getHeight();
        int visibleDisplayHeight;
        // The mask test is true for SOFT_INPUT_ADJUST_PAN and also for SOFT_INPUT_ADJUST_NOTHING,
        // whose value contains the same bit.
        if (mUseVisibleDisplayFrame || (mSoftInputMode & WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) {
            // windowSoftInputMode="adjustPan" or using Coordinator Layout
            visibleDisplayHeight = rect.height();
        } else {
            visibleDisplayHeight = rect.bottom - rect.top;
        }
        // Assume that if the height of the root view minus the visible content height
        // results in an exposed vertical area that is more than a third of the total height,
        // then the keyboard must be open.
        boolean keyboardIsOpen = (rootViewHeight - visibleDisplayHeight) > rootViewHeight / 3;
        if (keyboardIsOpen != mKeyboardIsOpen) {
            mKeyboardIsOpen = keyboardIsOpen;
            mOnKeyboardChangedListener.onKeyboardChanged(keyboardIsOpen);
        }
    }
}
