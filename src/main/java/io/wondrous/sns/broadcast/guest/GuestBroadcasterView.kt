/*
 * Shows one guest's video in a live broadcast, with overlay controls on top: name, exit, camera,
 * mute, gift and VIP badges, a pulsing loading background, an audio volume indicator and queued
 * animations. Overlay visibility is never set on the views directly. It is recorded in
 * viewsVisibility and the active ConstraintSet, and it reaches the screen only when
 * applyConstraint applies that set. Switching between the small, medium and large sets therefore
 * keeps each view's recorded state. Click listeners forward to a GuestBroadcastListener, tagged
 * with the stream uid that was passed in. currentConstraintSet is first assigned in
 * onFinishInflate, so any call that applies constraints must come after that.
 */
package io.wondrous.sns.broadcast.guest

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import com.meetme.broadcast.BroadcastUtils
import com.meetme.util.androidx.constraintlayout.ConstraintSets
import com.meetme.util.androidx.constraintlayout.inflating
import io.wondrous.sns.LiveUtils
import io.wondrous.sns.broadcast.view.SnsVideoContainerLayout
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.model.broadcast.guest.GuestDisplay
import io.wondrous.sns.ui.views.lottie.AnimationMedia
import io.wondrous.sns.ui.views.lottie.AnimationMediaCallbacks
import io.wondrous.sns.ui.views.lottie.AnimationsDisplayManager
import io.wondrous.sns.ui.views.lottie.ViewAnimationsDisplayManager
import io.wondrous.sns.util.extensions.asVisibility
import kotlin.jvm.JvmOverloads
import sns.core.R
import androidx.core.content.ContextCompat
import unnamed.ViewVisibility

/**
 * A constraint layout that can swap its whole arrangement at run time; each public setter changes
 * a flag and then reapplies the current constraint set.
 */
class GuestBroadcasterView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SnsVideoContainerLayout(context, attrs, defStyleAttr) {

    /**
     * Non-null exactly when a guest video is attached; hasGuestBroadcast and the loading animation
     * both rely on this.
     */
    var videoView: View? = null

    private val audioVolumeIndicatorView: View
    private val guestExitBtn: View
    private val guestMuteCheckBox: GuestMuteView
    private val guestGiftBtn: View

    private val guestVipBadgeBottomLabel: ImageView
    private val guestVipBadgeIconLabel: ImageView

    private val nameView: TextView
    /**
     * Captured from this layout's own children on first access, which happens in onFinishInflate.
     * It therefore reflects the default inflated layout before any other set has been applied.
     */
    private val defaultConstraintSet: ConstraintSet by lazy {
        ConstraintSets.getConstraints(this)
    }
    private val mediumConstraintSet: ConstraintSet by inflating(R.layout.sns_guest_view_medium)
    private val largeConstraintSet: ConstraintSet by inflating(R.layout.sns_guest_view_large) {
        // These views keep their own visibility when this constraint set is applied.
        ConstraintSets.ignoreVisibility(this,
                R.id.sns_guestName,
                R.id.sns_guestGiftBtn,
                R.id.sns_guestVipBadgeBottomLabel,
                R.id.sns_guestVipBadgeIconLabel)
    }
    /**
     * Cross-fades the background between two loading colors through ArgbEvaluator. Each frame
     * checks whether the pulse should still run, so it stops itself once a video arrives or the
     * view is no longer visible, without needing an explicit stop call.
     */
    private val backgroundAnimator: Animator by lazy {
        val from = ContextCompat.getColor(context, R.color.sns_guest_loading_1)
        val to = ContextCompat.getColor(context, R.color.sns_guest_loading_2)
        ValueAnimator.ofObject(ArgbEvaluator(), from, to)
                .apply {
                    duration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
                    addUpdateListener {
                        if (!hasGuestBroadcast() && visibility == View.VISIBLE) {
                            setBackgroundColor(it.animatedValue as Int)
                        } else {
                            it.cancel()
                        }
                    }
                    // Fade back and forth between the two loading colors indefinitely.
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.REVERSE
                }
    }
    /**
     * The set that every later applyConstraint call reapplies; updateMode switches it among the
     * default, medium and large sets.
     */
    private lateinit var currentConstraintSet: ConstraintSet
    private var displayManager: AnimationsDisplayManager? = null

    /**
     * Master visibility for the name and all icons. getIconVisibility turns anything other than
     * VISIBLE into GONE for icons.
     */
    private var allViewsVisibility = View.VISIBLE

    private var isSingleGuestVipBadgeVisible = false
    private var isMultiGuestVipBadgeVisible = false

