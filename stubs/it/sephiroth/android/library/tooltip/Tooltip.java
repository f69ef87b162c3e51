// Stand-in for target-tooltip 1.3 (it.sephiroth.android.library.targettooltip:target-tooltip-library,
// package it.sephiroth.android.library.tooltip), which the registry does not serve. A small working
// replacement written from the app's calls: make() builds a view that, once shown (or added to a
// window by the caller), lays its text in a bubble beside the anchor view or point, closes on touch
// as its ClosePolicy says or after its duration, floats if asked, and reports to its Callback.
package it.sephiroth.android.library.tooltip;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class Tooltip {

    private Tooltip() {
    }

    /** Builds the tooltip view for the given builder; call {@link TooltipView#show()} to show it. */
    public static TooltipView make(Context context, Builder builder) {
        return new TooltipViewImpl(context, builder);
    }

    /** Where the tooltip goes relative to its anchor. */
    public enum Gravity {
        LEFT, RIGHT, TOP, BOTTOM, CENTER
    }

    public interface Callback {
        /** The tooltip is closing: by a touch (fromUser) or when its duration ran out. */
        void onTooltipClose(TooltipView tooltip, boolean fromUser, boolean containsTouch);

        /** The tooltip could not be shown (no window to show it in). */
        void onTooltipFailed(TooltipView tooltip);

        void onTooltipShown(TooltipView tooltip);

        void onTooltipHidden(TooltipView tooltip);
    }

    public interface TooltipView {
        int getTooltipId();

        void show();

        void hide();

        /** Takes the tooltip off the window at once. */
        void remove();

        void setTextColor(int color);

        /** Moves the bubble by x and y from where its gravity puts it. */
        void offsetTo(int x, int y);
    }

    /** Which touches close the tooltip, and whether such a touch is consumed. */
    public static final class ClosePolicy {
        static final int TOUCH_INSIDE = 1;
        static final int CONSUME_INSIDE = 1 << 1;
        static final int TOUCH_OUTSIDE = 1 << 2;
        static final int CONSUME_OUTSIDE = 1 << 3;

        public static final ClosePolicy TOUCH_NONE = new ClosePolicy(0);
        public static final ClosePolicy TOUCH_INSIDE_CONSUME = new ClosePolicy(TOUCH_INSIDE | CONSUME_INSIDE);
        public static final ClosePolicy TOUCH_INSIDE_NO_CONSUME = new ClosePolicy(TOUCH_INSIDE);
        public static final ClosePolicy TOUCH_OUTSIDE_CONSUME = new ClosePolicy(TOUCH_OUTSIDE | CONSUME_OUTSIDE);
        public static final ClosePolicy TOUCH_OUTSIDE_NO_CONSUME = new ClosePolicy(TOUCH_OUTSIDE);
        public static final ClosePolicy TOUCH_ANYWHERE_CONSUME =
                new ClosePolicy(TOUCH_INSIDE | CONSUME_INSIDE | TOUCH_OUTSIDE | CONSUME_OUTSIDE);
        public static final ClosePolicy TOUCH_ANYWHERE_NO_CONSUME = new ClosePolicy(TOUCH_INSIDE | TOUCH_OUTSIDE);

        private int policy;

        public ClosePolicy() {
            this(0);
        }

        private ClosePolicy(int policy) {
            this.policy = policy;
        }

        /** A touch inside the bubble closes it if {@code close}; it is consumed if {@code consume}. */
        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            policy = set(policy, TOUCH_INSIDE, close);
            policy = set(policy, CONSUME_INSIDE, consume);
            return this;
        }

        /** A touch outside the bubble closes it if {@code close}; it is consumed if {@code consume}. */
        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            policy = set(policy, TOUCH_OUTSIDE, close);
            policy = set(policy, CONSUME_OUTSIDE, consume);
            return this;
        }

        public int build() {
            return policy;
        }

        private static int set(int value, int flag, boolean on) {
            return on ? value | flag : value & ~flag;
        }
    }

    /** The bubble's floating movement: it moves back and forth by radius pixels. */
    public static final class AnimationBuilder {
        public static final AnimationBuilder DEFAULT = new AnimationBuilder().build();
        public static final AnimationBuilder SLOW = new AnimationBuilder().setDuration(600).setRadius(4).build();

        long duration = 400;
        int radius = 8;
        /** 0 moves in the direction of the gravity, 1 horizontally, 2 vertically. */
        int direction = 0;
        private boolean completed;

        public AnimationBuilder setDuration(long duration) {
            if (!completed) this.duration = duration;
            return this;
        }

        public AnimationBuilder setRadius(int radius) {
            if (!completed) this.radius = radius;
            return this;
        }

        public AnimationBuilder setDirection(int direction) {
            if (!completed) this.direction = direction;
            return this;
        }

        public AnimationBuilder build() {
            completed = true;
            return this;
        }
    }

    public static final class Builder {
        private static int lastId;

        int id;
        CharSequence text;
        View anchorView;
        Point point;
        Gravity gravity = Gravity.TOP;
        int closePolicy = ClosePolicy.TOUCH_INSIDE_CONSUME.build();
        long showDuration;
        int styleId;
        int layoutId;
        boolean replaceBackground = true;
        boolean arrow = true;
        boolean fitToScreen = true;
        int maxWidth = -1;
        boolean overlay = true;
        AnimationBuilder floatingAnimation;
        Callback callback;
        long fadeDuration = 200;
        private boolean completed;

        public Builder() {
            this(++lastId);
        }

        public Builder(int id) {
            this.id = id;
        }

        public Builder text(CharSequence text) {
            check();
            this.text = text;
            return this;
        }

        public Builder text(Resources resources, int resId) {
            return text(resources.getString(resId));
        }

        public Builder anchor(View view, Gravity gravity) {
            check();
            this.anchorView = view;
            this.point = null;
            this.gravity = gravity;
            return this;
        }

        /** Anchors to a point in the window's coordinates. */
        public Builder anchor(Point point, Gravity gravity) {
            check();
            this.anchorView = null;
            this.point = new Point(point);
            this.gravity = gravity;
            return this;
        }

        /** Closes as the policy says, and after {@code milliseconds} unless that is 0. */
        public Builder closePolicy(ClosePolicy policy, long milliseconds) {
            check();
            this.closePolicy = policy.build();
            this.showDuration = milliseconds;
            return this;
        }

        public Builder withStyleId(int styleId) {
            check();
            this.styleId = styleId;
            return this;
        }

        public Builder withCustomView(int layoutId) {
            return withCustomView(layoutId, true);
        }

        /** The text goes to the layout's TextView with id android.R.id.text1, else its first TextView. */
        public Builder withCustomView(int layoutId, boolean replaceBackground) {
            check();
            this.layoutId = layoutId;
            this.replaceBackground = replaceBackground;
            return this;
        }

        public Builder withArrow(boolean arrow) {
            check();
            this.arrow = arrow;
            return this;
        }

        /** Keeps the bubble inside the window. */
        public Builder fitToScreen(boolean fitToScreen) {
            check();
            this.fitToScreen = fitToScreen;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            check();
            this.maxWidth = maxWidth;
            return this;
        }

        /** Marks the anchor with a translucent dot under the bubble. */
        public Builder withOverlay(boolean overlay) {
            check();
            this.overlay = overlay;
            return this;
        }

        /** A null animation keeps the bubble still. */
        public Builder floatingAnimation(AnimationBuilder animation) {
            check();
            this.floatingAnimation = animation;
            return this;
        }

        /** How long the tooltip fades in when shown; 0 shows it at once. */
        public Builder fadeDuration(long milliseconds) {
            check();
            this.fadeDuration = milliseconds;
            return this;
        }

        public Builder withCallback(Callback callback) {
            check();
            this.callback = callback;
            return this;
        }

        public Builder build() {
            completed = true;
            return this;
        }

        private void check() {
            if (completed) {
                throw new IllegalStateException("Builder cannot be modified");
            }
        }
    }

    /** The overlay: fills the window it is added to and lays the bubble out beside the anchor. */
    static final class TooltipViewImpl extends ViewGroup implements TooltipView {
        private final Builder builder;
        private final View bubble;
        private final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path arrowPath = new Path();
        private final Rect anchorRect = new Rect();
        private final Runnable timeout = () -> close(false, false);
        private final int arrowSize;
        private ValueAnimator floating;
        private boolean hidden;
        private int offsetX;
        private int offsetY;

        TooltipViewImpl(Context context, Builder builder) {
            super(context);
            this.builder = builder;
            float density = context.getResources().getDisplayMetrics().density;
            this.arrowSize = builder.arrow ? Math.round(8 * density) : 0;
            this.bubble = createBubble(context, density);
            addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            setWillNotDraw(false);
            setClipChildren(false);
        }

        private View createBubble(Context context, float density) {
            int padding = Math.round(8 * density);
            if (builder.layoutId != 0) {
                FrameLayout container = new FrameLayout(context);
                LayoutInflater.from(context).inflate(builder.layoutId, container, true);
                TextView textView = container.findViewById(android.R.id.text1);
                if (textView == null) textView = firstTextView(container);
                if (textView != null && builder.text != null) textView.setText(builder.text);
                if (builder.replaceBackground) container.setBackground(defaultBackground(density));
                return container;
            }
            TextView textView = new TextView(context, null, 0, builder.styleId);
            textView.setText(builder.text);
            if (textView.getBackground() == null) {
                textView.setBackground(defaultBackground(density));
                textView.setTextColor(Color.WHITE);
                textView.setPadding(padding, padding, padding, padding);
            }
            return textView;
        }

        private static Drawable defaultBackground(float density) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(0xE6333333);
            drawable.setCornerRadius(4 * density);
            return drawable;
        }

        private static TextView firstTextView(View view) {
            if (view instanceof TextView) return (TextView) view;
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    TextView found = firstTextView(group.getChildAt(i));
                    if (found != null) return found;
                }
            }
            return null;
        }

        @Override
        public int getTooltipId() {
            return builder.id;
        }

        @Override
        public void show() {
            if (getParent() != null || hidden) return;
            ViewGroup root = null;
            if (builder.anchorView != null && builder.anchorView.getRootView() instanceof ViewGroup) {
                root = (ViewGroup) builder.anchorView.getRootView();
            } else {
                Activity activity = findActivity(getContext());
                if (activity != null && activity.getWindow() != null) {
                    root = (ViewGroup) activity.getWindow().getDecorView();
                }
            }
            if (root == null) {
                if (builder.callback != null) builder.callback.onTooltipFailed(this);
                return;
            }
            root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (builder.fadeDuration > 0) {
                setAlpha(0f);
                animate().alpha(1f).setDuration(builder.fadeDuration);
            }
        }

        @Override
        public void setTextColor(int color) {
            TextView textView = firstTextView(bubble);
            if (textView != null) textView.setTextColor(color);
        }

        @Override
        public void offsetTo(int x, int y) {
            offsetX = x;
            offsetY = y;
            requestLayout();
        }

        /**
         * In this stub hide() takes the tooltip off its parent at once, with no fade-out, so
         * remove() does exactly the same. In target-tooltip, hide() fades the tooltip out first
         * and only remove() takes it off at once.
         */
        @Override
        public void hide() {
            removeCallbacks(timeout);
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        }

        @Override
        public void remove() {
            hide();
        }

        private void close(boolean fromUser, boolean containsTouch) {
            if (hidden || getParent() == null) return;
            if (builder.callback != null) builder.callback.onTooltipClose(this, fromUser, containsTouch);
            hide();
        }

        private static Activity findActivity(Context context) {
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) return (Activity) context;
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (builder.showDuration > 0) postDelayed(timeout, builder.showDuration);
            if (builder.callback != null) builder.callback.onTooltipShown(this);
        }

        @Override
        protected void onDetachedFromWindow() {
            removeCallbacks(timeout);
            if (floating != null) floating.cancel();
            super.onDetachedFromWindow();
            if (!hidden) {
                hidden = true;
                if (builder.callback != null) builder.callback.onTooltipHidden(this);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(width, height);
            int maxWidth = builder.maxWidth > 0 ? Math.min(builder.maxWidth, width) : width;
            bubble.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int[] own = new int[2];
            getLocationInWindow(own);
            if (builder.anchorView != null) {
                int[] location = new int[2];
                builder.anchorView.getLocationInWindow(location);
                anchorRect.set(location[0], location[1],
                        location[0] + builder.anchorView.getWidth(), location[1] + builder.anchorView.getHeight());
            } else if (builder.point != null) {
                anchorRect.set(builder.point.x, builder.point.y, builder.point.x, builder.point.y);
            }
            anchorRect.offset(-own[0], -own[1]);

            int w = bubble.getMeasuredWidth();
            int h = bubble.getMeasuredHeight();
            int x;
            int y;
            switch (builder.gravity) {
                case LEFT:
                    x = anchorRect.left - w - arrowSize;
                    y = anchorRect.centerY() - h / 2;
                    break;
                case RIGHT:
                    x = anchorRect.right + arrowSize;
                    y = anchorRect.centerY() - h / 2;
                    break;
                case BOTTOM:
                    x = anchorRect.centerX() - w / 2;
                    y = anchorRect.bottom + arrowSize;
                    break;
                case CENTER:
                    x = anchorRect.centerX() - w / 2;
                    y = anchorRect.centerY() - h / 2;
                    break;
                case TOP:
                default:
                    x = anchorRect.centerX() - w / 2;
                    y = anchorRect.top - h - arrowSize;
                    break;
            }
            if (builder.fitToScreen) {
                x = Math.max(0, Math.min(x, getWidth() - w));
                y = Math.max(0, Math.min(y, getHeight() - h));
            }
            x += offsetX;
            y += offsetY;
            bubble.layout(x, y, x + w, y + h);
            updateArrow();
            startFloating();
        }

        private void updateArrow() {
            arrowPath.reset();
            if (arrowSize == 0 || builder.gravity == Gravity.CENTER) return;
            Drawable background = bubble.getBackground();
            int color = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor()
                    : background instanceof GradientDrawable && ((GradientDrawable) background).getColor() != null
                    ? ((GradientDrawable) background).getColor().getDefaultColor() : 0xE6333333;
            arrowPaint.setColor(color);
            int cx = Math.max(bubble.getLeft() + arrowSize, Math.min(anchorRect.centerX(), bubble.getRight() - arrowSize));
            int cy = Math.max(bubble.getTop() + arrowSize, Math.min(anchorRect.centerY(), bubble.getBottom() - arrowSize));
            switch (builder.gravity) {
                case TOP:
                    arrowPath.moveTo(cx - arrowSize, bubble.getBottom());
                    arrowPath.lineTo(cx + arrowSize, bubble.getBottom());
                    arrowPath.lineTo(cx, bubble.getBottom() + arrowSize);
                    break;
                case BOTTOM:
                    arrowPath.moveTo(cx - arrowSize, bubble.getTop());
                    arrowPath.lineTo(cx + arrowSize, bubble.getTop());
                    arrowPath.lineTo(cx, bubble.getTop() - arrowSize);
                    break;
                case LEFT:
                    arrowPath.moveTo(bubble.getRight(), cy - arrowSize);
                    arrowPath.lineTo(bubble.getRight(), cy + arrowSize);
                    arrowPath.lineTo(bubble.getRight() + arrowSize, cy);
                    break;
                case RIGHT:
                    arrowPath.moveTo(bubble.getLeft(), cy - arrowSize);
                    arrowPath.lineTo(bubble.getLeft(), cy + arrowSize);
                    arrowPath.lineTo(bubble.getLeft() - arrowSize, cy);
                    break;
                default:
                    break;
            }
            arrowPath.close();
        }

        private void startFloating() {
            AnimationBuilder animation = builder.floatingAnimation;
            if (floating != null || animation == null || animation.duration <= 0 || animation.radius == 0) return;
            boolean horizontal = animation.direction == 1
                    || (animation.direction == 0 && (builder.gravity == Gravity.LEFT || builder.gravity == Gravity.RIGHT));
            floating = ObjectAnimator.ofFloat(this, horizontal ? View.TRANSLATION_X : View.TRANSLATION_Y,
                    -animation.radius, animation.radius);
            floating.setDuration(animation.duration);
            floating.setRepeatMode(ValueAnimator.REVERSE);
            floating.setRepeatCount(ValueAnimator.INFINITE);
            floating.start();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            if (builder.overlay) {
                overlayPaint.setColor(0x66FFFFFF);
                canvas.drawCircle(anchorRect.centerX(), anchorRect.centerY(), arrowSize > 0 ? arrowSize * 1.5f : 12f, overlayPaint);
            }
            if (!arrowPath.isEmpty()) canvas.drawPath(arrowPath, arrowPaint);
            super.dispatchDraw(canvas);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            if (event.getActionMasked() != MotionEvent.ACTION_DOWN) return false;
            Rect hit = new Rect();
            bubble.getHitRect(hit);
            boolean inside = hit.contains((int) event.getX(), (int) event.getY());
            int policy = builder.closePolicy;
            if (inside) {
                if ((policy & ClosePolicy.TOUCH_INSIDE) != 0) close(true, true);
                return (policy & ClosePolicy.CONSUME_INSIDE) != 0;
            }
            if ((policy & ClosePolicy.TOUCH_OUTSIDE) != 0) close(true, false);
            return (policy & ClosePolicy.CONSUME_OUTSIDE) != 0;
        }
    }
}
