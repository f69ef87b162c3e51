/*
 * A chat input bar for a live broadcast screen: it inflates a text field plus send, gift,
 * overflow, heart, recharge and shoutout controls, and passes user actions to an
 * SnsInputViewListener given to init. The trimmed text decides the trailing button: text shows
 * send, while blank text shows the gift button only when gifts are enabled and the gift mask bit
 * is set. An action bitmask and flags for keyboard, background, gifts, shoutouts and chat-enabled
 * state are shared by the methods. setupOnKeyboardChanged swaps sizes, margins, padding and
 * colours between the keyboard-open and keyboard-closed layouts. Tooltips go through
 * LiveBroadcastTooltipsHelper when one was supplied, and are otherwise shown directly.
 */
package io.wondrous.sns.chat.input.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.airbnb.lottie.LottieAnimationView;
import com.meetme.util.android.ui.TooltipHelper;

import io.wondrous.sns.LiveBroadcastTooltipsHelper;
import io.wondrous.sns.chat.input.ChatType;
import io.wondrous.sns.theme.ContextKt;
import io.wondrous.sns.util.extensions.ViewExtensionsKt;

import it.sephiroth.android.library.tooltip.Tooltip;

import sns.core.R;
import sns.live.ext.tooltip.TooltipRequest;

import unnamed.OverflowAnimations;
import unnamed.ViewVisibility;
import androidx.core.content.ContextCompat;
import dagger.internal.Preconditions;
import unnamed.StringUtils;

public class SnsInputView extends LinearLayout implements TextWatcher, TextView.OnEditorActionListener {

    /**
     * Resolves a theme attribute from this view's context to a style resource id, with 0 as the
     * fallback; each tooltip builder uses it for its style.
     */
    @StyleRes
    private int resolveAttribute(@AttrRes int attrRes) {
        return ContextKt.resolveAttribute(getContext(), attrRes, 0);
    }

    /**
     * Bit flags for setActionsVisibleMask; isActionBitSet ANDs a flag with the mask and compares
     * the result to MASK_ACTION_NONE.
     */
    public static final int MASK_ACTION_NONE = 0;
    public static final int MASK_ACTION_GIFT = 1 << 1;
    public static final int MASK_ACTION_OVERFLOW = 1 << 2;
    public static final int MASK_ACTION_HEART = 1 << 3;
    public static final int MASK_ACTION_SEND = 1 << 4;
    /**
     * -1 has every bit set, so every flag test passes, e.g. -1 & MASK_ACTION_HEART = 8, which is
     * not 0.
     */
    public static final int MASK_ACTION_ALL = -1;  //gimme'em all
    public static final int MASK_ACTION_SHOUTOUT = 1 << 5;

    /**
     * Starts as MASK_ACTION_ALL, so every action is allowed until setActionsVisibleMask narrows
     * them.
     */
    private int mVisibleActionsMask = MASK_ACTION_ALL;

    private FrameLayout mLottieGiftBtnContainer;
    private LottieAnimationView mLottieGiftBtn;
    private ImageView mOverflowMenuBtn;
    private ImageView mHeartViewBtn;
    private EditText mChatInput;
    private View mRechargeMenuBtn;
    private LinearLayout mRootView;
    private ViewGroup mChatInputContainer;
    private FrameLayout mSendBtnContainer;
    private ImageButton mSendBtn;
    private ImageView mShoutoutIcon;

    /**
     * Set by init; the click handlers, the heart touch listener and afterTextChanged call it
     * without a null check, so init must run before any input.
     */
    SnsInputViewListener mListener;

    /**
     * Captured at the end of internalInit, after the super constructor applied attrs;
     * restoreBackground puts it back.
     */
    private Drawable mOriginalBackground;