    private var isGuestCameraButtonVisible = false
    private var isGuestExitButtonVisible = false
    private var isGuestMuteCheckBoxVisible = false
    private var isMuteIconEnabled = false
    private var isMuteIconVisible = false
    private var isGiftButtonVisible = false

    /**
     * View id to last recorded visibility, replayed into the constraint set on every apply. For
     * the ids that syncVisibility recomputes from flags, the stored value is overwritten on each
     * apply. Other ids, such as the user-loading placeholder, keep whatever was last written.
     */
    private val viewsVisibility: MutableMap<Int, Int> = mutableMapOf()

    private var audioVolumeIndicatorCountDownTimer: CountDownTimer? = null
    private var isAudioVolumeIndicatorVisible = false

    private var listener: GuestBroadcastListener? = null
    private var removeGuestListener: (() -> Unit)? = null
    /**
     * Set when a loading pulse is requested but cannot start yet; consumed when the view is
     * attached or becomes visible.
     */
    private var showLoadingPostponed = false

    init {
        // Counts constructions for the companion's instances field.
        instances++
        inflate(context, R.layout.sns_guest_view_default, this)
        // The top system inset becomes the top margin of a placeholder only in the large set. The
        // set is reapplied immediately only when large is current; otherwise the margin takes
        // effect when large is next applied.
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            largeConstraintSet.setMargin(R.id.sns_guest_window_inset_placeholder, ConstraintSet.TOP,
                    insets.systemWindowInsetTop)
            if (currentConstraintSet == largeConstraintSet) {
                applyConstraint(currentConstraintSet)
            }
            insets
        }
        audioVolumeIndicatorView = findViewById(R.id.sns_guest_audio_volume_indicator)
        guestExitBtn = findViewById(R.id.sns_guestExitBtn)
        guestMuteCheckBox = findViewById(R.id.sns_guestMuteCheckBox)
        guestGiftBtn = findViewById(R.id.sns_guestGiftBtn)

