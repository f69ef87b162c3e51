/*
 * Abstract row view for one leaderboard entry. A subclass supplies the layout through getLayoutId,
 * and init inflates it into this ConstraintLayout, caches the child views, applies optional
 * styled-attribute icons and wires click handling. Callers then fill the row with setUser or the
 * individual setters, which write straight into the cached views. Because init runs inside the
 * constructor, getLayoutId and any init override execute before subclass field initializers, so
 * they must not depend on subclass fields.
 */
package io.wondrous.sns.leaderboard.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.wondrous.sns.LiveUtils;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsBadgeTier;
import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails;
import io.wondrous.sns.util.Users;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public abstract class LeaderboardItem extends ConstraintLayout {

    private TextView mUserDetailsTextView;
    private TextView mUserNameTextView;
    private TextView mUserEarningsTextView;
    /**
     * Protected so subclasses can change the trophy drawable, for example its level.
     */
    protected ImageView mTrophyIconView;
    private ImageView mUserImageView;
    private ImageView mCloseIconView;
    private ImageView mStarIconView;
    private ImageView mUserTopStreamerImageView;
    private ImageView mUserTopGifterImageView;
    /**
     * Receives follow-star clicks; it is set through setFollowClickListener.
     */
    private View.OnClickListener mListener;

    /**
     * Locale-aware formatter used for the earnings text.
     */
    private DecimalFormat mDecimalFormat;

    public LeaderboardItem(Context context) {
        this(context, null, 0);
    }

    public LeaderboardItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeaderboardItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Both shorter constructors delegate to the three-argument one, so this runs once per
     * instance, before any subclass constructor body.
     */
    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(context, getLayoutId(), this);

        mUserNameTextView = findViewById(R.id.snsLbUserName);
        mUserDetailsTextView = findViewById(R.id.snsLbUserDetails);
        mUserEarningsTextView = findViewById(R.id.snsLbUserEarnings);
        mUserImageView = findViewById(R.id.snsLbUserImage);
        mTrophyIconView = findViewById(R.id.snsLbTrophyIcon);
        mStarIconView = findViewById(R.id.snsLbFollowIcon);
        mCloseIconView = findViewById(R.id.snsLbCloseIcon);
        mUserTopStreamerImageView = findViewById(R.id.snsLbTopStreamerBadge);
        mUserTopGifterImageView = findViewById(R.id.snsLbTopGifterBadge);

        // Reads up to four optional resource attributes; -1 marks an attribute that was not set.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.LeaderboardItem, defStyleAttr, 0);

        int backgroundImageResId = attributes.getResourceId(R.styleable.LeaderboardItem_snsLbBackgroundImage, -1);
        if (backgroundImageResId != -1) {
            setBackgroundResource(backgroundImageResId);
        }

        int starIconResId = attributes.getResourceId(R.styleable.LeaderboardItem_snsLbStarIcon, -1);
        if (starIconResId != -1) {
            setStarIconView(starIconResId);
        }

        int trophyIconResId = attributes.getResourceId(R.styleable.LeaderboardItem_snsLbTrophyIcon, -1);
        if (trophyIconResId != -1) {
            setTrophyIconView(trophyIconResId);
        }

        int closeIconResId = attributes.getResourceId(R.styleable.LeaderboardItem_snsLbCloseIcon, -1);
        // Subclass layouts may omit the close icon, so it is null-checked here and when attaching
        // its click handler; applying it also hides the star.
        if (mCloseIconView != null && closeIconResId != -1) {
            setCloseIconView(closeIconResId);
        }

        // The TypedArray must be recycled only after all reads and must not be used afterwards.
        attributes.recycle();

        // The lambda reads mListener at click time, so the listener can be set after construction.
        mStarIconView.setOnClickListener(v -> mListener.onClick(v));
        if (mCloseIconView != null) {
            // A close click hides the whole row, not just the icon.
            mCloseIconView.setOnClickListener((v)-> setVisibility(View.GONE));
        }

        mDecimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.getDefault());
    }

    protected abstract int getLayoutId();

    public void setFollowClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    /**
     * The image is centre-cropped into the view, and the default profile drawable is shown if
     * loading fails.
     */
    public void setUserImage(final SnsImageLoader imageLoader, final String imageUrl) {
        SnsImageLoader.Options options = SnsImageLoader.Options
            .with()
            .centerCrop()
            .error(R.drawable.sns_ic_profile_50)
            .build();

        imageLoader.loadImage(imageUrl, mUserImageView, options);
    }

    public void setTrophyIconView(int imageResId) {
        mTrophyIconView.setImageResource(imageResId);
    }

    /**
     * Showing the close icon always hides the star; setFollowEnabled(true) makes the star visible
     * again.
     */
    public void setCloseIconView(int imageResId) {
        mCloseIconView.setImageResource(imageResId);
        mCloseIconView.setVisibility(View.VISIBLE);

        mStarIconView.setVisibility(View.GONE);
    }

    public void setStarIconView(int imageResId) {
        mStarIconView.setImageResource(imageResId);
    }

    /**
     * Follow state is kept only as the star view's selected flag.
     */
    public void setFollowed(boolean followed) {
        mStarIconView.setSelected(followed);
    }

    public void setUserName(CharSequence userName) {
        mUserNameTextView.setText(userName);
    }

    public void setUserDetails(CharSequence userDetails) {
        mUserDetailsTextView.setText(userDetails);
    }

    public void setUserEarnings(long score) {
        // Uses default-locale grouping; for example, 1234567 becomes "1,234,567" under a US
        // English locale.
        String formattedUserEarnings = mDecimalFormat.format(score);
        mUserEarningsTextView.setText(formattedUserEarnings);
    }

    /**
     * Both arguments are drawable resource ids. The icon goes at the start (left) edge at its
     * intrinsic size.
     */
    public void setUserEarningsDrawable(int background, int drawable) {
        mUserEarningsTextView.setBackground(getContext().getResources().getDrawable(background));

        Drawable scoreIcon = getContext().getResources().getDrawable(drawable);
        mUserEarningsTextView.setCompoundDrawablesWithIntrinsicBounds(scoreIcon, null, null, null);
    }

    /**
     * GONE rather than INVISIBLE, so hidden badges give up their space in the row.
     */
    public void setUserBadges(boolean topStreamer, boolean topGifter) {
        mUserTopStreamerImageView.setVisibility(topStreamer ? View.VISIBLE : View.GONE);
        mUserTopGifterImageView.setVisibility(topGifter ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills every part of the row from one user record. Negative scores are clamped before
     * formatting, so -5 shows as "0".
     */
    public void setUser(SnsImageLoader imageLoader, SnsLeaderboardsUserDetails user) {
        setUserName(user.userDetails().getFullName());
        setUserDetails(Users.formatUserLocation(user.userDetails()));
        setUserImage(imageLoader, user.userDetails().getProfilePicSquare());
        setUserEarnings(Math.max(user.score(), 0));
        setFollowed(user.isFollowed());
        setUserBadges(user.userDetails().isTopStreamer(), user.userDetails().isTopGifter());
        // Only top gifters get a tier-specific badge icon; for everyone else setUserBadges has
        // already hidden the badge, so its image is left as it was.
        if(user.userDetails().isTopGifter()) {
            setTopGifterBadgeStyle(user.userDetails().getBadgeTier());
        }
    }

    public void setFollowEnabled(boolean enabled) {
        // INVISIBLE keeps the star's space reserved, so the rest of the row does not shift when
        // following is disabled.
        mStarIconView.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }

    private void setTopGifterBadgeStyle(SnsBadgeTier badgeTier) {
        // LiveUtils maps the tier to a drawable resource id.
        mUserTopGifterImageView.setImageResource(LiveUtils.getTopGifterBadgeIcon(badgeTier));
    }
}