    private boolean mIsOverflowMenuVisible = false;
    /**
     * Mirrors the last value given to setupOnKeyboardChanged; while it is true, updateChatInput
     * returns early and hideBackground only records the request.
     */
    private boolean mIsKeyboardOpen = false;
    /**
     * Kept so that closing the keyboard applies a null background instead of the default drawable.
     */
    private boolean mHideBackground = false;
    /**
     * False only after updateChatType receives ChatType.DISABLED.
     */
    private boolean mIsChatInputEnabled = true;
    /**
     * While true, the overflow menu cannot be opened and toggleOverflowMenuBtn does nothing.
     */
    private boolean mIsOverflowMenuBtnHidden;
    /**
     * Combined with the MASK_ACTION_GIFT bit in canShowGiftButton.
     */
    private boolean mAreGiftsEnabled;
    private boolean mAreShoutoutsEnabled;

    private int mColorWhite;

    /**
     * Builds every tooltip builder here, and hides tooltips when no LiveBroadcastTooltipsHelper
     * was passed to init.
     */
    private final TooltipHelper mTooltipHelper = new TooltipHelper();
    @Nullable
    private LiveBroadcastTooltipsHelper mLiveBroadcastTooltipsHelper;

    /**
     * Inflates the layout with attachToRoot true, so this LinearLayout is the parent, then looks
     * up the children and wires their clicks; attrs and defStyleAttr are not read here.
     */
    protected void internalInit(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.sns_chat_input_view, this, true);

        mSendBtnContainer = findViewById(R.id.snsSendBtnContainer);
        // The container click sends text when there is any, and otherwise falls back to the gift
        // action (see handleSend).
        mSendBtnContainer.setOnClickListener(v -> handleSend());

        mRootView = findViewById(R.id.snsChatInputContainer);
        mChatInputContainer = findViewById(R.id.chatInputContainer);
        mChatInput = findViewById(R.id.snsMsgInput);
        mChatInput.addTextChangedListener(this);
        mChatInput.setOnEditorActionListener(this);

        mLottieGiftBtnContainer = findViewById(R.id.snsGiftBtnContainer);
        mLottieGiftBtn = findViewById(R.id.snsGiftButton);
        mLottieGiftBtn.setOnClickListener(v -> mListener.onSendGiftClicked());

        mOverflowMenuBtn = findViewById(R.id.overflowMenuBtn);
        // Toggles the menu: an open menu is closed with GONE, and a closed one is opened with
        // VISIBLE, both animated.
        mOverflowMenuBtn.setOnClickListener(v -> setOverflowMenuVisibility(mIsOverflowMenuVisible ? View.GONE : View.VISIBLE));

        mRechargeMenuBtn = findViewById(R.id.snsRechargeBtn);
        mRechargeMenuBtn.setOnClickListener(v -> mListener.onRechargeClicked());
        mHeartViewBtn = findViewById(R.id.heartViewBtn);
        mSendBtn = findViewById(R.id.snsSendButton);
        // The inner send button always goes through sendText, so blank input clears the field
        // instead of triggering a gift.
        mSendBtn.setOnClickListener(v -> sendText());

        mShoutoutIcon = findViewById(R.id.snsShoutoutIcon);
        mShoutoutIcon.setOnClickListener(v -> {
            hideShoutoutsTooltip();
            mListener.onShoutoutIconClicked();
        });

