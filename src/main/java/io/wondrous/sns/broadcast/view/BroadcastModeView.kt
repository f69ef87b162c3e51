/*
 * Lays out a broadcast screen by swapping whole ConstraintSets on this ConstraintLayout according
 * to the current BroadcastMode, covering the host and guest video containers, the guest name, the
 * gift icon and the mute icon. updateMode chooses a set from the mode type, the guest count or the
 * guest display size. Every path then goes through applyModeConstraints, which adds the stored
 * header guideline offsets and any visibility override to that set, applies it and records it as
 * currentModeSet. Most public calls do nothing until onFinishInflate has found the child views,
 * but toggleViewsVisibility, changeMuteIconVisibility and the listener setters throw if called
 * earlier.
 */
package io.wondrous.sns.broadcast.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.meetme.util.androidx.constraintlayout.ConstraintSets
import com.meetme.util.androidx.constraintlayout.inflating
import io.wondrous.sns.broadcast.BroadcastMode
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.model.broadcast.guest.GuestDisplay
import io.wondrous.sns.util.extensions.setVisible
import kotlin.math.roundToInt
import sns.core.R
import sns.experimental.SnsInternal
import androidx.core.content.ContextCompat
import com.squareup.phrase.Phrase
import unnamed.VisibilityAnimators

class BroadcastModeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Built on first use, which is the applyModeConstraints call in onFinishInflate, so it is
     * taken from the constraints this layout has at that point.
     */
    private val defaultSet by lazy {
        ConstraintSets.getConstraints(this)
            .apply {
                ConstraintSets.ignoreVisibility(this, R.id.sns_video_host_name, R.id.sns_guest_large_layout_gift, R.id.sns_guest_large_layout_name)
            }
    }
    /**
     * Each mode set is inflated lazily from its own layout resource and cached, so later changes
     * made to it, such as guideline offsets and visibilities, carry over to its next use.
     */
    private val smallSet by inflating(R.layout.sns_broadcast_mode_small_set) {
        ConstraintSets.ignoreVisibility(this, R.id.sns_video_host_name, R.id.sns_guest_large_layout_gift, R.id.sns_guest_large_layout_name)
    }
    private val mediumSet by inflating(R.layout.sns_broadcast_mode_medium_set) {
        ConstraintSets.ignoreVisibility(this, R.id.sns_video_host_name, R.id.sns_guest_large_layout_gift, R.id.sns_guest_large_layout_name)
    }
    /**
     * This is the only set with no ignoreVisibility block; updateLargeViewGuestName writes the
     * guest name visibility straight into it.
     */
    private val largeModeSet by inflating(R.layout.sns_broadcast_mode_large_set)
    /**
     * The multi-guest sets leave sns_video_host_name out of the ignoreVisibility list, unlike the
     * single-guest and next sets.
     */
    private val twoGuestsSet by inflating(R.layout.sns_multi_guest_2_guests_view) {
        ConstraintSets.ignoreVisibility(this, R.id.sns_guest_large_layout_gift, R.id.sns_guest_large_layout_name)
    }
    private val threeGuestsSet by inflating(R.layout.sns_multi_guest_3_guests_view) {
        ConstraintSets.ignoreVisibility(this, R.id.sns_guest_large_layout_gift, R.id.sns_guest_large_layout_name)
    }
    private val fourGuestsSet by inflating(R.layout.sns_multi_guest_4_guests_view) {
        ConstraintSets.ignoreVisibility(this, R.id.sns_guest_large_layout_gift, R.id.sns_guest_large_layout_name)
    }
    private val nextDateSet by inflating(R.layout.sns_broadcast_mode_next_date_set) {
        ConstraintSets.ignoreVisibility(this, R.id.sns_video_host_name, R.id.sns_guest_large_layout_gift, R.id.sns_guest_large_layout_name)
    }
    private val nextGuestSet by inflating(R.layout.sns_broadcast_mode_next_guest_set) {
        ConstraintSets.ignoreVisibility(this, R.id.sns_video_host_name, R.id.sns_guest_large_layout_gift, R.id.sns_guest_large_layout_name)
    }


    private lateinit var hostVideoContainer: SnsVideoContainerLayout
    /**
     * Holds the set most recently applied, and is compared by identity in
     * updateLargeViewGuestName. It is unset until onFinishInflate, so toggleViewsVisibility and
     * changeMuteIconVisibility throw before then.
     */
    private lateinit var currentModeSet: ConstraintSet
    private lateinit var hostNameView: TextView
    private lateinit var guestNameLargeView: TextView
    private lateinit var giftIconLargeView: View
    private lateinit var contestContainer: View
    private lateinit var muteIcon: View
    private var isFinishedInflate = false
    private var isMuteIconEnabled = false
    private val guestNamePaddingDefault: Int
    private val guestNamePaddingLeft: Int
    private val guestNamePaddingDrawable: Int
    /**
     * Null means no offset has been requested. Once set, the value is written into every set
     * applied afterwards.
     */
    private var headerRightGuidelineBegin: Int? = null
    private var headerLeftGuidelineBegin: Int? = null
    /**
     * Read only when a set is applied or a single-guest mode is chosen, so changing it alone does
     * not refresh the icon.
     */
    var showViewerGiftIcon: Boolean = false
    /**
     * Null means no override; otherwise every applied set gets it through
     * applyViewsVisibilityConstraints.
     */
    private var viewsVisibility: Int? = null


    /**
     * Recorded even before inflation, but onFinishInflate applies defaultSet rather than this
     * value, so an earlier mode only appears after the next updateMode call.
     */
    var currentMode: BroadcastMode = BroadcastMode.Default
        private set


    init {
        // Counts constructed views; nothing in this class decrements it.
        instances++
        guestNamePaddingDefault = context.resources.getDimensionPixelSize(R.dimen.sns_guest_vip_name_padding_default)
        guestNamePaddingLeft = context.resources.getDimensionPixelSize(R.dimen.sns_guest_vip_name_padding_left)
        guestNamePaddingDrawable = context.resources.getDimensionPixelSize(R.dimen.sns_guest_vip_name_padding_drawable)
    }


    /**
     * If no set has been applied yet, the offset is only stored and is used by the first
     * applyModeConstraints call.
     */
    fun updateHeaderRightGuidelineBegin(begin: Int) {
        headerRightGuidelineBegin = begin
        if (this::currentModeSet.isInitialized) {
            applyModeConstraints(currentModeSet)
        }
    }

    fun updateHeaderLeftGuidelineBegin(begin: Int) {
        headerLeftGuidelineBegin = begin
        if (this::currentModeSet.isInitialized) {
            applyModeConstraints(currentModeSet)
        }
    }

    fun giftIconClickListener(listener: OnClickListener) {
        giftIconLargeView.setOnClickListener(listener)
    }

    fun guestNameClickListener(listener: OnClickListener?) {
        guestNameLargeView.setOnClickListener(listener)
    }

    /**
     * The child views must be looked up before applyModeConstraints, because it ends by calling
     * changeMuteIconVisibility, which reads muteIcon and currentModeSet.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        isFinishedInflate = true
        hostVideoContainer = findViewById(R.id.sns_videoContainer)
        hostVideoContainer.videoFrameAlpha = 0f
        hostNameView = findViewById(R.id.sns_video_host_name)
        guestNameLargeView = findViewById(R.id.sns_guest_large_layout_name)
        giftIconLargeView = findViewById(R.id.sns_guest_large_layout_gift)
        contestContainer = findViewById(R.id.sns_contests_container)
        muteIcon = findViewById(R.id.sns_sound_mute_icon)
        applyModeConstraints(defaultSet)
    }

    /**
     * The value is stored, so it also applies to every later mode change until it is replaced.
     */
    fun toggleViewsVisibility(visibility: Int) {
        viewsVisibility = visibility
        applyModeConstraints(currentModeSet)
    }

    fun updateHostName(name: String?) {
        if (!isFinishedInflate) {
            return
        }
        hostNameView.text = name
    }

    fun updateMode(mode: BroadcastMode) {
        currentMode = mode

        if (!isFinishedInflate) {
            return
        }

        when (mode) {
            is BroadcastMode.MultiGuest -> {
                val constraints = getMultiGuestSet(mode)
                applyModeConstraints(constraints)
                hostVideoContainer.videoFrameAlpha = 1f
            }
            is BroadcastMode.SingleGuest -> {
                applyModeConstraints(getSingleGuestSet(mode))
                val isLargeGuestMode = mode.isLargeGuestDisplay
                // The guest container flag is posted to run later, while the host flag is set at
                // once. For a large guest, the host gets true and the guest false; for small or
                // medium, it is the other way round.
                post { findViewById<SnsVideoContainerLayout>(R.id.sns_guest_view).zOrderMediaOverlay = !isLargeGuestMode }
                hostVideoContainer.zOrderMediaOverlay = isLargeGuestMode
                hostVideoContainer.videoFrameAlpha = if (isLargeGuestMode) 1f else 0f
                guestNameLargeView.setVisible(isLargeGuestMode)
                // The gift icon needs both the large display and showViewerGiftIcon.
                giftIconLargeView.setVisible(isLargeGuestMode && showViewerGiftIcon)
            }
            is BroadcastMode.NextDate -> {
                applyModeConstraints(nextDateSet)
            }
            is BroadcastMode.NextGuest -> {
                applyModeConstraints(nextGuestSet)
            }
            BroadcastMode.Default -> {
                // Only the return to Default is animated; every other mode change jumps straight
                // to its constraints.
                TransitionManager.beginDelayedTransition(this, AutoTransition())
                applyModeConstraints(defaultSet)
                post { findViewById<SnsVideoContainerLayout>(R.id.sns_guest_view).zOrderMediaOverlay = true }
                hostVideoContainer.zOrderMediaOverlay = false
                hostVideoContainer.videoFrameAlpha = 0f
            }
            is BroadcastMode.Battle -> {

            }
            is BroadcastMode.Poll -> {

            }
        }
    }

    /**
     * Guest counts outside 2 to 4 throw IllegalStateException from error(); for example, 5 guests
     * crashes here.
     */
    private fun getMultiGuestSet(mode: BroadcastMode.MultiGuest): ConstraintSet = when (mode.guestCount) {
        2 -> twoGuestsSet
        3 -> threeGuestsSet
        4 -> fourGuestsSet
        else -> error("Invalid number of guests = ${mode.guestCount} for multi-guest ")
    }

    private fun getSingleGuestSet(mode: BroadcastMode.SingleGuest): ConstraintSet = when (mode.display) {
        GuestDisplay.SMALL -> smallSet
        GuestDisplay.MEDIUM -> mediumSet
        GuestDisplay.LARGE -> largeModeSet
    }

    /*
     Updates the guest name visibility in the large mode constraints and reapplies them
     when the large mode is the current one.
    */
    fun updateLargeViewGuestName(name: String?, isVipBadgeVisible: Boolean, badgeTier: SnsBadgeTier) {
        // Calls made before inflation are dropped and nothing is kept for later.
        if (!isFinishedInflate) {
            return
        }
        val formattedGuest = name?.let { formatGuestName(it) }
        // A null name hides the name in the large set, and the text below becomes null.
        val visibility = if (formattedGuest == null) View.GONE else View.VISIBLE
        largeModeSet.setVisibility(R.id.sns_guest_large_layout_name, visibility)
        // If the badge is hidden or the tier is TIER_NONE, the drawable is removed and the padding
        // becomes symmetric; tiers 1 to 4 each get their own icon.
        if (isVipBadgeVisible && badgeTier != SnsBadgeTier.TIER_NONE) {
            when (badgeTier) {
                SnsBadgeTier.TIER_1 -> setGuestNameLargeViewDrawable(sns.vip.res.R.drawable.sns_ic_live_vip_green_16)
                SnsBadgeTier.TIER_2 -> setGuestNameLargeViewDrawable(sns.vip.res.R.drawable.sns_ic_live_vip_purple_16)
                SnsBadgeTier.TIER_3 -> setGuestNameLargeViewDrawable(sns.vip.res.R.drawable.sns_ic_live_vip_black_16)
                SnsBadgeTier.TIER_4 -> setGuestNameLargeViewDrawable(sns.vip.res.R.drawable.sns_ic_live_vip_boss_16)
                else -> {}
            }
        } else {
            guestNameLargeView.setCompoundDrawables(null, null, null, null)
            guestNameLargeView.setPadding(guestNamePaddingDefault, 0, guestNamePaddingDefault, 0)
        }

        // If large mode is not showing, the change stays in largeModeSet and takes effect when
        // that set is next applied.
        if (currentModeSet === largeModeSet) {
            applyModeConstraints(currentModeSet)
        }
        guestNameLargeView.text = formattedGuest
    }

    @SnsInternal
    fun applyModeConstraints(constraints: ConstraintSet) {
        ConstraintSets.hideViewsWithIgnoredVisibility(this, constraints)
        headerRightGuidelineBegin?.let {
            constraints.setGuidelineBegin(R.id.sns_broadcast_header_right_guideline, it)
        }
        headerLeftGuidelineBegin?.let {
            constraints.setGuidelineBegin(R.id.sns_broadcast_header_left_guideline, it)
        }
        viewsVisibility?.let { applyViewsVisibilityConstraints(it, constraints) }
        currentModeSet = constraints
        constraints.applyTo(this)
        changeMuteIconVisibility(isMuteIconEnabled)
        invalidate()
    }

    private fun applyViewsVisibilityConstraints(visibility: Int, constraints: ConstraintSet) {
        constraints.setVisibility(R.id.sns_video_host_name, visibility)
        constraints.setVisibility(R.id.sns_guest_large_layout_name, visibility)
        // For example, an override of INVISIBLE with showViewerGiftIcon true still gives GONE,
        // because icons are shown only for VISIBLE.
        constraints.setVisibility(R.id.sns_guest_large_layout_gift, getIconVisibility(showViewerGiftIcon, visibility))
        constraints.setVisibility(R.id.sns_sound_mute_icon, getIconVisibility(isMuteIconEnabled, visibility))
    }

    private fun getIconVisibility(show: Boolean, visibility: Int): Int {
        return if (show && visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }

    /**
     * This runs on every applyModeConstraints call as well, so each mode change restarts the 500
     * ms animation. Its write to currentModeSet only takes effect the next time that set is
     * applied.
     */
    fun changeMuteIconVisibility(visible: Boolean) {
        isMuteIconEnabled = visible
        currentModeSet.setVisibility(R.id.sns_sound_mute_icon, if (visible) View.VISIBLE else View.GONE)

        val tag = sns.common.ui.R.id.view_tag_animator
        (muteIcon.getTag(tag) as? Animator)?.cancel()
        val animator = VisibilityAnimators.create(
            if (visible) View.VISIBLE else View.GONE,
            muteIcon,
            500L
        )
        animator.addListener(object : AnimatorListenerAdapter() {
            // End forwards to cancel so both paths clear the tag the same way.
            override fun onAnimationEnd(animation: Animator) {
                onAnimationCancel(animation)
            }

            override fun onAnimationCancel(animation: Animator) {
                muteIcon.setTag(tag, null)
            }
        })
        muteIcon.setTag(tag, animator)
        animator.start()
    }

    private fun formatGuestName(guestName: String): CharSequence =
        Phrase.from(context, R.string.sns_guest_large_layout_name_format)
            .put("name", formatNonBreakingSpaces(guestName))
            .format()

    /**
     * Spaces become no-break spaces so the name cannot wrap between words; for example, "Ann Lee"
     * stays on one line.
     */
    private fun formatNonBreakingSpaces(string: String): String =
        string.replace(' ', '\u00A0')

    private fun getDrawableOrThrow(@DrawableRes id: Int): Drawable =
        ContextCompat.getDrawable(context, id)!!

    private fun setGuestNameLargeViewDrawable(@DrawableRes drawableId: Int) {
        val drawable = getDrawableOrThrow(drawableId)
        // setCompoundDrawables draws using the drawable's own bounds, so the width and height must
        // be set first.
        drawable.setBounds(
            0,
            0,
            resources.getDimension(R.dimen.sns_guest_vip_name_drawable_width).roundToInt(),
            resources.getDimension(R.dimen.sns_guest_vip_name_drawable_height).roundToInt()
        )
        guestNameLargeView.setCompoundDrawables(drawable, null, null, null)
        // With an icon, the left padding uses guestNamePaddingLeft instead of the default.
        guestNameLargeView.setPadding(guestNamePaddingLeft, 0, guestNamePaddingDefault, 0)
        guestNameLargeView.compoundDrawablePadding = guestNamePaddingDrawable
    }

    companion object {
        internal var instances = 0
    }
}
