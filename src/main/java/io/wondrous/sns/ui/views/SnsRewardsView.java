/*
 * Shows a reward as a currency icon, a count, and a main icon, filled in through the RewardedView
 * setters. The constructor inflates the layout into this view and sets the currency label and the
 * count to shrink automatically to fit.
 */
package io.wondrous.sns.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.widget.TextViewCompat;

import io.wondrous.sns.rewards.R;
import io.wondrous.sns.rewards.ui.RewardedView;

public class SnsRewardsView extends LinearLayout implements RewardedView {

    private ImageView mCurrencyIcon;
    private TextView mCurrencyCount;
    private ImageView mIcon;

    public SnsRewardsView(Context context) {
        this(context, null);
    }

    public SnsRewardsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnsRewardsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.sns_rewards_view, this);
        mCurrencyIcon = findViewById(R.id.sns_reward_advertising_view_currency_icon);
        mCurrencyCount = findViewById(R.id.sns_reward_advertising_view_currency_count);
        mIcon = findViewById(R.id.sns_reward_advertising_view_icon);

        // The arguments are a minimum of 4, a maximum of 9, a step of 1, and unit 2, which is
        // scaled pixels. So the text sizes range from 4sp to 9sp in 1sp steps.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration((TextView) findViewById(R.id.sns_reward_advertising_view_currency_text), 4, 9, 1, 2);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mCurrencyCount, 4, 9, 1, 2);
    }

    @Override
    public void setRewardAmount(int rewardCount) {
        // The count is shown unformatted, so 1500 appears as "1500".
        mCurrencyCount.setText(String.valueOf(rewardCount));
    }

    @Override
    public void setCurrencyIcon(@DrawableRes int resId) {
        // Zero is never a valid resource id, so passing it leaves the current image unchanged.
        if (resId != 0) {
            mCurrencyIcon.setImageResource(resId);
        }
    }

    @Override
    public void setMainIcon(@DrawableRes int resId) {
        if (resId != 0) {
            mIcon.setImageResource(resId);
        }
    }

}
