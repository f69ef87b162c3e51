/*
 * An overflow menu with share, guest and treasure drop buttons, whose clicks go to a single
 * listener. Each enable call records the wanted state under a fixed key ("share", "guest" or
 * "treasureDrop") and shows or hides the button. reorderOverflowMenu and the battle toggle read
 * that map again, and a button never enabled counts as inactive. A width set before layout
 * right-aligns the children once through their left margins. The guest icon's drawable level
 * follows a GuestBroadcastState.
 */
package io.wondrous.sns.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.wondrous.sns.core.R;
import io.wondrous.sns.ui.drawables.GuestBroadcastState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OverflowMenuView extends LinearLayout {
    /**
     * Stays null until setListener is called, and clicks before then are ignored.
     */
    OverflowMenuInterface mListener;
    /**
     * Maps a button key to its last enabled state. A missing key reads as inactive.
     */
    private Map<String, Boolean> mActiveButtonsMap;
    private TextView mShareBtnText;
    private TextView mGuestBtnText;
    private TextView mTreasureDropView;
    private LinearLayout mRootView;

    /**
     * One-shot alignment width. Zero means no alignment pass runs.
     */
    private int mLayoutWidth;
    public interface OverflowMenuInterface {
        void shareBtnClicked();
        void guestBtnClicked();
        void treasureDropBtnClicked();
    }

    public OverflowMenuView(Context context) {
        this(context, null);
    }

    public OverflowMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverflowMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        internalInit(context, attrs, defStyleAttr);
    }

    protected void internalInit(Context context, AttributeSet attrs, int defStyleAttr) {
        // The layout is inflated with attachToRoot true, so its views become children of this view
        // before the lookups below.
        LayoutInflater.from(context).inflate(R.layout.sns_overflow_menu, this, true);
        mActiveButtonsMap = new HashMap<>();

        mRootView = findViewById(R.id.overflowMenu);
        mTreasureDropView = findViewById(R.id.snsTreasureDropBtn);
        mTreasureDropView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.treasureDropBtnClicked();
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
    }

    public void setLayoutWidth(int width) {
        mLayoutWidth = width;
    }

    public void enableShareView(boolean active) {
        mActiveButtonsMap.put("share", active);
        setButtonVisibility(mShareBtnText, active);
    }

    public void enableGuestView(boolean active) {
        mActiveButtonsMap.put("guest", active);
        setButtonVisibility(mGuestBtnText, active);
    }

    public void enableTreasureDropView(boolean active) {
        mActiveButtonsMap.put("treasureDrop", active);
        setButtonVisibility(mTreasureDropView, active);
    }

    private void setButtonVisibility(View view, boolean active) {
        view.setVisibility(active? View.VISIBLE : View.GONE);
    }

    public boolean isButtonActive(String button) {
        // The map holds autoboxed booleans, and true boxes to the cached Boolean.TRUE, so the
        // identity check matches true entries. Missing keys return null and false returns FALSE,
        // so both read as inactive.
        return Boolean.TRUE == mActiveButtonsMap.get(button);
    }

    public void setListener(OverflowMenuInterface listener) {
        mListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Example: with a width of 300 and a child 120 wide, the left margin becomes 180 and
        // pushes the child to the right edge. setLayoutParams asks for another layout, and
        // resetting the width to 0 keeps that pass from adjusting again.
        if (mLayoutWidth > 0) {
            for (int i = 0; i < mRootView.getChildCount(); i++) {
                LayoutParams layoutParams = (LayoutParams) mRootView.getChildAt(i).getLayoutParams();
                // The second argument of setMargins is the top margin, taken from the item-margin
                // dimension.
                layoutParams.setMargins(mLayoutWidth - mRootView.getChildAt(i).getWidth(),
                        this.getResources().getDimensionPixelSize(R.dimen.sns_overflow_menu_item_bottom_margin),
                        0,0);
                mRootView.getChildAt(i).setLayoutParams(layoutParams);
            }
            mLayoutWidth = 0;
        }
    }

    public void reorderOverflowMenu(List<String> buttons) {
        // Rebuilds the children in list order and skips unknown names. Each listed button's
        // visibility is restored from the map, so a disabled button keeps its place but stays
        // gone.
        removeAllViews();

        for (String button : buttons) {
            TextView buttonView = null;
            switch (button) {
                case "guest":
                    buttonView = mGuestBtnText;
                    break;
                case "share":
                    buttonView = mShareBtnText;
                    break;
                case "treasureDrop":
                    buttonView = mTreasureDropView;
                    break;
            }

            if (buttonView != null) {
                addView(buttonView);
                setButtonVisibility(buttonView, isButtonActive(button));
            }
        }
    }

    public void setGuestBroadcastIconState(GuestBroadcastState guestBroadcastState) {
        for (Drawable drawable : mGuestBtnText.getCompoundDrawables()) {
            if (drawable != null) {
                // Example: VIEWER_PENDING has ordinal 3, so each compound drawable is set to level
                // 3. Reordering the enum would change the levels used.
                drawable.setLevel(guestBroadcastState.ordinal());
            }
        }
    }

    /**
     * Only the guest and treasure drop buttons hide during a battle, and share is left as it is.
     * When the flag goes false, each button returns to its recorded enabled state.
     */
    public void toggleButtonsVisibilityForBattle(boolean battleInProgress) {
        setButtonVisibility(mGuestBtnText, isButtonActive("guest") && !battleInProgress);
        setButtonVisibility(mTreasureDropView, isButtonActive("treasureDrop") && !battleInProgress);
    }
}
