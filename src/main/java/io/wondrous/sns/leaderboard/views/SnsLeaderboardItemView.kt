/*
 * A leaderboard row that inflates its layout, binds its child views and reads styled attributes
 * for the background, star icons, trophy, close icon and position background. Callers then fill it
 * with setUser and showPosition or the counter methods, and subclasses recolour it in setStyle.
 * Positions 1 to 3 show a trophy icon over a coloured background, and other positions show a
 * number. That number sits on positionBackground, or next to sweetSpotDrawable when it is a sweet
 * spot. Both drawables are mutated copies held in fields, so tint setters change what later show
 * calls display.
 */
package io.wondrous.sns.leaderboard.views

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.withStyledAttributes
import androidx.core.view.ViewCompat
import io.wondrous.sns.LiveUtils
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.contests.SnsFavoriteTheme
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.leaderboard.fragment.model.LeaderboardItem
import io.wondrous.sns.leaderboard.fragment.model.LeaderboardItemStyle
import io.wondrous.sns.util.Users
import io.wondrous.sns.util.extensions.setTextOrHideIfEmpty
import io.wondrous.sns.util.toSuffix
import java.text.NumberFormat
import java.util.Locale
import sns.common.ui.R
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ImageViewCompat

/**
 * layoutId lets subclasses use another layout, which must contain the same view ids; only the
 * close icon may be absent.
 */