        mColorWhite = ContextCompat.getColor(getContext(), com.meetme.util.android.R.color.white);
        mOriginalBackground = getBackground();
    }

    public SnsInputView(Context context) {
        this(context, null);
    }

    public SnsInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnsInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        internalInit(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Set on attach and removed on detach; the listener's boolean decides whether the touch is
        // consumed.
        mHeartViewBtn.setOnTouchListener((v, event) -> mListener.sendLikesClicked(event));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a running gift animation while the view leaves the window.
        if (mLottieGiftBtn.isAnimating()) {
            mLottieGiftBtn.cancelAnimation();
        }
        mHeartViewBtn.setOnTouchListener(null);
        super.onDetachedFromWindow();
    }


    /**
     * @deprecated Use {@link #init(SnsInputViewListener, LiveBroadcastTooltipsHelper)} instead.
     */
    @Deprecated
    public void init(@NonNull final SnsInputViewListener l) {
        init(l, null);
    }

    /**
     * Initializes sns input view with given listener and tooltips helper
     * @param listener Listener to configure interactions between input view and holder
     * @param tooltipsHelper Optional tooltips support, when passed enabled access to combined display mechanism
     */
    public void init(@NonNull final SnsInputViewListener listener, LiveBroadcastTooltipsHelper tooltipsHelper) {
        // A null listener throws NullPointerException; tooltipsHelper may be null, and tooltips
        // then use the direct path.
        Preconditions.checkNotNull(listener);

        mListener = listener;
        mLiveBroadcastTooltipsHelper = tooltipsHelper;
        // The gift button starts hidden until setGiftsEnabled, the mask or a text change shows it.
        hideGiftButton();
    }

    private void setOverflowMenuVisibility(int visibility) {
        setOverflowMenuVisibility(visibility, true);
    }

    /**
     * Any value other than VISIBLE means hide; opening is refused while the button is hidden, but
     * closing always proceeds. The listener is told only on a real change, e.g. opening rotates to
     * 45 degrees and scales to 1.18 over 40 ms, closing returns to 0 and 1.
     */
    private void setOverflowMenuVisibility(int visibility, boolean animate) {
        boolean show = visibility == View.VISIBLE;

        if (show && mIsOverflowMenuBtnHidden) {
            return;
        }

        if (mIsOverflowMenuVisible != show) {
            mIsOverflowMenuVisible = show;

            final int rotation = show ? 45 : 0;
            final float scale = show ? 1.18f : 1;

            if (animate) {
                mOverflowMenuBtn.animate().rotation(rotation).scaleX(scale).scaleY(scale).setDuration(40).start();
            } else {
                mOverflowMenuBtn.setRotation(rotation);
                mOverflowMenuBtn.setScaleX(scale);
                mOverflowMenuBtn.setScaleY(scale);
            }

            // Passes the requested visibility, the animate flag and the button's right edge in
            // parent pixels so the listener can place the menu.
            mListener.onOverflowIconClicked(visibility, animate, mOverflowMenuBtn.getRight());
        }
    }

    /**
     * Trimmed text decides the branch: "  " trims to empty, so it takes the gift path, and when
     * gifts are not allowed nothing happens.
     */
    private void handleSend() {
        if (!StringUtils.isEmpty(mChatInput.getText().toString().trim())) {
            sendText();
        } else if (canShowGiftButton()) {
            mListener.onSendGiftClicked();
        }
    }

    /**
     * Both conditions are needed, e.g. with mask MASK_ACTION_SEND (16), 16 & 2 = 0, so this is
     * false even with gifts enabled.
     */
    private boolean canShowGiftButton() {
        return mAreGiftsEnabled && isActionBitSet(MASK_ACTION_GIFT);
    }

    /**
     * Skipped while the keyboard is open; setupOnKeyboardChanged(false) calls it last, so a chat
     * type change made while typing takes effect on close.
     */
    private void updateChatInput() {
        if (mIsKeyboardOpen) return;

        // Disabled input does not raise the soft keyboard on focus; the click handler below
        // reports the tap instead.
        mChatInput.setShowSoftInputOnFocus(mIsChatInputEnabled);

        if (mIsChatInputEnabled) {
            // Restore normal state, don't intercept clicks to open keyboard
            mChatInput.setOnClickListener(null);
            mChatInput.setHint(R.string.sns_say_something);
            ViewVisibility.setVisible(mAreShoutoutsEnabled, mShoutoutIcon);
        } else {
            // Clear the user's unsent message
            mChatInput.setText(null);
            // Change the hint to explain why input is disabled
            mChatInput.setHint(R.string.sns_subscribe_to_chat);
            // Intercept user click to open keyboard, notify the listener instead
            mChatInput.setOnClickListener(view -> {
                mListener.onSubscriptionViewClicked();
            });
            mShoutoutIcon.setVisibility(GONE);
        }
    }

    /**
     * With the keyboard open only the flag is recorded, and closing the keyboard then applies the
     * null background.
     */
    public void hideBackground() {
        if (!mIsKeyboardOpen) {
            setBackground(null);
        }
        mHideBackground = true;
    }

    /**
     * Takes effect at once, even while the keyboard is open.
     */
    public void restoreBackground() {
        setBackground(mOriginalBackground);
        mHideBackground = false;
    }

    /**
     * Hiding is instant, while showOverflowMenu animates.
     */
    public void hideOverflowMenu() {
        setOverflowMenuVisibility(View.GONE, false);
    }

    public void showOverflowMenu() {
        setOverflowMenuVisibility(View.VISIBLE, true);
    }

    /**
     * setText(null) also fires afterTextChanged, which resets the buttons and notifies the
     * listener before the explicit refresh below.
     */
    public void clear() {
        mChatInput.setText(null);
        hideSendButtonTooltip();
        setColorsAndVisibility();
    }

    public boolean isKeyboardOpened() { return mIsKeyboardOpen; }

    public boolean isOverflowMenuVisible() {
        return mIsOverflowMenuVisible;
    }

    /**
     * Replaces any existing filters with a single LengthFilter, so characters past maxLength are
     * dropped as they are entered.
     */
    public void setMaxLength(final int maxLength) {
        final InputFilter[] fa = new InputFilter[1];
        fa[0] = new InputFilter.LengthFilter(maxLength);
        mChatInput.setFilters(fa);
    }

    /**
     * The message is passed untrimmed and the field is not emptied here; blank input is cleared
     * instead.
     */
    private void sendText() {
        String msg = mChatInput.getText().toString();

        if (!StringUtils.isEmpty(msg.trim())) {
            mListener.sendMessage(msg);
        } else {
            this.clear();
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        // Not needed
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Not needed
    }

    /**
     * Runs on every edit, including programmatic setText in clear and updateChatInput, refreshing
     * the buttons and background before notifying the listener.
     */
    @Override
    public void afterTextChanged(Editable s) {
        setColorsAndVisibility();
        mListener.onTextChanged();
    }

    /**
     * Gift and send share a slot: empty input shows gift or neither, and text shows send; the send
     * container itself is not changed here.
     */
    private void setButtonsVisibility(boolean isInputEmpty) {
        if (isInputEmpty) {
            if (canShowGiftButton()) {
                showGiftButton();
            } else {
                hideAllActionButtons();
            }
        } else {
            showSendButton();
        }
    }

    /**
     * Whitespace-only text counts as empty.
     */
    private void setColorsAndVisibility() {
        final boolean isInputEmpty = StringUtils.isEmpty(mChatInput.getText().toString().trim());
        setButtonsVisibility(isInputEmpty);
        setTextColors(isInputEmpty);
    }

    /**
     * Sets the background rather than text colour: first the default drawable, then plain white
     * when the view is not selected and there is text or an open keyboard. E.g. keyboard closed
     * with empty input keeps the drawable.
     */
    private void setTextColors(boolean isInputEmpty) {
        setBackgroundResource(R.drawable.sns_chat_input_default);
        if (!isSelected() && (!isInputEmpty || mIsKeyboardOpen)) {
            setBackgroundColor(mColorWhite);
        }
    }

    /**
     * Visible only when the condition holds and the mask bit is set.
     */
    private void setActionViewVisibility(int maskAction, boolean condition, View actionView) {
        boolean shouldVisibilityToGone = !condition || !isActionBitSet(maskAction);

        ViewExtensionsKt.setVisible(actionView, !shouldVisibilityToGone);
    }

    private boolean isActionBitSet(int maskAction) {
        return (mVisibleActionsMask & maskAction) != MASK_ACTION_NONE;
    }

    /**
     * Sets the set of actions that are visible on the input view
     */
    public void setActionsVisibleMask(int mask) {
        // Gift visibility here depends only on canShowGiftButton, not on the current text;
        // shoutout and recharge are not governed by the mask in this method.
        mVisibleActionsMask = mask;
        if (canShowGiftButton()) {
            showGiftButton();
        } else {
            hideGiftButton();
        }
        setActionViewVisibility(MASK_ACTION_SEND, true, mSendBtnContainer);
        setActionViewVisibility(MASK_ACTION_HEART, true, mHeartViewBtn);
        setActionViewVisibility(MASK_ACTION_OVERFLOW, !mIsOverflowMenuBtnHidden, mOverflowMenuBtn);
    }

    /**
     * Touches only send and gift; heart and overflow are left as they are.
     */
    private void hideAllActionButtons() {
        mSendBtn.setVisibility(GONE);
        hideGiftButton();
    }

    /**
     * Showing gift always hides the send button, since the two swap in one slot.
     */
    private void showGiftButton() {
        mLottieGiftBtnContainer.setVisibility(VISIBLE);
        mSendBtn.setVisibility(GONE);
    }

    private void showSendButton() {
        hideGiftButton();
        mSendBtn.setVisibility(VISIBLE);
    }

    /**
     * The send tooltip is anchored to the same container, so it is dismissed with the gift button.
     */
    private void hideGiftButton() {
        hideSendButtonTooltip();
        mLottieGiftBtnContainer.setVisibility(GONE);
    }

    /**
     * The guard stops a running animation from being restarted.
     */
    public void giftIconStartAnimation() {
        if (!mLottieGiftBtn.isAnimating()) {
            mLottieGiftBtn.playAnimation();
        }
    }

    /**
     * After cancelling, progress returns to the first frame; an idle animation keeps its progress.
     */
    public void giftIconCancelAnimation() {
        if (mLottieGiftBtn.isAnimating()) {
            mLottieGiftBtn.cancelAnimation();
            mLottieGiftBtn.setProgress(0);
        }
    }

    /**
     * Hiding also stops any pulse and blocks later opening and pulsing; an open menu is not closed
     * here.
     */
    public void setOverflowMenuBtnVisibility(boolean visible) {
        mIsOverflowMenuBtnHidden = !visible;

        if (!visible) {
            OverflowAnimations.clearAnimation(mOverflowMenuBtn);
        }

        mOverflowMenuBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    // Tooltips
    public void hideSendButtonTooltip() {
        hideTooltip(R.id.sns_tooltip_send_button);
    }

    public void showSendButtonTooltip(@NonNull TooltipRequest.TooltipShowRequest tooltipRequest) {
        // Each show first hides the tooltip with the same tag, so one tooltip per tag is on
        // screen.
        hideSendButtonTooltip();
        showTooltip(R.id.sns_tooltip_send_button, createSendButtonTooltip(tooltipRequest));
    }

    /**
     * The tag identifies the tooltip in whichever helper is in use.
     */
    private void hideTooltip(int tag) {
        if (mLiveBroadcastTooltipsHelper != null) {
            mLiveBroadcastTooltipsHelper.hideTooltip(tag);
        } else {
            mTooltipHelper.hideTooltip(tag);
        }
    }

    /**
     * With the helper, the already-built builder is handed over through a lambda for queued
     * display; otherwise it is built and shown at once.
     */
    private void showTooltip(int tag, Tooltip.Builder builder) {
        if (mLiveBroadcastTooltipsHelper != null) {
            mLiveBroadcastTooltipsHelper.addTooltipToQueue(tag, getContext(), () -> builder, null);
        } else {
            Tooltip.make(getContext(), builder.build()).show();
        }
    }


    /**
     * Anchored above the send container; a touch inside or outside closes it, and it
     * auto-dismisses after the request's milliseconds.
     */
    private Tooltip.Builder createSendButtonTooltip(@NonNull TooltipRequest.TooltipShowRequest tooltipRequest) {
        return mTooltipHelper.createTooltipBuilder(R.id.sns_tooltip_send_button)
                .withStyleId(resolveAttribute(R.attr.snsSendGiftButtonTooltipStyle))
                .anchor(mSendBtnContainer, Tooltip.Gravity.TOP)
                .text(tooltipRequest.getMessage())
                .withOverlay(false)
                .closePolicy(new Tooltip.ClosePolicy().insidePolicy(true, true).outsidePolicy(true, false), tooltipRequest.getAutoDismissMs());
    }

    // SUPPORT STREAMER TOOL TIP
    public void clearSupportStreamerToolTip() {
        hideTooltip(R.id.sns_tooltip_support_streamer);
    }

    public void showSupportStreamerToolTip() {
        clearSupportStreamerToolTip();
        showTooltip(R.id.sns_tooltip_support_streamer, createSupportStreamerTooltip());
    }

    /**
     * TOUCH_NONE means touches do not dismiss it; it closes after 5000 ms and has no floating
     * animation.
     */
    private Tooltip.Builder createSupportStreamerTooltip() {
        return mTooltipHelper.createTooltipBuilder(R.id.sns_tooltip_support_streamer)
                .anchor(mSendBtnContainer, Tooltip.Gravity.TOP)
                .text(getContext().getString(R.string.sns_support_streamer_tooltip))
                .withStyleId(resolveAttribute(R.attr.snsSupportStreamerTooltipStyle))
                .withOverlay(false)
                .floatingAnimation(null)
                .closePolicy(Tooltip.ClosePolicy.TOUCH_NONE, 5000L);
    }

    // FIRST FREE GIFT TOOL TIP
    public void clearFirstFreeGiftToolTip() {
        hideTooltip(R.id.sns_tooltip_first_free_gift);
    }

    public void showFirstFreeGiftToolTip() {
        clearFirstFreeGiftToolTip();
        showTooltip(R.id.sns_tooltip_first_free_gift, createFirstFreeGiftTooltip());
    }

    /**
     * Shares the send container anchor with the other send-area tooltips and closes after 5000 ms.
     */
    private Tooltip.Builder createFirstFreeGiftTooltip() {
        return mTooltipHelper.createTooltipBuilder(R.id.sns_tooltip_first_free_gift)
                .anchor(mSendBtnContainer, Tooltip.Gravity.TOP)
                .text(getContext().getString(R.string.sns_send_your_first_gift_for_free))
                .withStyleId(resolveAttribute(R.attr.snsFirstFreeGiftTooltipStyle))
                .withOverlay(false)
                .closePolicy(Tooltip.ClosePolicy.TOUCH_NONE, 5000L);
    }

    // SHOUTOUT TOOL TIP
    public void showShoutoutsTooltip() {
        hideShoutoutsTooltip();
        showTooltip(R.id.sns_tooltip_shoutouts, createShoutoutsTooltip());
    }

    public void hideShoutoutsTooltip() {
        hideTooltip(R.id.sns_tooltip_shoutouts);
    }

    /**
     * Anchored to the shoutout icon and closes after 6000 ms; clicking the icon hides it as well.
     */
    private Tooltip.Builder createShoutoutsTooltip() {
        return mTooltipHelper.createTooltipBuilder(R.id.sns_tooltip_shoutouts)
                .anchor(mShoutoutIcon, Tooltip.Gravity.TOP)
                .text(getContext().getString(R.string.sns_shoutout_tooltip))
                .withStyleId(resolveAttribute(R.attr.snsShoutoutsTooltip))
                .withOverlay(false)
                .closePolicy(Tooltip.ClosePolicy.TOUCH_NONE, 6000L);
    }

    /**
     * Updates the input layout for the keyboard being opened or closed.
     *
     * @param isKeyboardOpen whether the keyboard is now open
     */
    public void setupOnKeyboardChanged(boolean isKeyboardOpen) {
        // Checks untrimmed text, unlike setColorsAndVisibility, so whitespace counts as input when
        // choosing the text colour on close.
        final boolean isInputEmpty = StringUtils.isEmpty(mChatInput.getText());

        Resources resources = getResources();

        if (isKeyboardOpen) {
            // Runs before mIsKeyboardOpen is set to true.
            setActionsVisibleMask(mVisibleActionsMask);

            mIsKeyboardOpen = true;
            mChatInputContainer.setBackgroundResource(0);
            mChatInput.setHintTextColor(resources.getColor(R.color.sns_chat_input_hint_default));
            mChatInput.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.sns_chat_input_text_color_selector));

            // setColorsAndVisibility right after may undo this, e.g. with empty text and gifts not
            // allowed it hides the gift again.
            showGiftButton();
            setColorsAndVisibility();

            // When gifts are unavailable the send container is forced visible, even if the mask
            // cleared MASK_ACTION_SEND.
            if (!canShowGiftButton()) {
                mSendBtnContainer.setVisibility(VISIBLE);
            }

            // The open layout uses a fixed taller height, full width and no padding.
            ViewGroup.LayoutParams lp = mRootView.getLayoutParams();
            lp.height = resources.getDimensionPixelSize(R.dimen.sns_chat_input_height_with_open_keyboard);
            lp.width = LayoutParams.MATCH_PARENT;
            mRootView.setLayoutParams(lp);

            mRootView.setPadding(0, 0, 0, 0);

            ViewGroup.MarginLayoutParams chatInputLayoutParams = (ViewGroup.MarginLayoutParams) mChatInputContainer.getLayoutParams();
            chatInputLayoutParams.setMargins(0, resources.getDimensionPixelOffset(R.dimen.sns_chat_input_margin_top), 0, 0);
            mChatInputContainer.setLayoutParams(chatInputLayoutParams);

            mChatInput.setCursorVisible(true);

            // Overflow button, menu and shoutout icon are hidden while typing; closing restores
            // them according to their flags.
            mOverflowMenuBtn.setVisibility(GONE);
            hideOverflowMenu();
            mShoutoutIcon.setVisibility(GONE);
        } else {
            // Cleared first so setColorsAndVisibility sees the closed state and updateChatInput at
            // the end does not return early.
            mIsKeyboardOpen = false;
            setColorsAndVisibility();
            // Overwrites the background set by setColorsAndVisibility, so the closed bar never
            // keeps the white fill.
            if (!mHideBackground) {
                setBackgroundResource(R.drawable.sns_chat_input_default);
            } else {
                setBackground(null);
            }

            mChatInputContainer.setBackgroundResource(R.drawable.sns_bg_rounded_chat_input);
            mRootView.setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.sns_chat_input_padding_bottom));

            ViewGroup.MarginLayoutParams chatInputLayoutParams = (ViewGroup.MarginLayoutParams) mChatInputContainer.getLayoutParams();
            chatInputLayoutParams.setMargins(0, resources.getDimensionPixelSize(R.dimen.sns_chat_input_container_margin_top), 0, 0);
            mChatInputContainer.setLayoutParams(chatInputLayoutParams);

            ViewGroup.LayoutParams lp = mRootView.getLayoutParams();
            lp.height = resources.getDimensionPixelSize(R.dimen.sns_chat_input_container_height);
            lp.width = LayoutParams.MATCH_PARENT;
            mRootView.setLayoutParams(lp);

            mChatInput.setCursorVisible(false);

            // After these steps and the mask call below, gift visibility follows canShowGiftButton
            // only; with text present and gifts allowed, showGiftButton hides the send button.
            if (canShowGiftButton()) {
                showGiftButton();
            } else {
                hideGiftButton();
            }

            // Text colour is white when there is input, and the selector when the field is empty.
            if (!isInputEmpty) {
                mChatInput.setTextColor(resources.getColor(com.meetme.util.android.R.color.white));
                if (canShowGiftButton()) {
                    showGiftButton();
                }
            } else {
                mChatInput.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.sns_chat_input_text_color_selector));
            }

            setActionsVisibleMask(mVisibleActionsMask);

            // updateChatInput below may hide the shoutout icon again when chat is disabled.
            if (!mIsOverflowMenuBtnHidden) {
                mOverflowMenuBtn.setVisibility(VISIBLE);
            }

            if (mAreShoutoutsEnabled) {
                mShoutoutIcon.setVisibility(VISIBLE);
            }

            updateChatInput();
        }
    }

    /**
     * Not governed by the action mask.
     */
    public void setRechargeVisibility(boolean visible) {
        ViewVisibility.setVisible(visible, mRechargeMenuBtn);
    }

    /**
     * Applies at once, regardless of keyboard or chat-enabled state; those are re-applied when the
     * keyboard closes.
     */
    public void setShoutoutsEnabled(boolean enabled) {
        mAreShoutoutsEnabled = enabled;
        ViewExtensionsKt.setVisible(mShoutoutIcon, enabled);
    }

    public void setGiftsEnabled(boolean enabled) {
        mAreGiftsEnabled = enabled;

        // The gift is shown only when allowed and the trimmed text is empty.
        if (canShowGiftButton() && StringUtils.isEmpty(mChatInput.getText().toString().trim())) {
            showGiftButton();
        } else {
            hideGiftButton();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendText();
        }

        // Returns true for every action id, so the IME action counts as handled even when it is
        // not SEND.
        return true;
    }

    /**
     * Resets the overflow button animation and, if requested and enabled, pulses it a few times
     */
    public void toggleOverflowMenuBtn(boolean isAnimated) {
        if (mIsOverflowMenuBtnHidden) {
            return;
        }

        // Any current pulse is cleared first, so repeated calls do not stack; with isAnimated
        // false this only stops it.
        OverflowAnimations.clearAnimation(mOverflowMenuBtn);
        if (isAnimated && OverflowAnimations.isAnimationEnabled(getContext())) {
            final Animation anim = AnimationUtils.loadAnimation(getContext(), sns.common.ui.R.anim.sns_pulse);
            anim.setAnimationListener(new OverflowAnimations.AnimationEndListener() {
                int count = 0;

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The first run comes from startAnimation, and counts 0 to 3 each post one
                    // restart, so the pulse plays five times; the post defers the restart until
                    // after the end callback.
                    if (count == 4) {
                        return;
                    }

                    mOverflowMenuBtn.post(() -> mOverflowMenuBtn.startAnimation(animation));
                    count++;
                }
            });
            mOverflowMenuBtn.startAnimation(anim);
        }
    }

    public void updateChatType(final ChatType chatType) {
        // Any chat type other than DISABLED enables input.
        mIsChatInputEnabled = (chatType != ChatType.DISABLED);
        updateChatInput();
    }

    /**
     * Listener for interactions with the input view
     */
    public interface SnsInputViewListener {

        /**
         * Receives the untrimmed text of nonblank input.
         */
        void sendMessage(String msg);

        void onSendGiftClicked();

        void onRechargeClicked();

        void onTextChanged();

        void onShoutoutIconClicked();

        void onSubscriptionViewClicked();

        /**
         * visibility is VISIBLE or GONE from this view; overflowRightEdgeX is the button's right
         * edge in parent pixels.
         */
        void onOverflowIconClicked(int visibility, boolean animated, int overflowRightEdgeX);

        /**
         * The returned value is what the heart button's touch listener returns.
         */
        boolean sendLikesClicked(MotionEvent event);

    }
}
