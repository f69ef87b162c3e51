/*
 * Leaderboard row showing the current user's own position. It uses the shared sns_leaderboard_item
 * layout and recolours the text to white name and dimmed details. setRank switches a ViewFlipper
 * between a numeric rank label and a trophy icon. Zero-based positions 0 to 2 show the trophy with
 * the position as its drawable level, and later positions show the one-based rank as text.
 */
package io.wondrous.sns.leaderboard.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;

import com.meetme.util.Numbers;

import io.wondrous.sns.core.R;

public class LeaderboardSelfPositionItemView extends LeaderboardItem {

    /**
     * Child indices inside the flipper; they must match the child order in the layout.
     */
    private static final int FLIPPER_POSITION_RANK = 0;
    private static final int FLIPPER_POSITION_TROPHY  = 1;

    private ViewFlipper mTrophyPositionFlipper;
    private TextView mPositionNumberTextView;

    public LeaderboardSelfPositionItemView(Context context) {
        super(context);
    }

    public LeaderboardSelfPositionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeaderboardSelfPositionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        super.init(context, attrs, defStyleAttr);

        mTrophyPositionFlipper = findViewById(R.id.lbTrophyPositionFlipper);
        // These views exist only after super.init has inflated the layout, so they are looked up
        // after that call.
        mPositionNumberTextView = findViewById(R.id.lbPositionNumber);

        ((TextView) findViewById(R.id.snsLbUserDetails)).setTextColor(ContextCompat.getColor(getContext(), R.color.white_50a));
        ((TextView) findViewById(R.id.snsLbUserName)).setTextColor(Color.WHITE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sns_leaderboard_item;
    }

    /**
     * position is zero-based: 9 displays "10", while 0, 1 and 2 show the trophy instead.
     */
    public void setRank(int position) {
        if (position > 2) {
            mTrophyPositionFlipper.setDisplayedChild(FLIPPER_POSITION_RANK);
            String formattedPosition = Numbers.format(position + 1);
            mPositionNumberTextView.setText(formattedPosition);
            // For example, position 99 gives the rank "100", which gets half-grid horizontal
            // padding to fit the wider label.
            if (formattedPosition.length() >= 3) {
                //3 or more characters, adjust the padding
                int padding = getResources().getDimensionPixelSize(R.dimen.sns_half_grid_padding);
                mPositionNumberTextView.setPadding(
                    padding,
                    mPositionNumberTextView.getPaddingTop(),
                    padding,
                    mPositionNumberTextView.getPaddingBottom()
                );
            }
        } else {
            mTrophyPositionFlipper.setDisplayedChild(FLIPPER_POSITION_TROPHY);
            // The position (0, 1 or 2) becomes the drawable level of the trophy image.
            mTrophyIconView.getDrawable().setLevel(position);
        }
    }
}
