/*
 * Shows a stream of gift messages using two reusable row containers inside a bottom-aligned
 * RelativeLayout, plus a queue for messages that cannot be shown yet. onNewGift first tries to
 * combine a gift with a matching on-screen or last-queued message. Otherwise it hands the gift to
 * an empty container or queues it, placing premium gifts ahead of ordinary ones. Each container
 * moves through PositionState: populated offscreen, slid into the bottom row, lifted to the top
 * row, then faded and cleared after a configured delay. Every slide, lift and fade ends with a
 * callback that reads the other container's state to choose the next step, so all sequencing
 * depends on those callbacks and the two containers' states.
 */
package io.wondrous.sns.chat.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.model.gifts.ProductRequirementExtKt;
import io.wondrous.sns.data.model.gifts.ProductRequirements;
import io.wondrous.sns.data.model.levels.Level;
import io.wondrous.sns.data.model.levels.LevelGiftPillCategory;
import io.wondrous.sns.data.model.levels.LevelGroup;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.gifts.GiftAwardTextFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import sns.common.ui.R;

import unnamed.ConfigValues;
import androidx.core.widget.TextViewCompat;
import androidx.core.content.ContextCompat;
import unnamed.StringUtils3;

/**
 * Designed to animate the appearance of gift messages in the broadcast screen and streamer screen.
 * This will animate through a queue of gift messages, one at a time, animating in from either the
 * left or right, then animating upwards to reveal a new message below, then fade out.
 * <p>
 * This view will also combo messages that match.
 * <p>
 * Clicking a message will make a callback to {@link #mListener}, which is set by calling
 * {@link #setListener(onGiftMessageClickedListener)}
 */
public class SnsAnimatingGiftMessagesView extends RelativeLayout {

    /**
     * Values of the snsViewType attribute; each one selects a different row layout in the
     * constructor, and any other value makes the constructor throw.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_MINI = 1;
    private static final int TYPE_STREAMER = 2;
    /**
     * Values of the snsMessageDirection attribute; the direction decides which side rows slide in
     * from and which mini layout is used.
     */
    private static final int DIRECTION_LEFT = 0;
    private static final int DIRECTION_RIGHT = 1;
    /**
     * Award amount used by the short onNewGift overload; setGiftAwardText hides the award label
     * for any amount of 0 or below.
     */
    private static final int AWARD_AMOUNT_MINIMUM = 0;

    /**
     * Milliseconds a row stays visible before fading; it is passed as the default to
     * ConfigValues.getLong in the constructor.
     */
    static final int DEFAULT_MESSAGE_TIME_UNTIL_FADEOUT = 2000;

    @Inject
    SnsImageLoader mImageLoader;

    /**
     * Built once in the constructor and reused for every image load, so each row gets the same
     * fallback drawables.
     */
    private SnsImageLoader.Options mAvatarImageOptions;
    private SnsImageLoader.Options mGiftImageOptions;
    private int mDirection;

    /**
     * Set through setListener; when it is null, clicks on a row are ignored.
     */
    @Nullable
    onGiftMessageClickedListener mListener;
    /**
     * Messages waiting for a free container. The head is taken first with remove(0), and premium
     * messages are kept in a run at the front.
     */
    ArrayList<GiftMessageData> mQueue;

    /**
     * Always exactly two containers, where each container's index equals its id; getOtherContainer
     * relies on this pairing.
     */
    AnimatingGiftMessage[] mContainers;
    long mMessageTimeUntilFadeout;

    public SnsAnimatingGiftMessagesView(Context context) {
        this(context, null);
    }

    public SnsAnimatingGiftMessagesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the view type and direction from attributes, inflates both rows, and sets the minimum
     * height and the fade delay. Rows are hidden through clear() only outside edit mode, so the
     * layout editor still shows them.
     */
    public SnsAnimatingGiftMessagesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mAvatarImageOptions = SnsImageLoader.Options.ROUNDED.buildUpon()
            .error(R.drawable.sns_empty_avatar_round)
            .build();
        mGiftImageOptions = SnsImageLoader.Options.with()
            .error(sns.core.R.drawable.sns_ic_gift_loading)
            .build();
        mQueue = new ArrayList<>();
        mContainers = new AnimatingGiftMessage[2];
        // This first assignment is replaced at the end of the constructor by the configured value.
        mMessageTimeUntilFadeout = DEFAULT_MESSAGE_TIME_UNTIL_FADEOUT;
        TypedArray ta = context.obtainStyledAttributes(
            attrs,
            sns.core.R.styleable.snsAnimatingGiftMessagesView,
            defStyle,
            0
        );
        int type = ta.getInt(sns.core.R.styleable.snsAnimatingGiftMessagesView_snsViewType, TYPE_NORMAL);
        mDirection = ta.getInt(sns.core.R.styleable.snsAnimatingGiftMessagesView_snsMessageDirection, DIRECTION_LEFT);
        ta.recycle();
        // Injection is skipped in the layout editor, so mImageLoader stays unset there;
        // populateMessage is only reached at runtime.
        if (!isInEditMode()) {
            Injector.get(context).inject(this);
        }
        // Bottom gravity keeps the lower row at the bottom edge, and animateUp lifts a row from
        // there into the upper row.
        setGravity(Gravity.BOTTOM);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        int layoutId;
        switch (type) {
            case TYPE_NORMAL:
                layoutId = sns.core.R.layout.sns_streak_gift_message_viewer;
                break;
            case TYPE_MINI:
                layoutId = mDirection == DIRECTION_LEFT ? sns.core.R.layout.sns_streak_gift_message_mini_left : sns.core.R.layout.sns_streak_gift_message_mini_right;
                break;
            case TYPE_STREAMER:
                layoutId = sns.core.R.layout.sns_streak_gift_message_streamer;
                break;
            // Any snsViewType value other than the three known types stops construction here.
            default:
                throw new IllegalStateException();
        }
        for (int i = 0; i < 2; i++) {
            // Each row is inflated without attaching it, then added by addView, so its layout
            // params come from the inflated root.
            ViewGroup container = (ViewGroup) layoutInflater.inflate(layoutId, this, false);
            addView(container);
            AnimatingGiftMessage animatingGiftMessage = new AnimatingGiftMessage(i, container);
            if (!isInEditMode()) {
                animatingGiftMessage.clear();
            }
            mContainers[i] = animatingGiftMessage;
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the sender of whichever message this container holds when it is
                    // clicked; the container is reused, so the sender changes as new messages are
                    // populated.
                    if (mListener != null) {
                        mListener.onGiftMessageClicked(animatingGiftMessage.mGiftMessage.senderId);
                    }
                }
            });
        }
        // Reserves room for two stacked rows, the bottom row and the lifted top row, using the
        // first row's layout height. For example, a 60 px row gives a minimum height of 120 px.
        int height = 2 * mContainers[0].mContainer.getLayoutParams().height;
        setMinimumHeight(height);

        // The configured duration replaces the default; this value is read each time
        // scheduleExpiration posts a fade.
        mMessageTimeUntilFadeout = ConfigValues.getLong(
            getContext(),
            "ANIMATING_GIFT_MESSAGE_DURATION",
            DEFAULT_MESSAGE_TIME_UNTIL_FADEOUT
        );
    }

    /**
     * Short form of onNewGift for gifts without an award: the amount is 0, which hides the award
     * label, and the category list holds only the DEFAULT category.
     */
    public int onNewGift(
        String senderName,
        String senderId,
        String avatarUrl,
        String giftName,
        String giftUrl,
        boolean isStreakOrPremium,
        @NonNull String giftId,
        @Nullable Level viewerLevel,
        ProductRequirements requirements
    ) {
        return onNewGift(
            senderName,
            senderId,
            avatarUrl,
            giftName,
            giftUrl,
            isStreakOrPremium,
            giftId,
            viewerLevel,
            requirements,
            AWARD_AMOUNT_MINIMUM,
            Collections.singletonList(LevelGiftPillCategory.DEFAULT.getCategory())
        );
    }
    /**
     * Adds a new gift to the queue. The view may start animating upon call to this method.
     *
     * @param senderName                  Name of the user who sent the gift.
     * @param senderId                    The unique ID for the sender of the gift.
     * @param avatarUrl                   The URL that will be used to load the sender's image.
     * @param giftName                    The name for the gift that was sent.
     * @param giftUrl                     The URL that will be used to load the gift's image.
     * @param isStreakOrPremium           Whether or not the gift is premium; premium gifts are queued
     *                                    ahead of the others and never combined
     * @param giftId                      The unique ID for the gift that was sent.
     * @param viewerLevel                 The level for the user who sent the gift.
     * @param giftAwardAmount             Award amount for the gift
     * @param giftPillGradientCategory    List of categories the gift belongs to
     * @return The multiplier for the gift if it was combined with a matching one, otherwise 0.
     * @see #setListener(onGiftMessageClickedListener)
     */
    public int onNewGift(
        @Nullable String senderName,
        String senderId,
        String avatarUrl,
        String giftName,
        String giftUrl,
        boolean isStreakOrPremium,
        @NonNull String giftId,
        @Nullable Level viewerLevel,
        ProductRequirements requirements,
        int giftAwardAmount,
        List<String> giftPillGradientCategory
    ) {
        // Each new gift starts with a multiplier of 1; combining with an existing message only
        // increments that message's count.
        GiftMessageData newMessage = new GiftMessageData(
            senderName,
            senderId,
            avatarUrl,
            giftName,
            giftUrl,
            isStreakOrPremium,
            giftId,
            viewerLevel,
            requirements,
            giftAwardAmount,
            giftPillGradientCategory
        );

        // A container can absorb the gift only while it holds a message and is not fading or
        // cleared. This covers both visible rows and a populated row still waiting offscreen, and
        // the first match in array order wins.
        for (AnimatingGiftMessage animatingGiftMessage : mContainers) {
            if (animatingGiftMessage.canMultiplyMessage(newMessage)) {
                animatingGiftMessage.incrementMultiplier();
                return animatingGiftMessage.getMultiplier();
            }
        }

        // A non-empty queue means both containers are busy, so the gift must wait; it is never
        // handed straight to a container in this case.
        if (!mQueue.isEmpty()) {
            // Only the last queued message is compared. For example, with a queue of A, B, A, a
            // new A combines with the final A, while the first A stays separate.
            if (!isStreakOrPremium) {
                GiftMessageData giftMessage = mQueue.get(mQueue.size() - 1);
                if (giftMessage.canMultiply(newMessage)) {
                    giftMessage.incrementMultiplier();
                    return giftMessage.getMultiplier();
                } else {
                    mQueue.add(newMessage); // add to back because its last in the queue and no combo
                }

            } else {
                // Walks past the leading run of premium messages so premium gifts keep their
                // arrival order and sit before every ordinary one. For example, with a queue of P,
                // P, N, the new gift goes in at index 2. A premium gift is never combined with the
                // queue tail.
                int indexToAdd = 0;
                while (indexToAdd < mQueue.size() && mQueue.get(indexToAdd).isPremium) {
                    indexToAdd++;
                }
                mQueue.add(indexToAdd, newMessage);
            }
        } else {
            // With nothing queued, a free container takes the gift at once; getContainerWithState
            // returns container 0 before container 1 when both are free.
            if (getContainerWithState(PositionState.OFFSCREEN_EMPTY) != null) {
                AnimatingGiftMessage first = getContainerWithState(PositionState.OFFSCREEN_EMPTY);
                AnimatingGiftMessage second = getOtherContainer(first);
                first.populateMessage(newMessage); // only populated here, animation is started below
                // if second is at the top or offscreen, we can start animating
                // otherwise, we animate it up to reveal.
                if (second.stateEquals(PositionState.TOP) || second.stateEquals(PositionState.OFFSCREEN_EMPTY)) {
                    // The other row is already in the top row or absent, so the bottom row is free
                    // and the new row can slide straight in.
                    first.animateIn();
                } else {
                    // The other row holds the bottom row, so it is lifted first. When the lift
                    // ends, onContainerEndAnimateUp finds this row populated and slides it in.
                    // animateUp does nothing unless the other row is at the bottom and still
                    // modifiable.
                    second.animateUp();
                }
            } else {
                // Both containers are busy, so the gift waits until a fade or animation end pulls
                // it from the queue.
                mQueue.add(newMessage);
            }
        }

        // Zero tells the caller the gift was shown or queued as a new message rather than
        // combined.
        return 0;
    }

    /**
     * Returns the first container, in id order, whose state matches, or null when neither matches.
     */
    @Nullable
    private AnimatingGiftMessage getContainerWithState(PositionState state) {
        for (AnimatingGiftMessage animatingGiftMessage : mContainers) {
            if (animatingGiftMessage.stateEquals(state)) {
                return animatingGiftMessage;
            }
        }
        return null;
    }

    /**
     * Clears all pending gift messages and the messages on screen.
     *
     * @see #onNewGift(String, String, String, String, String, boolean, String, Level, ProductRequirements)
     */
    public void clearQueue() {
        // Dropping the queue first means no fade callback fired during the clear can pull a
        // pending message back in.
        mQueue.clear();
        for (AnimatingGiftMessage animatingGiftMessage : mContainers) {
            animatingGiftMessage.clear();
        }
    }

    /**
     * Any id other than 0 maps to container 0, so this assumes ids are only 0 or 1, as assigned in
     * the constructor.
     */
    AnimatingGiftMessage getOtherContainer(@NonNull AnimatingGiftMessage container) {
        return container.getId() == 0 ? mContainers[1] : mContainers[0];
    }

    /**
     * Used to set a listener for clicks, which will make a callback to {@link onGiftMessageClickedListener#onGiftMessageClicked(String)}
     */
    public void setListener(@Nullable onGiftMessageClickedListener listener) {
        mListener = listener;
    }

    public interface onGiftMessageClickedListener {
        void onGiftMessageClicked(String senderId);
    }

    /**
     * One reusable row holding one message at a time. mState tracks its position, and mCanModifyUi
     * is true only from populateMessage until the fade starts or clear runs; combining and lifting
     * depend on that flag.
     */
    private class AnimatingGiftMessage {
        private final int mId;
        private final ViewGroup mContainer;
        private final TextView mMultiplierView;
        /**
         * The name, message, award, level badge, avatar and gradient views may be absent from a
         * given layout, so each use checks for null. The multiplier and gift image views are used
         * without checks.
         */
        @Nullable
        private final TextView mNameView;
        @Nullable
        private final TextView mMessageView;
        @Nullable
        private final TextView mAwardView;

        @Nullable
        private final TextView mViewerLevelBadgeView;

        /**
         * Multipliers from 1 to 50 are scaled linearly between the start and end color and size;
         * 50 and above use the end values.
         */
        private final int MULTIPLIER_MAX_FOR_UI = 50;
        private final float MULTIPLIER_END_SIZE_SP = 36;
        private final float MULTIPLIER_START_SIZE_SP = 26;
        private final int LOWEST_SCALED_TEXT_SIZE_SP = 16;

        //colors are indicated as RGB instead of ARGB because alpha color is
        //not required in the arithmetic calculation
        private final int[] MULTIPLIER_START_RBG = new int[]{255, 255, 0}; // yellow, original color
        private final int[] MULTIPLIER_END_RGB = new int[]{255, 0, 204}; // pink

        /**
         * Alpha out of 255 applied to the tinted gradient background, about 70 percent opacity.
         */
        private final int ALPHA_EXCLUSIVE_GIFT = 179;

        @Nullable
        private final ImageView mAvatarView;
        private final ImageView mGiftView;
        private boolean mCanModifyUi = false;
        private GiftMessageData mGiftMessage;
        private PositionState mState = PositionState.OFFSCREEN_EMPTY;
        /**
         * The pending fade for this row; it is kept so that each new schedule or clear can cancel
         * the previous one.
         */
        private Runnable mFadeOutRunnable;
        private GiftAwardTextFormatter mAwardTextFormatter;

        @Nullable
        private final RelativeLayout mGradientView;

        AnimatingGiftMessage(int id, ViewGroup container) {
            mAwardTextFormatter = new GiftAwardTextFormatter(getContext());
            mId = id;
            mContainer = container;
            mNameView = container.findViewById(sns.core.R.id.lbl_name);
            mMultiplierView = container.findViewById(sns.core.R.id.lbl_multiplier);
            mMessageView = container.findViewById(sns.core.R.id.lbl_message);
            mAwardView = container.findViewById(sns.core.R.id.lbl_award);
            mAvatarView = container.findViewById(sns.core.R.id.img_avatar);
            mGiftView = container.findViewById(sns.core.R.id.img_gift);
            mViewerLevelBadgeView = container.findViewById(sns.core.R.id.lbl_viewer_level);
            mGradientView = container.findViewById(sns.core.R.id.rl_gradient_view);
        }

        /**
         * Uses the unnamed message string when StringUtils3.isEmpty reports the name as empty;
         * otherwise the name is inserted into the formatted message.
         */
        private CharSequence formatGiftName(String giftName) {
            if (!StringUtils3.isEmpty(giftName)) {
                return getResources().getString(sns.core.R.string.sns_broadcast_gift_animating_message, giftName);
            } else {
                return getResources().getString(sns.core.R.string.sns_broadcast_gift_animating_message_unnamed);
            }
        }

        /**
         * mutate() gives this row its own drawable state, so recoloring does not change other
         * views that share the same background resource. It is only called from populateMessage
         * when both the badge and avatar views exist, and it dereferences mGradientView directly.
         */
        private void setDefaultGradientColors() {
            GradientDrawable gradientDrawable = (GradientDrawable) mGradientView.getBackground().mutate();
            gradientDrawable.setColors(new int[] {
                ContextCompat.getColor(getContext(), sns.core.R.color.sns_gift_message_gradient_start),
                ContextCompat.getColor(getContext(), sns.core.R.color.sns_gift_message_gradient_end)
            });
            gradientDrawable.setAlpha(255);
        }

        private void setGradientStartColor(int startColor) {
            // Semi-transparent gradient from the given color to the exclusive end color
            GradientDrawable gradientDrawable = (GradientDrawable) mGradientView.getBackground().mutate();
            gradientDrawable.setColors(new int[] {
                startColor,
                ContextCompat.getColor(getContext(), sns.core.R.color.sns_gift_message_gradient_exclusive_end)
            });
            gradientDrawable.setAlpha(ALPHA_EXCLUSIVE_GIFT);
        }

        /**
         * Reads mGiftMessage, so it only runs after populateMessage has set a message. It is
         * called again on each combo to refresh the total.
         */
        private void setGiftAwardText() {
            if (mAwardView != null
                && mGiftMessage.giftAwardAmount > 0) {
                // The award text shows the total for the combo; for example, x3 of a 10-unit award
                // shows 30. The award label is hidden when the award is 0 or below.
                final int awardAmount = mGiftMessage.multiplier * mGiftMessage.giftAwardAmount;
                mAwardView.setVisibility(View.VISIBLE);
                mAwardView.setText(mAwardTextFormatter.format(awardAmount));
            } else if (mAwardView != null) {
                mAwardView.setVisibility(View.GONE);
            }
        }

        /**
         * Slides the row from one full width offscreen to its resting position. When the slide
         * ends, the view decides whether to lift this row. The multiplier is shown in case combos
         * arrived while the row was offscreen, and the fade countdown starts.
         */
        void animateIn() {
            mState = PositionState.BOTTOM; // set this eagerly so we can begin the next one!
            final int widthPixels = mContainer.getWidth();
            // For example, a 600 px wide row starts at -600 when sliding in from the left and at
            // 600 when sliding in from the right.
            final float startOffscreenX = getDirection() == DIRECTION_LEFT ? widthPixels * -1 : widthPixels;
            final AnimatingGiftMessage animatingGiftMessage = this;
            mContainer.setVisibility(View.VISIBLE);
            mContainer.setTranslationX(startOffscreenX);
            mContainer.animate()
                .translationX(0)
                .withEndAction(() -> dispatchContainerEndAnimateIn(SnsAnimatingGiftMessagesView.this, animatingGiftMessage))
                .start();
            animateInMultiplier();
            // Starts the display countdown; animateInMultiplier may already have scheduled it, and
            // scheduling again simply restarts it.
            scheduleExpiration();
        }

        /**
         * Does nothing for a single gift; for counts above 1 it shows text such as "x3 ", pops it
         * in from zero scale, restarts the fade countdown so the combo stays visible, and updates
         * the award total.
         */
        void animateInMultiplier() {
            if (mGiftMessage.multiplier > 1) {
                // animate in the multiplier
                mMultiplierView.setText(String.format("x%s ", mGiftMessage.multiplier));
                styleMultiplier(mGiftMessage.multiplier);
                mMultiplierView.setVisibility(View.VISIBLE);
                // Scaling around the center makes the label grow outward from its middle rather
                // than from a corner.
                mMultiplierView.setPivotX(mMultiplierView.getWidth() / 2);
                mMultiplierView.setPivotY(mMultiplierView.getHeight() / 2);
                mMultiplierView.setScaleX(0);
                mMultiplierView.setScaleY(0);
                mMultiplierView.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(300)
                    .setInterpolator(new OvershootInterpolator())
                    .start();
                // Each combo restarts the countdown, so a run of matching gifts keeps the row
                // visible until the gifts stop.
                scheduleExpiration();

                setGiftAwardText();
            }
        }

        /**
         * Lifts the row up by its own height into the top row. The state stays BOTTOM during the
         * motion and becomes TOP only when the animation ends, then the view decides what enters
         * below. A row that is fading or not at the bottom ignores the call.
         */
        void animateUp() {
            if (PositionState.BOTTOM == mState && mCanModifyUi) { // defensive
                final AnimatingGiftMessage animatingGiftMessage = this;
                mContainer.animate()
                    .translationY(-mContainer.getHeight())
                    .withEndAction(() -> {
                        mState = PositionState.TOP;
                        dispatchContainerEndAnimateUp(SnsAnimatingGiftMessagesView.this, animatingGiftMessage);
                    })
                    .start();
            }
        }

        /**
         * A fading or cleared row returns false, so matching gifts arriving during a fade go to
         * the queue or a free container instead.
         */
        public boolean canMultiplyMessage(GiftMessageData message) {
            return mCanModifyUi && mGiftMessage.canMultiply(message);
        }

        /**
         * Returns the row to OFFSCREEN_EMPTY, hidden and at full opacity with no vertical offset,
         * and cancels any pending fade. This is used at startup, by clearQueue, and after each
         * fade ends.
         */
        public void clear() {
            removeCallbacks(mFadeOutRunnable);
            mContainer.clearAnimation();
            mContainer.setAlpha(1);
            mContainer.setVisibility(View.INVISIBLE);
            // Resetting the vertical offset puts a row that was lifted to the top back into the
            // bottom position for its next slide-in.
            mContainer.setTranslationY(0);
            mState = PositionState.OFFSCREEN_EMPTY;
            mMultiplierView.setVisibility(View.INVISIBLE);
            mCanModifyUi = false;
        }

        public int getId() {
            return mId;
        }

        public int getMultiplier() {
            return mGiftMessage.multiplier;
        }

        /**
         * The count is raised even while the row waits offscreen. It is only drawn once the row is
         * visible, and animateIn draws the accumulated count when the row slides in.
         */
        void incrementMultiplier() {
            if (!mCanModifyUi) {
                return;
            }
            mGiftMessage.incrementMultiplier();
            if (stateEquals(PositionState.BOTTOM) || stateEquals(PositionState.TOP)) {
                animateInMultiplier();
            }
        }

        /**
         * Binds a message to this row, fills in its images, text, award, level colors and badge,
         * then marks the row populated and modifiable. It does not start any animation; callers
         * call animateIn or animateUp afterwards.
         */
        void populateMessage(GiftMessageData message) {
            mGiftMessage = message;
            // An IllegalArgumentException from the image loader is swallowed so the text and state
            // below are still set.
            try {
                if (mAvatarView != null) {
                    mImageLoader.loadImage(message.avatarUrl, mAvatarView, getAvatarImageOptions());
                }
                mImageLoader.loadImage(message.giftUrl, mGiftView, getGiftImageOptions());
            } catch (IllegalArgumentException e) {
                // The text and state below are still filled when an image URL is rejected.
            }
            if (mNameView != null) {
                mNameView.setText(message.senderName);
            }
            if (mMessageView != null) {
                mMessageView.setText(formatGiftName(message.giftName));
            }
            setGiftAwardText();
            // Level styling needs both the badge and avatar views; layouts without them skip the
            // tint, gradient and badge entirely.
            if (mViewerLevelBadgeView != null && mAvatarView != null) {
                final Level level = message.viewerLevel;
                if (level != null) {
                    final LevelGroup group = level.getGroup();
                    GradientDrawable drawable = (GradientDrawable) mAvatarView.getBackground().mutate();
                    drawable.setColor(group.getTintColor());

                    // The gradient is tinted with the level color for gifts in the ALL category,
                    // or for EXCLUSIVE gifts that have product requirements; every other gift gets
                    // the default gradient.
                    if (mGiftMessage.giftPillGradientCategory.contains(LevelGiftPillCategory.ALL.getCategory())) {
                        setGradientStartColor(group.getTintColor());
                    } else if (mGiftMessage.giftPillGradientCategory.contains(LevelGiftPillCategory.EXCLUSIVE.getCategory()) && ProductRequirementExtKt.hasRequirements(mGiftMessage.requirements)) {
                        setGradientStartColor(group.getTintColor());
                    } else {
                        setDefaultGradientColors();
                    }
                    // The badge shows the level short name on the level color only when the level
                    // is marked visible in chat.
                    if (level.getVisibleInChat()) {
                        GradientDrawable badgeDrawable = (GradientDrawable) mViewerLevelBadgeView.getBackground().mutate();
                        badgeDrawable.setColor(group.getTintColor());
                        mViewerLevelBadgeView.setText(level.getShortName());
                        mViewerLevelBadgeView.setVisibility(View.VISIBLE);
                    } else {
                        mViewerLevelBadgeView.setVisibility(View.GONE);
                    }
                } else {
                    // Without a level, the avatar ring becomes transparent and the badge is
                    // hidden, so styling left from the row's previous message does not carry over.
                    final GradientDrawable drawable = (GradientDrawable) mAvatarView.getBackground().mutate();
                    drawable.setColor(Color.TRANSPARENT);

                    setDefaultGradientColors();
                    mViewerLevelBadgeView.setVisibility(View.GONE);
                }
            }
            // Setting the state last means a container is only treated as ready once all of its
            // views are filled.
            mState = PositionState.OFFSCREEN_POPULATED;
            mCanModifyUi = true;
        }

        /**
         * Cancels any earlier fade and posts a new one on the outer view, so the row fades after
         * mMessageTimeUntilFadeout milliseconds measured from the latest call.
         */
        void scheduleExpiration() {
            removeCallbacks(mFadeOutRunnable);
            // show each message for mMessageTimeUntilFadeout milliseconds, then fade it out
            mFadeOutRunnable = new Runnable() {
                @Override
                public void run() {
                    // Blocking changes before the fade starts stops combos and lifts from touching
                    // a row that is disappearing.
                    mCanModifyUi = false;
                    mContainer.animate().alpha(0)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing before dispatching means the view sees this row as
                                // OFFSCREEN_EMPTY and can refill it from the queue.
                                clear();
                                dispatchContainerEndFadeOut(SnsAnimatingGiftMessagesView.this, AnimatingGiftMessage.this);
                            }
                        })
                        .start();
                }
            };
            postDelayed(mFadeOutRunnable, mMessageTimeUntilFadeout);
        }

        boolean stateEquals(PositionState state) {
            return mState == state;
        }

        /**
         * Maps the count to a color and maximum text size. For example, x10 gives a scale of 0.2,
         * a color of RGB 255, 204, 40 and a 28 sp maximum. Counts of x50 or more use pink at 36
         * sp.
         */
        void styleMultiplier(int multiplier) {
            // restrict the range of the multipliers
            float multiplierScale = (multiplier / (float) MULTIPLIER_MAX_FOR_UI);

            int[] rgb = new int[] {0, 0, 0}; //RGB
            float size;

            if (multiplierScale >= 1){
                rgb = MULTIPLIER_END_RGB;
                size = MULTIPLIER_END_SIZE_SP;

            }else {
                for (int i = 0; i < rgb.length; i++) {
                    rgb[i] = (int) (MULTIPLIER_START_RBG[i] + (MULTIPLIER_END_RGB[i] - MULTIPLIER_START_RBG[i]) * multiplierScale);
                }
                // The 10 is the gap between the 36 sp end size and the 26 sp start size, so the
                // size grows from 26 toward 36 as the scale rises.
                size = MULTIPLIER_START_SIZE_SP + 10 * multiplierScale;
            }

            mMultiplierView.setTextColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
            // Auto-size lets the text shrink in 1 sp steps down to 16 sp when a long count like
            // "x120 " does not fit within the computed maximum.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mMultiplierView, LOWEST_SCALED_TEXT_SIZE_SP, (int) size,
                1, TypedValue.COMPLEX_UNIT_SP);
        }
    }

    /**
     * One gift message together with its combo count; instances are shared between the queue and
     * the row that displays them, so incrementing one updates what that row shows.
     */
    private static class GiftMessageData {
        @Nullable
        String senderName;
        String senderId;
        String avatarUrl;
        String giftName;
        String giftUrl;
        boolean isPremium;
        @NonNull
        String giftId;
        @Nullable
        Level viewerLevel;
        int giftAwardAmount;
        int multiplier = 1;
        ProductRequirements requirements;
        List<String> giftPillGradientCategory;

        GiftMessageData(
            @Nullable String senderName,
            String senderId,
            String avatarUrl,
            String giftName,
            String giftUrl,
            boolean isStreakOrPremium,
            @NonNull String giftId,
            @Nullable Level viewerLevel,
            ProductRequirements requirements,
            int giftAwardAmount,
            List<String> giftPillGradientCategory
        ) {
            this.senderName = senderName;
            this.senderId = senderId;
            this.avatarUrl = avatarUrl;
            this.giftName = giftName;
            this.giftUrl = giftUrl;
            this.isPremium = isStreakOrPremium;
            this.giftId = giftId;
            this.viewerLevel = viewerLevel;
            this.requirements = requirements;
            this.giftAwardAmount = giftAwardAmount;
            this.giftPillGradientCategory = giftPillGradientCategory;
        }

        boolean canMultiply(@NonNull GiftMessageData other) {
            // Only this message's premium flag is checked, so a premium message never absorbs
            // later gifts; any other match needs both the sender id and the gift id to be equal.
            if (isPremium) { return false; }
            return senderId.equals(other.senderId) && giftId.equals(other.giftId);
        }

        int getMultiplier() {
            return multiplier;
        }

        void incrementMultiplier() {
            multiplier++;
        }
    }

    /**
     * BOTTOM is the visible lower row, TOP the lifted upper row, OFFSCREEN_POPULATED a filled row
     * waiting to slide in, and OFFSCREEN_EMPTY a cleared, hidden row.
     */
    enum PositionState {
        BOTTOM, TOP, OFFSCREEN_POPULATED, OFFSCREEN_EMPTY
    }

    private SnsImageLoader.Options getAvatarImageOptions() {
        return mAvatarImageOptions;
    }

    private SnsImageLoader.Options getGiftImageOptions() {
        return mGiftImageOptions;
    }

    private int getDirection() {
        return mDirection;
    }

    /**
     * Each dispatch method forwards an animation-end event from a row to the view's private
     * handler for that event.
     */
    static void dispatchContainerEndAnimateIn(
        SnsAnimatingGiftMessagesView animatingGiftMessagesView,
        AnimatingGiftMessage animatingGiftMessage
    ) {
        animatingGiftMessagesView.onContainerEndAnimateIn(animatingGiftMessage);
    }

    /**
     * After a row finishes sliding in, it is lifted when the other row has a message to show,
     * either already waiting or taken from the queue head. Otherwise the row stays at the bottom
     * until it fades or a new gift arrives.
     */
    private void onContainerEndAnimateIn(AnimatingGiftMessage animatingGiftMessage) {
        AnimatingGiftMessage otherContainer = getOtherContainer(animatingGiftMessage);
        if (otherContainer.stateEquals(PositionState.OFFSCREEN_POPULATED)) {
            animatingGiftMessage.animateUp();
        } else if (otherContainer.stateEquals(PositionState.OFFSCREEN_EMPTY)) {
            if (!mQueue.isEmpty()) {
                otherContainer.populateMessage(mQueue.remove(0));
                animatingGiftMessage.animateUp();
            }
        }
    }

    static void dispatchContainerEndAnimateUp(
        SnsAnimatingGiftMessagesView animatingGiftMessagesView,
        AnimatingGiftMessage animatingGiftMessage
    ) {
        animatingGiftMessagesView.onContainerEndAnimateUp(animatingGiftMessage);
    }

    /**
     * After a row reaches the top, the other row slides in below it, either with the message it
     * already holds or with the queue head if it was empty; with nothing to show, only the top row
     * remains.
     */
    private void onContainerEndAnimateUp(AnimatingGiftMessage animatingGiftMessage) {
        AnimatingGiftMessage otherContainer = getOtherContainer(animatingGiftMessage);
        if (otherContainer.stateEquals(PositionState.OFFSCREEN_POPULATED)) {
            otherContainer.animateIn();
        } else if (otherContainer.stateEquals(PositionState.OFFSCREEN_EMPTY)) {
            // The queue head is taken in order, so messages are shown first in, first out, apart
            // from premium messages that were placed at the front.
            if (!mQueue.isEmpty()) {
                otherContainer.populateMessage(mQueue.remove(0));
                otherContainer.animateIn();
            }
        }
    }

    static void dispatchContainerEndFadeOut(
        SnsAnimatingGiftMessagesView animatingGiftMessagesView,
        AnimatingGiftMessage animatingGiftMessage
    ) {
        animatingGiftMessagesView.onContainerEndFadeOut(animatingGiftMessage);
    }

    /**
     * Chooses the next step from the other row's state after this row has faded and been cleared
     * back to the bottom position.
     */
    private void onContainerEndFadeOut(AnimatingGiftMessage animatingGiftMessage) {
        // determine if the other container is offscreen_populated or has a new message to show in the end
        AnimatingGiftMessage otherContainer = getOtherContainer(animatingGiftMessage);
        // The other row slides in, and this row is refilled from the queue so it is waiting. When
        // the slide ends, onContainerEndAnimateIn finds it populated and lifts the other row.
        if (otherContainer.stateEquals(PositionState.OFFSCREEN_POPULATED)) {
            otherContainer.animateIn();
            if (!mQueue.isEmpty()) {
                animatingGiftMessage.populateMessage(mQueue.remove(0));
            }
        } else if (otherContainer.stateEquals(PositionState.OFFSCREEN_EMPTY)) {
            // Both rows are now empty, so the queue head starts a fresh cycle in the other row.
            if (!mQueue.isEmpty()) {
                otherContainer.populateMessage(mQueue.remove(0));
                otherContainer.animateIn();
            }
        } else if (otherContainer.stateEquals(PositionState.BOTTOM)) {
            // The faded row was the top one. It is refilled, and the other row is lifted out of
            // the bottom; when the lift ends, onContainerEndAnimateUp slides the refilled row in.
            if (!mQueue.isEmpty()) {
                animatingGiftMessage.populateMessage(mQueue.remove(0));
                otherContainer.animateUp();
            }
        } else if (otherContainer.stateEquals(PositionState.TOP)) {
            // The faded row was the bottom one, under a row at the top, so it is refilled and
            // slides straight back into the bottom row.
            if (!mQueue.isEmpty()) {
                animatingGiftMessage.populateMessage(mQueue.remove(0));
                animatingGiftMessage.animateIn();
            }
        }
    }
}
