package io.wondrous.sns.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.wondrous.sns.ui.drawables.GuestBroadcastState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sns.core.R;

/**
 * Overflow menu of viewer actions. Each button's visibility follows a flag stored per type key,
 * and clicks go to the listener only if one is set.
 */
public class ViewerOverflowMenuView extends LinearLayout {

    private LinearLayout mRootView;
    private TextView mShareBtnText;
    private TextView mLevelBtnText;
    private TextView mGuestBtnText;
    private TextView mLeaderboardBtn;
    private TextView mVipBtn;
    private TextView mItemsBtn;
    private TextView mChallengesBtn;

    /**
     * Zero, the default, or a negative value turns off the right-alignment done in onLayout.
     */
    private int mLayoutWidth;
    /**
     * Keys are "level", "share", "guest", "leaderboard", "vip", "items" and "challenges". A type
     * never enabled has no entry and counts as inactive.
     */
    private Map<String, Boolean> mActiveButtonsMap;

    @Nullable
    ViewerOverflowMenuInterface mListener;

    /**
     * Interface used to notify the overflow menu clicks
     */
    public interface ViewerOverflowMenuInterface {
        void levelBtnClicked();
        void shareBtnClicked();
        void guestBtnClicked();
        void leaderboardBtnClicked();
        void onVipBtnClicked();
        void onItemsBtnClicked();
        void onChallengesBtnClicked();
    }

    public ViewerOverflowMenuView(Context context) {
        this(context, null);
    }