        guestVipBadgeBottomLabel = findViewById(R.id.sns_guestVipBadgeBottomLabel)
        guestVipBadgeIconLabel = findViewById(R.id.sns_guestVipBadgeIconLabel)
        findViewById<View>(R.id.sns_guestCameraBtn).setOnClickListener {
            listener?.onGuestCameraButtonClicked()
        }
        findViewById<View>(R.id.sns_guestUserLoading)
            .setBackgroundColor(ContextCompat.getColor(context, R.color.sns_guest_loading_bg_color))
        nameView = findViewById(R.id.sns_guestName)
    }

    /**
     * Order matters. The recorded visibilities are written into the set before applyTo, because
     * applyTo copies the set's visibilities onto the children; syncing afterwards would have no
     * effect until the next apply.
     */
    private fun applyConstraint(newConstraintSet: ConstraintSet) {
        currentConstraintSet = newConstraintSet
        syncVisibility(allViewsVisibility)
        currentConstraintSet.applyTo(this)
        // Hide all views marked as "ignore visibility" whenever the constraint set is applied.
        ConstraintSets.hideViewsWithIgnoredVisibility(this, newConstraintSet)
    }

    /**
     * Only called with allViewsVisibility as the visibility argument. For example, with the flag
     * true and the master INVISIBLE the icon becomes GONE, while the name gets INVISIBLE.
     */
    private fun getIconVisibility(enabled: Boolean, visibility: Int): Int {
        return if (enabled && visibility == View.VISIBLE) allViewsVisibility else View.GONE
    }

    internal fun hasGuestBroadcast(): Boolean {
        return videoView != null
    }

    /**
     * The map entries are replayed first, then the fixed ids are overwritten with values derived
     * from the flags, so for those ids the flags always win.
     */
    private fun syncVisibility(visibility: Int) {
        viewsVisibility.forEach {
            updateVisibility(it.key, it.value)
        }
        updateVisibility(R.id.sns_guestName, visibility)
        updateVisibility(R.id.sns_guestExitBtn, getIconVisibility(isGuestExitButtonVisible, visibility))
        updateVisibility(R.id.sns_guestCameraBtn, getIconVisibility(isGuestCameraButtonVisible, visibility))
        updateVisibility(R.id.sns_guestMuteCheckBox, getIconVisibility(isGuestMuteCheckBoxVisible, visibility))
        updateVisibility(R.id.sns_guestMuteIcon, getIconVisibility(isMuteIconEnabled && isMuteIconVisible, visibility))
        updateVisibility(R.id.sns_guestGiftBtn, getIconVisibility(isGiftButtonVisible, visibility))
        updateVisibility(R.id.sns_guestVipBadgeBottomLabel, getIconVisibility(isSingleGuestVipBadgeVisible, visibility))
        updateVisibility(R.id.sns_guestVipBadgeIconLabel, getIconVisibility(isMultiGuestVipBadgeVisible, visibility))
    }

    /**
     * Changes only the map and the current set; nothing on screen moves until the next
     * applyConstraint.
     */
    private fun updateVisibility(@IdRes viewId: Int, visibility: Int) {
        viewsVisibility[viewId] = visibility
        currentConstraintSet.setVisibility(viewId, visibility)
    }

    /**
     * Gives the view a fixed id so the constraint sets can position it. Any previous, different
     * video view is released. Loading is hidden, and the new view is attached and connected to the
     * parent edges.
     */
    fun addGuestVideoView(sv: View, streamUid: Int) {
        sv.id = R.id.sns_broadcast_guest_video
        if (this.videoView != sv) {
            BroadcastUtils.releaseView(this.videoView)
            this.videoView = sv
        }

        // The placeholder hide is recorded here. It reaches the view with the constraint
        // apply below or the next one.
        updateVisibility(R.id.sns_guestUserLoading, View.GONE)

        // A view that is already a child keeps its existing click listener and constraints, so
        // repeated calls with the same view skip re-adding it.
        if (sv.parent != this) {
            ViewVisibility.removeFromParent(sv)
            sv.setOnClickListener {
                listener?.onGuestVideoClicked(streamUid)
            }
            // Index 0 places the video under every overlay control in drawing order.
            addView(sv, 0)
            ConstraintSets.connectToParent(currentConstraintSet, sv)
            applyConstraint(currentConstraintSet)
        }

        // After the block above the video's parent is this layout, so animations are drawn within
        // this view.
        displayManager = ViewAnimationsDisplayManager(sv.parent as ViewGroup)
    }

    /**
     * The checkbox is synced only while visible. The mute icon's final visibility comes from
     * syncVisibility, as isMuteIconEnabled and isMuted combined with the master visibility. A
     * muted guest also has the viewer volume indicator hidden at once.
     */
    fun changeMuteState(isMuted: Boolean) {
        isMuteIconVisible = isMuted
        if (guestMuteCheckBox.visibility == View.VISIBLE) {
            guestMuteCheckBox.isChecked = isMuted
        }
        if (isMuteIconEnabled) {
            updateVisibility(R.id.sns_guestMuteIcon, isMuted.asVisibility())
            hideAudioVolumeIndicatorForViewer()
        }
        applyConstraint(currentConstraintSet)
    }

    internal fun hideAudioVolumeIndicatorForStreamer() {
        guestMuteCheckBox.hideAudioVolumeIndicator()
    }

    /**
     * The timer is cancelled but kept, so the next show call restarts the same instance.
     */
    internal fun hideAudioVolumeIndicatorForViewer() {
        isAudioVolumeIndicatorVisible = false
        audioVolumeIndicatorCountDownTimer?.cancel()
        if (audioVolumeIndicatorView.visibility == View.VISIBLE) {
            audioVolumeIndicatorView.visibility = View.GONE
        }
    }

    internal fun isAudioVolumeIndicatorVisible(): Boolean {
        return isAudioVolumeIndicatorVisible
    }

    /**
     * showLoading may postpone again if the view is still not visible or a video is present.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (showLoadingPostponed) {
            showLoadingPostponed = false
            showLoading()
        }
    }

    /**
     * The timer is nulled so showAudioVolumeIndicatorForViewer builds a fresh one after reattach.
     * A running loading animation is cancelled and resumes on reattach. The display manager is
     * destroyed with the window.
     */
    override fun onDetachedFromWindow() {
        audioVolumeIndicatorCountDownTimer?.cancel()
        audioVolumeIndicatorCountDownTimer = null

        if (backgroundAnimator.isRunning) {
            backgroundAnimator.cancel()
            showLoadingPostponed = true
        }

        displayManager?.destroy()
        displayManager = null

        super.onDetachedFromWindow()
    }

    /**
     * This is the first assignment of the lateinit set; it also triggers the lazy capture of the
     * default constraints.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        this.currentConstraintSet = defaultConstraintSet
    }

    /**
     * Resumes a loading pulse that was requested while the view was hidden or detached.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (showLoadingPostponed && visibility == View.VISIBLE) {
            showLoadingPostponed = false
            showLoading()
        }
    }

    fun playAnimation(animation: AnimationMedia, callback: AnimationMediaCallbacks) {
        displayManager?.playAnimation(animation, callback)
    }

    /**
     * Releases the video and clears the name, listeners and pending animations. The hides below
     * are only recorded and appear on the next apply. Except for the loading placeholder, those
     * ids are then recomputed from the visibility flags, which this method leaves unchanged.
     */
    fun removeGuestVideoView() {
        videoView?.setOnClickListener(null)
        videoView = BroadcastUtils.releaseView(videoView)
        displayManager?.clearQueue()
        removeGuestListener?.invoke()
        removeGuestListener = null
        showLoadingPostponed = false
        nameView.text = null
        guestMuteCheckBox.setOnClickListener(null)
        updateVisibility(R.id.sns_guestExitBtn, View.GONE)
        updateVisibility(R.id.sns_guestCameraBtn, View.GONE)
        updateVisibility(R.id.sns_guestUserLoading, View.GONE)
        updateVisibility(R.id.sns_guestMuteCheckBox, View.GONE)
        updateVisibility(R.id.sns_guestMuteIcon, View.GONE)
        updateVisibility(R.id.sns_guestGiftBtn, View.GONE)
        updateVisibility(R.id.sns_guestVipBadgeBottomLabel, View.GONE)
        updateVisibility(R.id.sns_guestVipBadgeIconLabel, View.GONE)
    }

    fun setCameraButtonVisibility(isVisible: Boolean) {
        isGuestCameraButtonVisible = isVisible
        applyConstraint(currentConstraintSet)
    }

    fun setExitButtonClickListener(streamUid: Int) {
        guestExitBtn.setOnClickListener {
            listener?.onGuestExitButtonClicked(streamUid)
        }
    }

    fun setExitButtonVisibility(isVisible: Boolean) {
        isGuestExitButtonVisible = isVisible
        applyConstraint(currentConstraintSet)
    }

    fun setGiftButtonClickListener(streamUid: Int) {
        guestGiftBtn.setOnClickListener {
            listener?.onGuestGiftClicked(streamUid)
        }
    }

    fun setGiftButtonVisibility(isVisible: Boolean) {
        isGiftButtonVisible = isVisible
        applyConstraint(currentConstraintSet)
    }

    fun setGuestName(name: String?) {
        nameView.text = name
    }

    fun setListener(listener: GuestBroadcastListener?) {
        this.listener = listener
    }

    fun setMuteButtonClickListener(streamUid: Int) {
        guestMuteCheckBox.setOnClickListener {
            listener?.onGuestMuteClicked(streamUid)
        }
    }

    fun setRemoveGuestListener(removeListener: () -> Unit) {
        this.removeGuestListener = removeListener
    }

    /**
     * The flag is what persists; the direct write is replaced by the flag-derived value during the
     * apply that follows.
     */
    fun setStreamerMuteBtnEnabled(enabled: Boolean) {
        isGuestMuteCheckBoxVisible = enabled
        updateVisibility(R.id.sns_guestMuteCheckBox, enabled.asVisibility())
        applyConstraint(currentConstraintSet)
    }

    /**
     * The flag alone would already hide the icon on apply; the explicit GONE only records it in
     * the map first.
     */
    fun setViewerMuteIconEnabled(enabled: Boolean) {
        if (!enabled) {
            updateVisibility(R.id.sns_guestMuteIcon, View.GONE)
        }
        isMuteIconEnabled = enabled
        applyConstraint(currentConstraintSet)
    }

    /**
     * Sets two images, a pill for single-guest mode and a small icon for multi-guest mode.
     * TIER_NONE clears both; every other tier picks its own pill and an icon from LiveUtils.
     */
    fun setVipBadge(badgeTier: SnsBadgeTier) {
        when (badgeTier) {
            SnsBadgeTier.TIER_1 -> guestVipBadgeBottomLabel.setImageResource(sns.vip.res.R.drawable.sns_vip_guest_pill_tier1)
            SnsBadgeTier.TIER_2 -> guestVipBadgeBottomLabel.setImageResource(sns.vip.res.R.drawable.sns_vip_guest_pill_tier2)
            SnsBadgeTier.TIER_3 -> guestVipBadgeBottomLabel.setImageResource(sns.vip.res.R.drawable.sns_vip_guest_pill_tier3)
            SnsBadgeTier.TIER_4 -> guestVipBadgeBottomLabel.setImageResource(sns.vip.res.R.drawable.sns_vip_guest_pill_tier4)
            SnsBadgeTier.TIER_NONE -> guestVipBadgeBottomLabel.setImageDrawable(null)
        }

        when (badgeTier) {
            SnsBadgeTier.TIER_NONE -> {
                guestVipBadgeIconLabel.setImageDrawable(null)
            }
            else -> {
                guestVipBadgeIconLabel.setImageResource(LiveUtils.getTopGifterBadgeIcon(badgeTier))
            }
        }
    }

    /**
     * At most one of the two flags is true. For example, single mode and visible shows only the
     * bottom pill. While the master visibility is GONE, no apply happens and the flags take effect
     * on the next apply.
     */
    fun setVipBadgeVisibility(isSingleGuestMode: Boolean, isVisible: Boolean) {
        isSingleGuestVipBadgeVisible = isSingleGuestMode && isVisible
        isMultiGuestVipBadgeVisible = isSingleGuestMode.not() && isVisible

        if (allViewsVisibility == View.GONE) return
        applyConstraint(currentConstraintSet)
    }

    internal fun showAudioVolumeIndicatorForStreamer(volumeLevel: Float) {
        guestMuteCheckBox.setAudioVolumeLevel(volumeLevel)
    }

    /**
     * Each call restarts a one-shot timer, so the indicator stays up while calls keep arriving.
     * Calls at 0 ms and 600 ms hide it at about 1600 ms. The timer is created lazily and rebuilt
     * after detach, which nulls it.
     */
    internal fun showAudioVolumeIndicatorForViewer() {
        isAudioVolumeIndicatorVisible = true
        if (audioVolumeIndicatorView.visibility != View.VISIBLE) {
            audioVolumeIndicatorView.visibility = View.VISIBLE
        }

        if (audioVolumeIndicatorCountDownTimer == null) {
            audioVolumeIndicatorCountDownTimer = object : CountDownTimer(
                AUDIO_VOLUME_INDICATOR_MIN_VISIBILITY_TIME,
                AUDIO_VOLUME_INDICATOR_MIN_VISIBILITY_TIME) {
                override fun onTick(millisUntilFinished: Long) {
                    // no-op
                }

                override fun onFinish() {
                    // Skips hiding when the view has left the window.
                    if (isAttachedToWindow) {
                        hideAudioVolumeIndicatorForViewer()
                    }
                }
            }
        }
        audioVolumeIndicatorCountDownTimer?.cancel()
        audioVolumeIndicatorCountDownTimer?.start()
    }

    /**
     * The pulse starts only with no video and the view visible. Otherwise the request is postponed
     * and resumed by the attach or visibility callbacks; if a video is present it may stay pending
     * indefinitely.
     */
    fun showLoading() {
        if (hasGuestBroadcast().not() && visibility == View.VISIBLE) {
            backgroundAnimator.start()
        } else {
            showLoadingPostponed = true
        }
    }

    /**
     * Cleared again by addGuestVideoView or removeGuestVideoView.
     */
    fun showUserLoading() {
        updateVisibility(R.id.sns_guestUserLoading, View.VISIBLE)
        applyConstraint(currentConstraintSet)
    }

    /**
     * Any value other than VISIBLE, including INVISIBLE, pauses the animations.
     */
    fun toggleAnimationVisibility(visibility: Int) {
        if (visibility == View.VISIBLE) {
            displayManager?.onResume()
        } else {
            displayManager?.onPause()
        }
    }

    /**
     * Name and icons follow the new value on the apply below.
     */
    fun toggleViewsVisibility(visibility: Int) {
        allViewsVisibility = visibility
        applyConstraint(currentConstraintSet)
    }

    fun updateClearAnimation(rect: Rect) {
        displayManager?.setClearClippingRect(rect)
    }

    /**
     * Reapplying a set carries the current recorded visibilities into it first, so controls keep
     * their state across sizes.
     */
    fun updateMode(displayMode: GuestDisplay) {
        when (displayMode) {
            GuestDisplay.SMALL -> applyConstraint(defaultConstraintSet)
            GuestDisplay.MEDIUM -> applyConstraint(mediumConstraintSet)
            GuestDisplay.LARGE -> applyConstraint(largeConstraintSet)
        }
    }

    /**
     * Each callback except the camera one receives the stream uid that was bound when the matching
     * listener setter or addGuestVideoView was called.
     */
    interface GuestBroadcastListener {
        fun onGuestCameraButtonClicked()

        fun onGuestExitButtonClicked(streamUid: Int)

        fun onGuestMuteClicked(streamUid: Int)

        fun onGuestVideoClicked(streamUid: Int)

        fun onGuestGiftClicked(streamUid: Int)
    }

    companion object {

        /**
         * Used as both the duration and the tick interval of the viewer indicator timer, in
         * milliseconds.
         */
        private const val AUDIO_VOLUME_INDICATOR_MIN_VISIBILITY_TIME = 1000L

        /**
         * Number of instances created.
         */
        internal var instances = 0
    }
}
