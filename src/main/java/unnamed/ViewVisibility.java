package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

/**
 * Shows, hides and detaches views. A view that is shown becomes VISIBLE and one that is not
 * becomes GONE. Null views are skipped, so optional views can be passed as they are.
 */
public final class ViewVisibility {

    private ViewVisibility() {
    }

    public static void setVisibility(int visibility, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    public static void setVisibility(boolean visible, View... views) {
        setVisibility(visible ? View.VISIBLE : View.GONE, views);
    }

    public static void setVisible(boolean visible, View... views) {
        setVisibility(visible ? View.VISIBLE : View.GONE, views);
    }

    public static void setVisibleIf(boolean visible, View... views) {
        setVisible(visible, views);
    }

    public static void setVisibleOrGone(boolean visible, View... views) {
        setVisible(visible, views);
    }

    /** A null flag counts as not visible. */
    public static void toggle(@Nullable Boolean visible, View... views) {
        setVisible(Boolean.TRUE.equals(visible), views);
    }

    public static void hide(View... views) {
        setVisibility(View.GONE, views);
    }

    /** Removes the view from the group that holds it, if any, so it can be added elsewhere. */
    public static void removeFromParent(@Nullable View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public static void detach(@Nullable View view) {
        removeFromParent(view);
    }

    public static void detachFromParent(@Nullable View view) {
        removeFromParent(view);
    }

    /** Sets the ribbon (background) of a label; null clears it. */
    public static void setRibbon(View view, @Nullable Drawable ribbon) {
        view.setBackground(ribbon);
    }

    public static void setRibbonResource(View view, @DrawableRes int ribbonRes) {
        view.setBackgroundResource(ribbonRes);
    }
}