    public ViewerOverflowMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewerOverflowMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        internalInit(context, attrs, defStyleAttr);
    }

    protected void internalInit(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.sns_viewer_overflow_menu, this, true);
        mActiveButtonsMap = new HashMap<>();

        mRootView = findViewById(R.id.viewerOverflowMenu);

        mLevelBtnText = findViewById(R.id.levelBtn);
        // The listener is read at click time, so setting or clearing it later takes effect without
        // rebinding the buttons.
        mLevelBtnText.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.levelBtnClicked();
            }
        });

        mShareBtnText = findViewById(R.id.shareBtn);
        mShareBtnText.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.shareBtnClicked();
            }
        });

        mGuestBtnText = findViewById(R.id.guestBtn);
        mGuestBtnText.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.guestBtnClicked();
            }
        });

        mLeaderboardBtn = findViewById(R.id.leaderboardBtn);
        mLeaderboardBtn.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.leaderboardBtnClicked();
            }
        });

        mVipBtn = findViewById(R.id.vipBtn);
        mVipBtn.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onVipBtnClicked();
            }
        });

        mItemsBtn = findViewById(R.id.itemsBtn);
        mItemsBtn.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemsBtnClicked();
            }
        });

        mChallengesBtn = findViewById(R.id.challengesBtn);
        mChallengesBtn.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onChallengesBtnClicked();
            }
        });

    }

    /**
     * Enable or disable the view dinamically
     *
     * @param enable enable the visibility of the view
     */
    public void enableLevelView(boolean enable) {
        // The flag is stored as well as applied, because the battle and poll toggles and
        // reorderOverflowMenu read it back later.
        mActiveButtonsMap.put("level", enable);
        setButtonVisibility(mLevelBtnText, enable);
    }

    /**
     * Enable or disable the view dinamically
     *
     * @param enable enable the visibility of the view
     */
    public void enableShareView(boolean enable) {
        mActiveButtonsMap.put("share", enable);
        setButtonVisibility(mShareBtnText, enable);
    }

    /**
     * Enable or disable the view dynamically
     *
     * @param enable enable the visibility of the view
     */
    public void enableGuestView(boolean enable) {
        mActiveButtonsMap.put("guest", enable);
        setButtonVisibility(mGuestBtnText, enable);
    }

    /**
     * Enable or disable the view dynamically
     *
     * @param enable enable the visibility of the view
     */
    public void enableLeaderboardView(boolean enable) {
        mActiveButtonsMap.put("leaderboard", enable);
        setButtonVisibility(mLeaderboardBtn, enable);
    }

    /**
     * Enable or disable the vip button dynamically
     * @param enable enable the visibility of the view
     */
    public void enableVipView(boolean enable) {
        mActiveButtonsMap.put("vip", enable);
        setButtonVisibility(mVipBtn, enable);
    }

    /**
     * Enable or disable the items button dynamically
     * @param enable enable the visibility of the view
     */
    public void enableItemsView(boolean enable) {
        mActiveButtonsMap.put("items", enable);
        setButtonVisibility(mItemsBtn, enable);
    }

    /**
     * Enable or disable the challenges button dynamically
     * @param enable enable the visibility of the view
     */
    public void enableChallengesView(boolean enable) {
        mActiveButtonsMap.put("challenges", enable);
        setButtonVisibility(mChallengesBtn, enable);
    }

    /**
     * Check if the button is active and should be visible or not
     * @param type the button type to be checked
     */
    public boolean isButtonActive(@NonNull String type) {
        // Boxed booleans from put() are the cached Boolean.TRUE and Boolean.FALSE, so comparing
        // references works. A missing key yields null, which gives false.
        return mActiveButtonsMap.get(type) == Boolean.TRUE;
    }

    /**
     * Set the button visibility based on a boolean value
     * @param view - the button view to be changed
     * @param buttonActive - boolean value of the visibility
     */
    private void setButtonVisibility(@NonNull View view, boolean buttonActive) {
        // GONE rather than INVISIBLE, so a hidden button takes no space in the linear layout.
        view.setVisibility(buttonActive ? View.VISIBLE : View.GONE);
    }

    /**
     * Add button view to rootview
     * @param btnView - the button view to be added
     */
    private void addButtonView(View btnView, Boolean buttonActive) {
        addView(btnView);
        setButtonVisibility(btnView, buttonActive);
    }



    /**
     * Toggles the guest button visibility when the broadcaster is in a battle
     *
     * @param inBattle <code>true</code> if the broadcaster is in battle
     */
    public void toggleButtonsVisibilityForBattle(boolean inBattle) {
        // A battle can only hide the guest button; it never shows one whose flag is off. Both
        // toggles read only the flag and not each other's state, so whichever is called last
        // decides.
        setButtonVisibility(mGuestBtnText, isButtonActive("guest") && !inBattle);
    }

    /**
     * Toggles the guest button visibility when the broadcaster is in a poll
     *
     * @param waitingForPoll <code>true</code> if the broadcaster is in poll
     */
    public void toggleButtonsVisibilityForPolls(boolean waitingForPoll) {
        setButtonVisibility(mGuestBtnText, isButtonActive("guest") && !waitingForPoll);
    }

    /**
     * Reposition the items so they line up with the configured layout width
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The left margin is the layout width minus the child width, which right-aligns every
        // child. For example, a width of 300 and a 120 px button give a 180 px left margin. The
        // dimension is applied as the top margin.
        if (mLayoutWidth > 0) {
            // This runs after super.onLayout because child widths are only known once laid out.
            for (int i = 0; i < mRootView.getChildCount(); i++) {
                LinearLayout.LayoutParams params = (LayoutParams) mRootView.getChildAt(i).getLayoutParams();
                int marginLeft = mLayoutWidth - mRootView.getChildAt(i).getWidth();
                int marginTop = getResources().getDimensionPixelSize(R.dimen.sns_overflow_menu_item_bottom_margin);
                // new margins only: setting the params lays the menu out again, each time
                if (params.leftMargin != marginLeft || params.topMargin != marginTop) {
                    params.setMargins(marginLeft, marginTop, 0, 0);
                    mRootView.getChildAt(i).setLayoutParams(params);
                }
            }
        }
    }

    /**
     * Reorder the elements of the menu
     * @param itemsOrder the new order represented by the tag names of the elements
     */
    public void reorderOverflowMenu(@NonNull List<String> itemsOrder) {

        // Every child is removed, and only types listed in itemsOrder come back, so an omitted
        // type leaves the menu. Unknown strings are skipped. A repeated type would add a view that
        // already has a parent, which Android rejects with an exception.
        removeAllViews();

        for (String type : itemsOrder) {
            switch (type) {
                case "level":
                    // Visibility comes from the stored flag alone, so any battle or poll hiding of
                    // the guest button is dropped here.
                    addButtonView(mLevelBtnText, isButtonActive(type));
                    break;
                case "share":
                    addButtonView(mShareBtnText, isButtonActive(type));
                    break;
                case "guest":
                    addButtonView(mGuestBtnText, isButtonActive(type));
                    break;
                case "leaderboard":
                    addButtonView(mLeaderboardBtn, isButtonActive(type));
                    break;
                case "vip":
                    addButtonView(mVipBtn, isButtonActive(type));
                    break;
                case "items":
                    addButtonView(mItemsBtn, isButtonActive(type));
                    break;
                case "challenges":
                    addButtonView(mChallengesBtn, isButtonActive(type));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Change the guest botton image to represent its state
     */
    public void setGuestBroadcastIconState(@NonNull GuestBroadcastState state) {
        // The drawable level is the enum ordinal, so reordering the GuestBroadcastState constants
        // changes which level is shown. Empty compound-drawable slots come back as null and are
        // skipped.
        for (Drawable drawable : mGuestBtnText.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setLevel(state.ordinal());
            }
        }
    }

    /**
     * Set the width of the layout
     */
    public void setLayoutWidth(int layoutWidth) {
        // This takes effect on the next layout pass; it does not request one.
        mLayoutWidth = layoutWidth;
    }

    /**
     * Set the {@link ViewerOverflowMenuInterface} listener
     * @param listener - the listener that implements the interface
     */
    public void setListener(@Nullable ViewerOverflowMenuInterface listener) {
        // Passing null makes every button click a no-op.
        mListener = listener;
    }
}