abstract class SnsLeaderboardItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    @LayoutRes layoutId: Int = sns.core.R.layout.sns_leaderboard_item_view
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val positionTextView: TextView
    private val positionImageView: ImageView
    private val trophyIconBg: ImageView
    private val starIconView: ImageView
    private val userImageView: ImageView
    /**
     * Nullable because a layout may have no close icon, and every use goes through a null-safe
     * call.
     */
    private val closeIconView: ImageView?
    private val userNameTextView: TextView
    private val userDetailsTextView: TextView
    private val isLiveTextView: TextView
    private val userEarningsTextView: TextView
    private val userTopStreamerImageView: ImageView
    private val userTopGifterImageView: ImageView
    /**
     * Built once with the default locale, so earnings use that locale's digit grouping, for
     * example 1234567 becoming "1,234,567" in US English.
     */
    private val formatter = NumberFormat.getInstance(Locale.getDefault())
    /**
     * Mutated copy of the snsLbPositionBg drawable, or null when that attribute is missing, in
     * which case numbered positions get no background.
     */
    private var positionBackground: Drawable? = null

    /**
     * Zero means no light star was configured, and setStarIconView then leaves the star image
     * unchanged.
     */
    @DrawableRes
    private var starIconLightResId: Int = 0

    @DrawableRes
    private var starIconDarkResId: Int = 0

    /**
     * Mutated so tinting it does not recolour other views that load the same resource.
     */
    private var sweetSpotDrawable: Drawable
    /**
     * The star's click listener forwards to this field, so the listener can be replaced at any
     * time; while it is null, taps do nothing.
     */
    private var followListener: View.OnClickListener? = null

    /**
     * Inflation must come first so findViewById can find the children, and attributes load after
     * binding because loadStyledAttributes writes to those views.
     */
    init {
        inflate(context, layoutId, this)
        positionTextView = findViewById(sns.core.R.id.lbPositionNumber)
        positionImageView = findViewById(sns.core.R.id.snsLbPositionIcon)
        trophyIconBg = findViewById(sns.core.R.id.snsLbTrophyBg)
        starIconView = findViewById(sns.core.R.id.snsLbFollowIcon)
        userImageView = findViewById(sns.core.R.id.snsLbUserImage)
        closeIconView = findViewById(sns.core.R.id.snsLbCloseIcon)
        userNameTextView = findViewById(sns.core.R.id.snsLbUserName)
        userDetailsTextView = findViewById(sns.core.R.id.snsLbUserDetails)
        isLiveTextView = findViewById(sns.core.R.id.snsLbIsLive)
        userEarningsTextView = findViewById(sns.core.R.id.snsLbUserEarnings)
        userTopStreamerImageView = findViewById(sns.core.R.id.snsLbTopStreamerBadge)
        userTopGifterImageView = findViewById(sns.core.R.id.snsLbTopGifterBadge)

        context.withStyledAttributes(
            attrs,
            sns.core.R.styleable.SnsLeaderboardItemView,
            defStyleAttr
        ) {
            // loadStyledAttributes is open and runs from this init block, so a subclass override
            // runs before that subclass's own property initializers.
            loadStyledAttributes(this)
        }

        // The `!!` throws at construction if the drawable cannot be loaded.
        sweetSpotDrawable = ContextCompat.getDrawable(context, sns.core.R.drawable.sns_ic_sweet_spot_rank)!!.mutate()

        starIconView.setOnClickListener {
            followListener?.onClick(it)
        }

        closeIconView?.setOnClickListener {
            // The close icon hides the whole row, not just itself.
            visibility = View.GONE
        }

        // Default pill background for earnings, which setUserEarningsDrawable later tints.
        userEarningsTextView.setBackgroundResource(sns.core.R.drawable.sns_default_diamond_pill)
    }

    fun setFollowClickListener(listener: OnClickListener) {
        followListener = listener
    }

    fun setIsLive(isLive: Boolean) {
        isLiveTextView.visibility = if (isLive) View.VISIBLE else View.GONE
    }

    fun setFollowEnabled(isFollowVisible: Boolean) {
        // INVISIBLE, not GONE, keeps the star's space so the rest of the row does not shift.
        starIconView.visibility = if (isFollowVisible) View.VISIBLE else View.INVISIBLE
    }

    fun setFollowed(isFollowed: Boolean) {
        starIconView.isSelected = isFollowed
    }

    /**
     * Affects the sweet-spot image shown by later showPosition or showSweetSpotCounter calls, and
     * each call wraps the drawable again.
     */
    fun setSweetSpotTintColor(@ColorInt tintColor: Int) {
        sweetSpotDrawable = DrawableCompat.wrap(sweetSpotDrawable)
        DrawableCompat.setTint(sweetSpotDrawable, tintColor)
    }

    fun setTopGifterBadgeStyle(badgeTier: SnsBadgeTier?) {
        userTopGifterImageView.setImageResource(LiveUtils.getTopGifterBadgeIcon(badgeTier))
    }

    /**
     * Does nothing when no position background was configured. The tint is applied to the drawable
     * as it was before wrapping, and the wrapper is stored for later show calls.
     */
    fun setPositionBackgroundTintColor(@ColorInt tintColor: Int) {
        positionBackground?.let {
            positionBackground = DrawableCompat.wrap(it)
            DrawableCompat.setTint(it, tintColor)
        }
    }

    fun setPositionTextColor(@ColorInt color: Int) {
        positionTextView.setTextColor(color)
    }

    fun setUserNameTextColor(@ColorInt color: Int) {
        userNameTextView.setTextColor(color)
    }

    fun setUserDetailsTextColor(@ColorInt color: Int) {
        userDetailsTextView.setTextColor(color)
    }

    fun setCloseIconTintColor(@ColorInt tintColor: Int) {
        closeIconView?.apply {
            ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(tintColor))
        }
    }

    /**
     * A null list clears the star's image tint.
     */
    fun setStartIconTint(colorStateList: ColorStateList?) {
        ImageViewCompat.setImageTintList(starIconView, colorStateList)
    }

    /**
     * Showing the close icon always removes the star with GONE, even when the layout has no close
     * icon to show.
     */
    fun setCloseIconView(@DrawableRes drawableResId: Int) {
        closeIconView?.apply {
            setImageResource(drawableResId)
            visibility = View.VISIBLE
        }
        starIconView.visibility = View.GONE
    }

    /**
     * Overrides must call super. For the attributes read here, -1 marks an attribute that is
     * absent.
     */
    @CallSuper
    protected open fun loadStyledAttributes(a: TypedArray) {
        a.getResourceId(sns.core.R.styleable.SnsLeaderboardItemView_snsLbBackgroundImage, -1).also {
            if (it != -1) {
                setBackgroundResource(it)
            }
        }

        starIconLightResId = a.getResourceId(
            sns.core.R.styleable.SnsLeaderboardItemView_snsLbStarIcon,
            0
        )
        starIconDarkResId = a.getResourceId(
            sns.core.R.styleable.SnsLeaderboardItemView_snsLbStarIconDark,
            0
        )
        // Starts with the light star, and a later setStarIconView(DARK) switches to the dark one
        // when it is set.
        setStarIconView(SnsFavoriteTheme.LIGHT)

        a.getResourceId(
            sns.core.R.styleable.SnsLeaderboardItemView_snsLbStarIconTint,
            -1
        ).also {
            if (it != -1) {
                setStartIconTint(ResourcesCompat.getColorStateList(resources, it, null))
            }
        }

        a.getResourceId(
            sns.core.R.styleable.SnsLeaderboardItemView_snsLbTrophyIcon,
            -1
        ).also {
            if (it != -1) {
                // Passing -1 as the background keeps whatever image the trophy background already
                // has, but it is still made visible.
                showTrophyView(it, -1)
            }
        }

        a.getResourceId(
            sns.core.R.styleable.SnsLeaderboardItemView_snsLbCloseIcon,
            -1
        ).also { drawable ->
            if (closeIconView != null && drawable != -1) {
                // This call also hides the star, so a row configured with a close icon in XML
                // starts without a follow star.
                setCloseIconView(drawable)
            }
        }

        a.getResourceId(
            sns.core.R.styleable.SnsLeaderboardItemView_snsLbPositionBg,
            -1
        ).also {
            if (it != -1) {
                val drawable: Drawable? = ResourcesCompat.getDrawable(resources, it, null)
                // Mutated so later tinting through setPositionBackgroundTintColor stays local to
                // this row.
                positionBackground = drawable?.mutate()
                positionTextView.background = positionBackground
            }
        }
    }

    /**
     * No-op in the base class, so a row keeps its XML styling unless a subclass overrides this.
     */
    open fun setStyle(style: LeaderboardItemStyle) {
    }

    /**
     * Fills the row from one item: name, formatted location, avatar, plain earnings number, follow
     * state and badges. The badge tier image is only set when the user is a top gifter, because
     * that badge is hidden otherwise.
     */
    fun setUser(
        imageLoader: SnsImageLoader,
        leader: LeaderboardItem.Item
    ) {
        val userDetails = leader.userDetails
        setUserName(userDetails.fullName)
        // Goes through setUserDetails, so a row hidden with setUserDetailsVisible(false) stays
        // hidden.
        setUserDetails(Users.formatUserLocation(leader.userDetails))
        setUserImage(imageLoader, userDetails.profilePicSquare)
        setUserEarnings(leader.earnings)
        setFollowed(leader.isFollowed)
        setUserBadges(userDetails.isTopStreamer, userDetails.isTopGifter)
        if (userDetails.isTopGifter) {
            setTopGifterBadgeStyle(userDetails.badgeTier)
        }
    }

    /**
     * The first argument is a colour resource used to tint the pill background. An icon id of 0
     * removes the left drawable.
     */
    fun setUserEarningsDrawable(
        @ColorRes
        drawableBackgroundResId: Int,
        @DrawableRes
        drawableIconResId: Int
    ) {
        ViewCompat.setBackgroundTintList(
            userEarningsTextView,
            ColorStateList.valueOf(ContextCompat.getColor(context, drawableBackgroundResId))
        )
        userEarningsTextView.setCompoundDrawablesWithIntrinsicBounds(
            if (drawableIconResId != 0) ContextCompat.getDrawable(context, drawableIconResId) else null,
            null,
            null,
            null
        )
    }

    fun setUserBadges(isTopStreamer: Boolean, isTopGifter: Boolean) {
        userTopStreamerImageView.visibility = if (isTopStreamer) View.VISIBLE else View.GONE
        userTopGifterImageView.visibility = if (isTopGifter) View.VISIBLE else View.GONE
    }

    fun setUserDetailsVisible(isVisible: Boolean) {
        userDetailsTextView.visibility = if (isVisible) View.VISIBLE else View.GONE
        // The enabled flag records the requested visibility, which setUserDetails reads.
        userDetailsTextView.isEnabled = isVisible
    }

    fun setUserDetails(userDetails: CharSequence?) {
        // setTextOrHideIfEmpty is used only while details are enabled. When disabled, plain
        // setText keeps the view's visibility as it is, so new text cannot show it again.
        if (userDetailsTextView.isEnabled) {
            userDetailsTextView.setTextOrHideIfEmpty(userDetails)
        } else {
            userDetailsTextView.setText(userDetails)
        }
    }

    fun setUserImage(
        loader: SnsImageLoader,
        imageUrl: String?
    ) {
        // A null or empty URL loads the local empty avatar. Any other URL loads rounded, with a
        // profile icon as the error fallback.
        if (imageUrl == null || imageUrl.isEmpty()) {
            loader.loadImage(R.drawable.sns_empty_avatar_round, userImageView)
        } else {
            loader.loadImage(imageUrl, userImageView, USER_IMAGE_OPTIONS)
        }
    }

    fun setUserName(userName: CharSequence?) {
        userNameTextView.text = userName
    }

    /**
     * The format string receives the grouped number and the postfix as its two arguments, for
     * example "%1$s %2$s" with 1500 and "pts" giving "1,500 pts" in US English.
     */
    fun setUserEarnings(@StringRes userEarningsFormat: Int, userEarnings: Long, postfix: String) {
        userEarningsTextView.text =
            resources.getString(userEarningsFormat, formatter.format(userEarnings), postfix)
    }

    fun setUserEarnings(userEarnings: Long) {
        userEarningsTextView.text = formatter.format(userEarnings)
    }

    /**
     * Positions 1 to 3 always show a trophy and ignore compact and isSweetSpot. For example,
     * position 7 with isSweetSpot true shows "7" with no background beside the sweet-spot image,
     * and position 7 without it shows "7" on positionBackground. compact uses the toSuffix form of
     * the number instead of its plain digits.
     */
    fun showPosition(position: Int, compact: Boolean = false, isSweetSpot: Boolean = false) {

        when (position) {
            1 -> showGoldIcon()
            2 -> showSilverIcon()
            3 -> showBronzeIcon()
            else -> {
                trophyIconBg.visibility = View.GONE
                positionTextView.text =
                    if (compact) position.toLong().toSuffix(context) else position.toString()
                positionTextView.visibility = View.VISIBLE
                if (isSweetSpot) {
                    positionTextView.background = null
                    positionImageView.setImageDrawable(sweetSpotDrawable)
                    positionImageView.visibility = View.VISIBLE
                } else {
                    positionTextView.background = positionBackground
                    positionImageView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * A null or LIGHT theme uses the light star. A resource id of 0 leaves the current image in
     * place.
     */
    fun setStarIconView(theme: SnsFavoriteTheme?) {
        val starIconResId = when (theme) {
            SnsFavoriteTheme.DARK -> starIconDarkResId
            else -> starIconLightResId
        }

        if (starIconResId != 0) {
            starIconView.setImageResource(starIconResId)
        }
    }

    fun showGoldIcon() {
        showTrophyView(sns.core.R.drawable.sns_ic_top_gold_cup, sns.core.R.drawable.sns_leaderboard_gold_bg)
    }

    fun showSilverIcon() {
        showTrophyView(sns.core.R.drawable.sns_ic_top_silver_cup, sns.core.R.drawable.sns_leaderboard_silver_bg)
    }

    fun showBronzeIcon() {
        showTrophyView(sns.core.R.drawable.sns_ic_top_bronze_cup, sns.core.R.drawable.sns_leaderboard_bronze_bg)
    }

    /**
     * Unlike showPosition, this always shows a plain number on positionBackground, even for
     * positions 1 to 3.
     */
    fun showCounter(position: Int) {
        positionTextView.text = position.toString()
        positionTextView.background = positionBackground
        positionTextView.visibility = View.VISIBLE
        positionImageView.visibility = View.GONE
        trophyIconBg.visibility = View.GONE
    }

    /**
     * Same as showPosition's sweet-spot branch, but without trophies or the compact form.
     */
    fun showSweetSpotCounter(position: Int) {
        positionTextView.text = position.toString()
        positionTextView.background = null
        positionTextView.visibility = View.VISIBLE
        positionImageView.setImageDrawable(sweetSpotDrawable)
        positionImageView.visibility = View.VISIBLE
        trophyIconBg.visibility = View.GONE
    }

    /**
     * Hides the number and shows the icon and its background. A background of -1 keeps the
     * previous background image.
     */
    private fun showTrophyView(@DrawableRes drawableResId: Int, @DrawableRes trophyIconBgResId: Int) {
        positionImageView.setImageResource(drawableResId)
        if (trophyIconBgResId != -1) {
            trophyIconBg.setImageResource(trophyIconBgResId)
        }
        positionTextView.visibility = View.GONE
        positionImageView.visibility = View.VISIBLE
        trophyIconBg.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Shared by all rows: rounded avatars with a fallback profile icon when loading fails.
         */
        private val USER_IMAGE_OPTIONS: SnsImageLoader.Options = SnsImageLoader.Options.ROUNDED.buildUpon()
            .error(R.drawable.sns_ic_profile_50)
            .build()
    }
}
