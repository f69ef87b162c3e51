// Stand-in for target-tooltip 2.x (package it.sephiroth.android.library.xtooltip), which the
// registry does not serve. A small working replacement written from the app's calls: the text is
// shown in a popup window beside the anchor view (or an x/y point on screen), closed by touch as the
// ClosePolicy says, and the doOnShown / doOnHidden / doOnFailure actions are run.
package it.sephiroth.android.library.xtooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class Tooltip {

    public enum Gravity {
        LEFT, RIGHT, TOP, BOTTOM, CENTER
    }

    /** The bubble's floating movement; a null animation keeps it still. */
    public static final class Animation {
        public final int radius;
        public final int direction;
        public final long duration;

        public Animation(int radius, int direction, long duration) {
            this.radius = radius;
            this.direction = direction;
            this.duration = duration;
        }
    }

    private final Context context;
    private final Builder builder;
    private View contentView;
    private PopupWindow popup;
    private Function1<Tooltip, Unit> onShown;
    private Function1<Tooltip, Unit> onHidden;
    private Function1<Tooltip, Unit> onFailure;

    private Tooltip(Context context, Builder builder) {
        this.context = context;
        this.builder = builder;
    }

    public View getContentView() {
        return contentView;
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public Tooltip doOnShown(Function1<Tooltip, Unit> action) {
        this.onShown = action;
        return this;
    }

    public Tooltip doOnHidden(Function1<Tooltip, Unit> action) {
        this.onHidden = action;
        return this;
    }

    public Tooltip doOnFailure(Function1<Tooltip, Unit> action) {
        this.onFailure = action;
        return this;
    }

    /** Shows the popup in {@code parent}'s window, on the {@code gravity} side of the anchor. */
    public void show(View parent, Gravity gravity) {
        if (isShowing()) return;
        if (parent == null || parent.getWindowToken() == null) {
            if (onFailure != null) onFailure.invoke(this);
            return;
        }
        contentView = createContent();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int maxWidth = builder.maxWidth > 0 ? Math.min(builder.maxWidth, screenWidth) : screenWidth;
        contentView.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = contentView.getMeasuredWidth();
        int h = contentView.getMeasuredHeight();

        int left;
        int top;
        int right;
        int bottom;
        if (builder.anchorView != null) {
            int[] location = new int[2];
            builder.anchorView.getLocationOnScreen(location);
            left = location[0];
            top = location[1];
            right = left + builder.anchorView.getWidth();
            bottom = top + builder.anchorView.getHeight();
        } else {
            left = right = builder.anchorX;
            top = bottom = builder.anchorY;
        }
        int x;
        int y;
        switch (gravity) {
            case LEFT:
                x = left - w;
                y = (top + bottom) / 2 - h / 2;
                break;
            case RIGHT:
                x = right;
                y = (top + bottom) / 2 - h / 2;
                break;
            case BOTTOM:
                x = (left + right) / 2 - w / 2;
                y = bottom;
                break;
            case CENTER:
                x = (left + right) / 2 - w / 2;
                y = (top + bottom) / 2 - h / 2;
                break;
            case TOP:
            default:
                x = (left + right) / 2 - w / 2;
                y = top - h;
                break;
        }
        x = Math.max(0, Math.min(x, screenWidth - w));

        popup = new PopupWindow(contentView, w, h, false);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(builder.closePolicy.closesOutside());
        popup.setTouchInterceptor((v, event) -> {
            boolean outside = event.getAction() == MotionEvent.ACTION_OUTSIDE;
            if (outside && builder.closePolicy.closesOutside()) {
                dismiss();
                return false;
            }
            if (!outside && event.getAction() == MotionEvent.ACTION_DOWN && builder.closePolicy.closesInside()) {
                dismiss();
                return builder.closePolicy.consumesInside();
            }
            return false;
        });
        popup.setOnDismissListener(() -> {
            if (onHidden != null) onHidden.invoke(this);
        });
        popup.showAtLocation(parent, android.view.Gravity.NO_GRAVITY, x, Math.max(0, y));
        if (onShown != null) onShown.invoke(this);
    }

    public void dismiss() {
        if (isShowing()) popup.dismiss();
    }

    private View createContent() {
        float density = context.getResources().getDisplayMetrics().density;
        View content;
        TextView textView;
        if (builder.layoutId != 0) {
            content = LayoutInflater.from(context).inflate(builder.layoutId, null, false);
            textView = builder.textId != 0 ? content.findViewById(builder.textId) : null;
        } else {
            textView = new TextView(context, null, 0, builder.styleId);
            content = textView;
        }
        if (textView != null) textView.setText(builder.text);
        if (content.getBackground() == null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xE6333333);
            background.setCornerRadius(4 * density);
            content.setBackground(background);
            if (content == textView) {
                int padding = Math.round(8 * density);
                textView.setTextColor(Color.WHITE);
                textView.setPadding(padding, padding, padding, padding);
            }
        }
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return content;
    }

    public static final class Builder {
        private final Context context;
        View anchorView;
        int anchorX;
        int anchorY;
        int styleId;
        CharSequence text;
        ClosePolicy closePolicy = ClosePolicy.TOUCH_ANYWHERE_NO_CONSUME;
        /**
         * floatingAnimation, overlay and arrow are only stored, and nothing in show reads them, so
         * this stub's bubble never floats, puts no overlay on the anchor and draws no arrow, while
         * target-tooltip uses each of these settings when it draws the tooltip.
         */
        Animation floatingAnimation;
        boolean overlay = true;
        boolean arrow = true;
        int maxWidth;
        int layoutId;
        int textId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchor(View view) {
            this.anchorView = view;
            return this;
        }

        /** Anchors to a point on screen. */
        public Builder anchor(int x, int y) {
            this.anchorView = null;
            this.anchorX = x;
            this.anchorY = y;
            return this;
        }

        public Builder styleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder closePolicy(ClosePolicy policy) {
            this.closePolicy = policy;
            return this;
        }

        public Builder floatingAnimation(Animation animation) {
            this.floatingAnimation = animation;
            return this;
        }

        public Builder overlay(boolean overlay) {
            this.overlay = overlay;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder arrow(boolean arrow) {
            this.arrow = arrow;
            return this;
        }

        /** The text goes to the view {@code textId} of the layout. */
        public Builder customView(int layoutId, int textId) {
            this.layoutId = layoutId;
            this.textId = textId;
            return this;
        }

        public Tooltip create() {
            return new Tooltip(context, this);
        }
    }
}
