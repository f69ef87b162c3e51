/*
 * Drives the on-screen state of a two-sided live video battle: two challenger video slots, scores
 * and a score bar, a round timer, gift buttons, gift streaks, top-fan lists, attack and heal
 * effects, goal widgets, and end-of-battle winner, tie, disqualification and rematch UI. A
 * controller feeds data in through the public setters and play methods, and user actions flow back
 * out through the nullable BattlesViewListener. Round timing follows a fixed order: setBattleInfo
 * builds the countdown timer, startTimer starts it, its finish starts the cooldown timer, and
 * updateBattleStatus then shows the outcome. Each side owns its own animation display managers,
 * and resetBattle or cleanupBattle return every piece of shared state to its starting values
 * between battles.
 */
package io.wondrous.sns.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.meetme.broadcast.BroadcastUtils
import com.meetme.util.android.ui.AnimatedVisibilityGroup
import com.meetme.util.android.ui.TooltipCallbackAdapter
import com.meetme.util.android.ui.TooltipHelper
import com.meetme.utils.rxjava.locationOnScreen

import io.wondrous.sns.LiveBroadcastTooltipsHelper
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.androidx.core.view.setMargin
import io.wondrous.sns.battles.BattlesStreakCounts
import io.wondrous.sns.battles.animation.SnsBattleEndAnimationScenePlayer
import io.wondrous.sns.battles.attack.SnsSplattersView
import io.wondrous.sns.broadcast.fans.TopFansAdapter
import io.wondrous.sns.broadcast.fans.TopFansAnimator
import io.wondrous.sns.chat.ui.views.SnsAnimatingGiftMessagesView
import io.wondrous.sns.data.model.SnsTopFan
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.battles.BattleRematchStatus
import io.wondrous.sns.data.model.battles.BattleStatusMessage
import io.wondrous.sns.data.model.gifts.BattlesAttack
import io.wondrous.sns.data.model.gifts.BattlesHeal
import io.wondrous.sns.data.model.goals.Goal
import io.wondrous.sns.di.Injector
import io.wondrous.sns.feed2.BattleSide
import io.wondrous.sns.goals.widget.GoalsBattlesWidget
import io.wondrous.sns.ui.views.SnsBattlesChallengerHeaderView
import io.wondrous.sns.ui.views.SnsBattlesRematchView
import io.wondrous.sns.ui.views.SnsBattlesScorebarView
import io.wondrous.sns.ui.views.SnsBattlesStatusView
import io.wondrous.sns.ui.views.goals.GoalCompletedView
import io.wondrous.sns.ui.views.lottie.AnimationKeyPath
import io.wondrous.sns.ui.views.lottie.AnimationMedia
import io.wondrous.sns.ui.views.lottie.AnimationMediaCallbacks
import io.wondrous.sns.ui.views.lottie.AnimationsDisplayManager
import io.wondrous.sns.ui.views.lottie.BattleEndAnimationMediaProperties
import io.wondrous.sns.ui.views.lottie.LottieAnimationMedia
import io.wondrous.sns.ui.views.lottie.MediaProperties
import io.wondrous.sns.ui.views.lottie.ViewAnimationsDisplayManager
import io.wondrous.sns.util.SnsTheme
import io.wondrous.sns.util.extensions.inflate

import it.sephiroth.android.library.tooltip.Tooltip

import java.text.NumberFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.ranges.IntRange

import sns.animation.scene.SnsAnimationSceneManager
import sns.animation.scene.data.SnsAnimationScene
import sns.core.R
import sns.battles.res.R as BattlesR
import sns.common.ui.R as CommonR

import io.reactivex.Completable
import androidx.core.content.ContextCompat
import unnamed.ScreenMetrics
import unnamed.ViewAnimations
import unnamed.ViewVisibility

/**
 * Inflates its own layout and wires every child view in init, so all view fields are non-null once
 * construction ends; it also serves as the rematch view's listener and both gift-streak views'
 * click listener.
 */
class BattlesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), SnsBattlesRematchView.RematchListener, SnsAnimatingGiftMessagesView.onGiftMessageClickedListener {

    /**
     * Supplied by Injector in init before the top-fans adapters and splatter views are built,
     * because those constructors and setters read it immediately.
     */
    @Inject
    lateinit var imageLoader: SnsImageLoader

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    /**
     * Queues and hides the gift-onboarding tooltip, keyed by R.id.sns_tooltip_battle_onboarding.
     */
    @Inject
    internal lateinit var liveBroadcastTooltipsHelper: LiveBroadcastTooltipsHelper

    /**
     * Assigned in init right after injection. Before that the JVM backing field still holds null
     * even though the Kotlin type is Unit, and onVisibilityChanged relies on this to tell whether
     * construction has finished.
     */
    private val isInitializedCompat: Unit

    /**
     * Formats scores with grouping for the default locale, so 12345 may appear as "12,345"; it is
     * chosen once at construction.
     */
    private val formatter: NumberFormat

    /**
     * Every call through this reference uses a safe call, so actions are silently dropped while it
     * is null. onDetachedFromWindow sets it back to null.
     */
    var listener: BattlesViewListener? = null

    private val tooltipHelper = TooltipHelper()

    private val leftContainerView: FrameLayout
    private val rightContainerView: FrameLayout
    private val leftHeaderView: SnsBattlesChallengerHeaderView
    private val rightHeaderView: SnsBattlesChallengerHeaderView
    private val leftScoreView: TextView
    private val rightScoreView: TextView
    private val leftGiftButtonView: LottieAnimationView
    private val rightGiftButtonView: LottieAnimationView
    /**
     * Shown by showDisqualified for the left side and hidden again by resetBattle.
     */
    @Deprecated("TODO: use leftGiftDisplayManager to show the disqualified animation instead of a static asset")
    private val leftResultView: View
    @Deprecated("TODO: use rightGiftDisplayManager to show the disqualified animation instead of a static asset")
    private val rightResultView: View
    /**
     * Shown when a side ends its broadcast; the stream view for that side is released at the same
     * moment.
     */
    private val leftEndBroadcastResultView: View
    private val rightEndBroadcastResultView: View
    private val tagView: TextView
    /**
     * Written by both the round countdown and the cooldown countdown; each writes whole seconds
     * through getTimeText.
     */
    internal val timerView: TextView
    private val scoreBarView: SnsBattlesScorebarView
    private val statusView: SnsBattlesStatusView
    private val alertTextView: TextView
    private val closeBtn: ImageButton
    private val icon: ImageView
    private val leftFollowBtn: ToggleButton
    private val leftSubscribeBtn: ImageView
    private val leftSubscribeBtnAnimation: LottieAnimationView
    private val rightFollowBtn: ToggleButton
    private val rightSubscribeBtn: ImageView
    private val rightSubscribeBtnAnimation: LottieAnimationView
    private val leftGiftStreakView: SnsAnimatingGiftMessagesView
    private val rightGiftStreakView: SnsAnimatingGiftMessagesView
    internal val rematchView: SnsBattlesRematchView
    private val leftGoalContainer: FrameLayout
    private val rightGoalContainer: FrameLayout
    private val leftMuteIco: View
    private val rightMuteIco: View
    private val leftGiftOnboardingView: View
    private val rightGiftOnboardingView: View
    private val leftChallengesView: View
    private val rightChallengesView: View
    private val leftTopFansRv: RecyclerView
    private val rightTopFansRv: RecyclerView
    private val leftSplattersView: SnsSplattersView
    private val rightSplattersView: SnsSplattersView
    private val leftStreakCountBackground: View
    private val leftStreakCountBadge: View
    private val leftStreakCounter: TextView
    private val rightStreakCountBackground: View
    private val rightStreakCountBadge: View
    private val rightStreakCounter: TextView

    /**
     * Plays gift animations for the left side; its queue-empty callback reports true to
     * onAnimationQueueEndListener.
     */
    private val leftAnimationDisplayManager: AnimationsDisplayManager
    private val rightAnimationDisplayManager: AnimationsDisplayManager

    /**
     * Hosts the end-of-battle scenes for the left side and is driven by endAnimationSceneManager
     * rather than called directly.
     */
    private val leftEndAnimationDisplayManager: AnimationsDisplayManager
    private val rightEndAnimationDisplayManager: AnimationsDisplayManager

    /**
     * Shared by attacks and heals on the left streamer, so both kinds of effect go through the
     * same display manager.
     */
    private val leftBattleAttackDisplayManager: AnimationsDisplayManager
    private val rightBattleAttackDisplayManager: AnimationsDisplayManager

    private val leftBattlesAttackAnimationContainer: View
    private val rightBattlesAttackAnimationContainer: View

    /**
     * Coordinates both end display managers through one SnsBattleEndAnimationScenePlayer;
     * showWinner sets its winner side before starting it.
     */
    private val endAnimationSceneManager: SnsAnimationSceneManager

    /**
     * Holds the views that a tap on either video hides or shows; it is set up with a 500 ms
     * animation delay.
     */
    private val viewsToDismissGroup: Group
    private var leftAdapter: TopFansAdapter
    private var rightAdapter: TopFansAdapter

    /**
     * Exposed as internal so other code in the module can reach the timer's container directly.
     */
    internal val battleTimerContainer: View
    internal val battleAttackAnimationGuideline: View

    /**
     * Built once from the styled attribute and added to the "winner" scene on each Winner status.
     */
    private val winnerAnimationMedia: AnimationMedia

    /**
     * A single reference shared by both sides: setting a left or right goal replaces whichever
     * widget was set before, and hasActiveGoal just checks it for null.
     */
    private var goalsWidget: GoalsBattlesWidget? = null
    /**
     * Created by startCoolDownTimer, which cancels any earlier instance first; resetBattle cancels
     * it and sets it to null.
     */
    private var cooldownTimer: CountDownTimer? = null
    /**
     * Built by setBattleInfo but not started there; startTimer starts it, and showDisqualified or
     * resetBattle cancel it.
     */
    private var countdownTimer: CountDownTimer? = null

    /**
     * Kept so setLeftScore and setRightScore can always pass both current totals to the score bar.
     */
    var totalLeftScore = 0
        private set
    var totalRightScore = 0
        private set

    /**
     * The current video view for the left challenger. areStreamsSetup needs both sides non-null,
     * and every release path stores whatever BroadcastUtils.releaseView returns.
     */
    private var leftChallengerSV: View? = null
    private var rightChallengerSV: View? = null

    /**
     * Combined with areGiftButtonsVisible: gift buttons appear only when both are true.
     */
    private var isGiftingEnabled = true

    /**
     * Remembers the last requested visibility even while gifting is disabled, so setGiftingEnabled
     * can reapply it.
     */
    private var areGiftButtonsVisible: Boolean = false

    /**
     * Set by showDisqualified and cleared by resetBattle. While it is true, neither the tie path
     * nor the winner-scene completion shows the rematch view.
     */
    internal var hasDisqualification = false

    /**
     * The layout must be inflated before any findViewById, and injection must come before any use
     * of imageLoader. Each lookup assumes the id exists in sns_battle_view with a matching view
     * type.
     */
    init {
        inflate(R.layout.sns_battle_view, true)
        Injector.get(context).inject(this)
        isInitializedCompat = Unit
        formatter = NumberFormat.getNumberInstance(Locale.getDefault())
        leftContainerView = findViewById(R.id.sns_battler_left_video_container)
        rightContainerView = findViewById(R.id.sns_battler_right_video_container)
        leftHeaderView = findViewById(R.id.sns_battler_left_header)
        leftHeaderView.setOnClickListener { listener?.showLeftStreamerProfile() }
        rightHeaderView = findViewById(R.id.sns_battler_right_header)
        rightHeaderView.setOnClickListener { listener?.showRightStreamerProfile() }
        leftScoreView = findViewById(R.id.sns_battler_left_score)
        rightScoreView = findViewById(R.id.sns_battler_right_score)
        leftGiftButtonView = findViewById(R.id.sns_battler_left_gift_btn)
        leftGiftButtonView.setOnClickListener {
            listener?.onLeftGiftClicked()
        }
        rightGiftButtonView = findViewById(R.id.sns_battler_right_gift_btn)
        rightGiftButtonView.setOnClickListener {
            listener?.onRightGiftClicked()
        }
        leftResultView = findViewById(R.id.sns_battler_left_result)
        rightResultView = findViewById(R.id.sns_battler_right_result)
        leftEndBroadcastResultView = findViewById(R.id.sns_battler_left_end_broadcast)
        rightEndBroadcastResultView = findViewById(R.id.sns_battler_right_end_broadcast)
        tagView = findViewById(R.id.sns_battler_tag)
        timerView = findViewById(R.id.sns_battler_timer)
        scoreBarView = findViewById(R.id.sns_battler_score_bar)
        statusView = findViewById(R.id.sns_battler_status_view)
        alertTextView = findViewById(R.id.sns_battler_alert_message)
        closeBtn = findViewById(R.id.sns_battler_close_btn)
        closeBtn.setOnClickListener { listener?.onCloseButtonClicked() }
        // On API 29 and above, a close button whose background is a RippleDrawable has it replaced
        // with a transparent color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && closeBtn.background is RippleDrawable) {
            closeBtn.setBackgroundColor(Color.TRANSPARENT)
        }
        icon = findViewById(R.id.sns_battler_vs_icon)
        leftFollowBtn = findViewById(R.id.sns_battler_left_follow_btn)
        leftFollowBtn.setOnClickListener { listener?.onFollowLeftBattlerToggled() }
        leftSubscribeBtn = findViewById(R.id.sns_battler_left_subscribe_btn)
        leftSubscribeBtn.setOnClickListener { listener?.onSubscribeLeftBattlerToggled() }
        leftSubscribeBtnAnimation = findViewById(R.id.sns_battler_left_subscribe_btn_animation)
        // When the left subscribe Lottie finishes, the listener is told which side ended and the
        // animation view is hidden again. battlesCooldownSubscribeStartAnimation is what makes it
        // visible and plays it.
        leftSubscribeBtnAnimation.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                listener?.onBattlesCooldownAnimationEnd(BattleSide.LEFT)
                leftSubscribeBtnAnimation.isVisible = false
            }
        })
        rightFollowBtn = findViewById(R.id.sns_battler_right_follow_btn)
        rightFollowBtn.setOnClickListener { listener?.onFollowRightBattlerToggled() }
        rightSubscribeBtn = findViewById(R.id.sns_battler_right_subscribe_btn)
        rightSubscribeBtn.setOnClickListener { listener?.onSubscribeRightBattlerToggled() }
        rightSubscribeBtnAnimation = findViewById(R.id.sns_battler_right_subscribe_btn_animation)
        rightSubscribeBtnAnimation.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                listener?.onBattlesCooldownAnimationEnd(BattleSide.RIGHT)
                rightSubscribeBtnAnimation.isVisible = false
            }
        })
        leftGiftStreakView = findViewById(R.id.sns_battler_left_gift_streak)
        leftGiftStreakView.setListener(this)
        rightGiftStreakView = findViewById(R.id.sns_battler_right_gift_streak)
        rightGiftStreakView.setListener(this)
        rematchView = findViewById(R.id.sns_battler_rematch)
        rematchView.listener = this
        leftGoalContainer = findViewById(R.id.sns_battler_left_goal_container)
        rightGoalContainer = findViewById(R.id.sns_battler_right_goal_container)
        leftMuteIco = findViewById(R.id.sns_battle_left_sound_mute_icon)
        rightMuteIco = findViewById(R.id.sns_battle_right_sound_mute_icon)
        leftGiftOnboardingView = findViewById(R.id.sns_battler_left_gift_onboarding_background)
        rightGiftOnboardingView = findViewById(R.id.sns_battler_right_gift_onboarding_background)
        leftChallengesView = findViewById(R.id.sns_battle_left_challenges_view)
        leftChallengesView.setOnClickListener { listener?.onLeftChallengesClicked() }
        rightChallengesView = findViewById(R.id.sns_battle_right_challenges_view)
        rightChallengesView.setOnClickListener { listener?.onRightChallengesClicked() }
        leftTopFansRv = findViewById(R.id.sns_battler_left_top_fans)
        // Stable ids let the RecyclerView and TopFansAnimator match items across updateItems
        // calls; new items animate in over 250 ms.
        leftAdapter = TopFansAdapter(context, imageLoader).apply { setHasStableIds(true) }
        leftTopFansRv.adapter = leftAdapter
        leftTopFansRv.itemAnimator = TopFansAnimator().apply { addDuration = 250 }
        rightTopFansRv = findViewById(R.id.sns_battler_right_top_fans)
        rightAdapter = TopFansAdapter(context, imageLoader).apply { setHasStableIds(true) }
        rightTopFansRv.adapter = rightAdapter
        rightTopFansRv.itemAnimator = TopFansAnimator().apply { addDuration = 250 }
        leftSplattersView = findViewById(R.id.sns_battler_left_splatters)
        leftSplattersView.imageLoader = imageLoader
        rightSplattersView = findViewById(R.id.sns_battler_right_splatters)
        rightSplattersView.imageLoader = imageLoader
        leftStreakCountBackground = findViewById(R.id.sns_battler_left_streak_count_background)
        leftStreakCountBadge = findViewById(R.id.sns_battler_left_streak_badge)
        leftStreakCounter = findViewById(R.id.sns_battler_left_streak_count)
        rightStreakCountBackground = findViewById(R.id.sns_battler_right_streak_count_background)
        rightStreakCountBadge = findViewById(R.id.sns_battler_right_streak_badge)
        rightStreakCounter = findViewById(R.id.sns_battler_right_streak_count)

        // Puts the formatted zero on both score views and the score bar. This must run after
        // formatter and all score views are assigned.
        setLeftScore(0)
        setRightScore(0)

        // Pushes both video containers down by the top inset that ScreenMetrics reports from the
        // resources.
        val topMargin = ScreenMetrics.getTopInset(resources)
        leftContainerView.setMargin(0, topMargin, 0, 0)
        rightContainerView.setMargin(0, topMargin, 0, 0)

        leftEndAnimationDisplayManager =
            ViewAnimationsDisplayManager(findViewById<ViewGroup>(R.id.sns_battler_left_end_animation_container))
        // The queue-empty listener reads the listener field when it fires, so a listener attached
        // later still receives the call.
        leftAnimationDisplayManager =
            ViewAnimationsDisplayManager(findViewById<ViewGroup>(R.id.sns_battler_left_gift_animation_container)).apply {
                setQueueEmptyListener { listener?.onAnimationQueueEndListener(true) }
            }
        leftBattlesAttackAnimationContainer =
            findViewById<ViewGroup>(R.id.sns_battle_attack_left_streamer_container)
        // The container is looked up as a ViewGroup but stored as a View, so it is cast back to
        // ViewGroup for the display manager.
        leftBattleAttackDisplayManager =
            ViewAnimationsDisplayManager(leftBattlesAttackAnimationContainer as ViewGroup)

        rightEndAnimationDisplayManager =
            ViewAnimationsDisplayManager(findViewById<ViewGroup>(R.id.sns_battler_right_end_animation_container))
        rightAnimationDisplayManager =
            ViewAnimationsDisplayManager(findViewById<ViewGroup>(R.id.sns_battler_right_gift_animation_container)).apply {
                setQueueEmptyListener { listener?.onAnimationQueueEndListener(false) }
            }
        rightBattlesAttackAnimationContainer =
            findViewById<ViewGroup>(R.id.sns_battle_attack_right_streamer_container)
        rightBattleAttackDisplayManager =
            ViewAnimationsDisplayManager(rightBattlesAttackAnimationContainer as ViewGroup)

        endAnimationSceneManager =
            SnsAnimationSceneManager(
                SnsBattleEndAnimationScenePlayer(
                    leftEndAnimationDisplayManager,
                    rightEndAnimationDisplayManager
                )
            )

        // Fails with a ClassCastException unless the layout's view is an AnimatedVisibilityGroup.
        // It is cast to that type to set the delay, then stored as a plain Group.
        viewsToDismissGroup =
            (findViewById<View>(R.id.sns_battle_view_views_to_dismiss_group) as AnimatedVisibilityGroup).apply {
                animationDelay = 500L
            } as Group

        battleAttackAnimationGuideline = findViewById(R.id.sns_battles_attack_guideline_vertical)

        battleTimerContainer = findViewById(R.id.sns_battle_view_battle_timer_container)

        // Reads the optional win_animation attribute and falls back to "battles_winner.json". A
        // repeat count of Int.MAX_VALUE keeps the winner animation looping, and the TypedArray is
        // recycled once the string is read.
        val array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.BattlesView, defStyleAttr, 0)
        val winAnimationAsset = array.getString(R.styleable.BattlesView_win_animation) ?: "battles_winner.json"
        winnerAnimationMedia = LottieAnimationMedia.fromAsset(winAnimationAsset, repeatCount = Int.MAX_VALUE)
        array.recycle()
    }

    /**
     * Over 2 seconds the alert grows from 1x to 2x around its center while fading from opaque to
     * clear, then hides. When system animations are off, it simply hides after the same 2 seconds.
     */
    private fun animateAlertTextView() {
        val duration = TimeUnit.SECONDS.toMillis(2)
        if (animationsEnabled()) {
            val scaleAnim = ScaleAnimation(
                1f,
                2f,
                1f,
                2f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            val alphaAnim = AlphaAnimation(1f, 0f)
            val animSet = AnimationSet(true).apply {
                addAnimation(scaleAnim)
                addAnimation(alphaAnim)
                this.duration = duration
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        alertTextView.isVisible = false
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }
                })
            }
            alertTextView.startAnimation(animSet)
        } else {
            alertTextView.postDelayed({ alertTextView.isVisible = false }, duration)
        }
    }

    /**
     * Shows the last-call text and starts the shared alert animation; it runs once per round
     * because the countdown only calls it when the status changes to LAST_CALL.
     */
    private fun animateLastCallAlert() {
        alertTextView.isVisible = true
        alertTextView.setText(BattlesR.string.sns_battles_last_call_alert)
        animateAlertTextView()
    }

    /**
     * Any animator still running on this icon is cancelled first. Cancelling fires its end
     * listener, which clears the tag, and only after that is the new animator stored under the
     * same tag. This order keeps fast mute and unmute toggles from fighting over the view.
     */
    private fun createFadeAnimationForMuteIco(view: View, show: Boolean) {
        val runningAnimatorTag = CommonR.id.view_tag_animator
        (view.getTag(runningAnimatorTag) as? Animator)?.cancel()
        val animator = ViewAnimations.createFadeAnimator(
            if (show) View.VISIBLE else View.GONE,
            view,
            500L
        )
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.setTag(runningAnimatorTag, null)
            }
        })
        view.setTag(runningAnimatorTag, animator)
        animator.start()
    }

    /**
     * Builds a tooltip anchored above the given gift button, with an overlay, styled by the theme
     * attribute and closed by a touch anywhere without consuming the touch.
     */
    private fun createGiftOnboardingTooltip(anchorView: View): Tooltip.Builder {
        val tooltipStyle =
            SnsTheme.resolveAttribute(context, BattlesR.attr.snsBattlesGiftOnboardingTooltip)
        return tooltipHelper
            .createTooltipBuilder(R.id.sns_tooltip_battle_onboarding)
            .withStyleId(tooltipStyle.resourceId)
            .anchor(anchorView, Tooltip.Gravity.TOP)
            .withOverlay(true)
            .text(resources, BattlesR.string.sns_battles_gift_onboarding_message)
            .closePolicy(Tooltip.ClosePolicy.TOUCH_ANYWHERE_NO_CONSUME, 0)
    }

    private fun animationsEnabled(): Boolean {
        return ViewAnimations.areAnimationsEnabled(context)
    }

    /**
     * Splits a second count into whole minutes and remaining seconds for the format string. For
     * example, 125 gives minutes 2 and seconds 5, and 59 gives 0 and 59.
     */
    internal fun getTimeText(durationInSeconds: Int): String {
        val min = TimeUnit.SECONDS.toMinutes(durationInSeconds.toLong())
        return resources.getString(
            BattlesR.string.sns_battles_timer_format,
            min,
            durationInSeconds % 60
        )
    }

    /**
     * Shows the left disqualification result and switches to the cooldown timer before the left
     * video view is released.
     */
    private fun leftDisqualified(coolDownInSeconds: Int) {
        showDisqualified(leftResultView, coolDownInSeconds)
        leftChallengerSV = BroadcastUtils.releaseView(leftChallengerSV)
    }

    /**
     * Shows a tie alert. The rematch view appears only when the listener allows it and no
     * disqualification happened this battle.
     */
    private fun noWinner() {
        alertTextView.isVisible = true
        alertTextView.setText(BattlesR.string.sns_battles_no_winner)
        animateAlertTextView()

        if (listener?.canShowRematch() == true && !hasDisqualification) {
            rematchView.isVisible = true
        }
    }

    /**
     * Stops the Lottie animation and returns it to its first frame.
     */
    private fun reset(animationView: LottieAnimationView) {
        animationView.cancelAnimation()
        animationView.progress = 0f
    }

    private fun rightDisqualified(coolDownInSeconds: Int) {
        showDisqualified(rightResultView, coolDownInSeconds)
        rightChallengerSV = BroadcastUtils.releaseView(rightChallengerSV)
    }

    /**
     * When enabled, each adapter gets its own lambda that reports which side's top fan was tapped.
     * Otherwise both adapters receive the listener itself as their TopFansCallback, which is null
     * after detach.
     */
    fun setTopFansListener(isTopFansListEnabled: Boolean = false) {
        if (isTopFansListEnabled) {
            rightAdapter.setCallback {
                listener?.onTopFanItemClicked(false)
            }
            leftAdapter.setCallback {
                listener?.onTopFanItemClicked(true)
            }
        } else {
            rightAdapter.setCallback(listener)
            leftAdapter.setCallback(listener)
        }
    }

    /**
     * Marks the battle as having a disqualification, shows the given result view, stops the round
     * countdown and starts the cooldown for the remaining seconds.
     */
    private fun showDisqualified(resultView: View, coolDownInSeconds: Int) {
        hasDisqualification = true
        resultView.isVisible = true
        countdownTimer?.cancel()
        startCoolDownTimer(coolDownInSeconds)
    }

    /**
     * Stops without doing anything unless the chosen side's gift button is visible and has a
     * non-zero width; zero width means it has not been laid out, so there is nothing to anchor the
     * tooltip to.
     */
    private fun showGiftOnboarding(
        isLeftGiftOnboarding: Boolean,
        isAnimationEnabled: Boolean
    ) {
        val giftButtonView = when {
            isLeftGiftOnboarding
                    && (leftGiftButtonView.isVisible && leftGiftButtonView.width != 0) -> leftGiftButtonView
            !isLeftGiftOnboarding
                    && (rightGiftButtonView.isVisible && rightGiftButtonView.width != 0) -> rightGiftButtonView
            else -> return
        }
        val giftOnboardingView =
            if (isLeftGiftOnboarding) leftGiftOnboardingView else rightGiftOnboardingView
        giftOnboardingView.isVisible = true
        // The builder lambda runs only when the helper shows this tooltip from its queue. On
        // close, the dim background is hidden and the button animation is reset if onboarding had
        // started it.
        liveBroadcastTooltipsHelper.addTooltipToQueue(
            R.id.sns_tooltip_battle_onboarding,
            context,
            { createGiftOnboardingTooltip(giftButtonView) },
            TooltipCallbackAdapter({ _, _, _ ->
                giftOnboardingView.isVisible = false
                if (isAnimationEnabled && giftButtonView.isAnimating) {
                    reset(giftButtonView)
                }
            })
        )
        if (isAnimationEnabled && !giftButtonView.isAnimating) {
            giftButtonView.playAnimation()
        }
        listener?.onGiftOnboardingShown()
    }

    /**
     * A second winner status that arrives while a scene is playing does not restart it, but the
     * header win is still applied every time. The rematch view can appear only from the scene's
     * completion callback.
     */
    private fun showWinner(isLeftWinner: Boolean, endAnimationScenes: Map<String, SnsAnimationScene>) {
        if (!endAnimationSceneManager.isCurrentlyPlaying) {
            (endAnimationSceneManager.player as SnsBattleEndAnimationScenePlayer).isLeftWinner =
                isLeftWinner
            endAnimationSceneManager.start(endAnimationScenes.values.toList()) {
                if (listener?.canShowRematch() == true && !hasDisqualification) {
                    rematchView.isVisible = true
                }
            }
        }
        if (isLeftWinner) {
            leftHeaderView.onUserWin()
        } else {
            rightHeaderView.onUserWin()
        }
    }

    /**
     * Flips the group between GONE and VISIBLE and reports the new value to the listener, so the
     * listener always sees the state that was just applied.
     */
    private fun toggleViewsVisibility() {
        val visibility = if (viewsToDismissGroup.isVisible) View.GONE else View.VISIBLE
        viewsToDismissGroup.visibility = visibility
        listener?.onToggleViewsForBattles(visibility)
    }

    /**
     * Names longer than 20 characters are cut to their first 20 characters plus the ellipsis
     * string. A 25-character name keeps characters 0 to 19, and a name of exactly 20 is returned
     * unchanged.
     */
    private fun truncatedName(name: String) =
        if (name.length > NAME_MAX_CHARS_TO_DISPLAY)
            IntRange(0, NAME_MAX_CHARS_TO_DISPLAY - 1).let {
                name.substring(it) + context.getString(CommonR.string.sns_ellipsis)
            }
        else name

    /**
     * Reassigning layoutParams triggers a new layout, so it happens only when the condition shows
     * that the constraints actually differ from the wanted ones. The view's params must be
     * ConstraintLayout.LayoutParams, or the cast fails.
     */
    private fun View.updateLayoutParamsIfTrue(
        condition: (ConstraintLayout.LayoutParams) -> Boolean,
        onTrue: (ConstraintLayout.LayoutParams) -> Unit
    ) {
        with(layoutParams as ConstraintLayout.LayoutParams) {
            if (condition.invoke(this)) {
                onTrue.invoke(this)
                layoutParams = this
            }
        }
    }

    fun areStreamsSetup() = leftChallengerSV != null && rightChallengerSV != null

    /**
     * Shows the chosen side's subscribe Lottie and plays it; the end listener set in init hides it
     * and notifies the listener.
     */
    fun battlesCooldownSubscribeStartAnimation(battleSide: BattleSide) {
        when (battleSide) {
            BattleSide.LEFT -> {
                leftSubscribeBtnAnimation.isVisible = true
                leftSubscribeBtnAnimation.playAnimation()
            }
            BattleSide.RIGHT -> {
                rightSubscribeBtnAnimation.isVisible = true
                rightSubscribeBtnAnimation.playAnimation()
            }
            else -> Unit
        }
    }

    /**
     * Releases both video views, then resets all battle state and the goal widget. It is also the
     * first step of onDetachedFromWindow.
     */
    fun cleanupBattle() {
        rightChallengerSV = BroadcastUtils.releaseView(rightChallengerSV)
        leftChallengerSV = BroadcastUtils.releaseView(leftChallengerSV)
        resetBattle()
        resetGoalsWidget()
    }

    /**
     * Returns false when no listener is set.
     */
    override fun flipAutoRematchSetting(): Boolean = listener?.flipBattleAutoRematchSetting() ?: false

    fun getBattleStatus() = statusView.status

    val leftUserWins
        get() = leftHeaderView.getUserWins()

    val rightUserWins
        get() = rightHeaderView.getUserWins()

    val sentRematchRequest
        get() = rematchView.sentRequest

    /**
     * Maps the icon's on-screen location to its bottom edge.
     */
    val vsIconBottomGuideline get() = icon.locationOnScreen().map { it.bottom }

    /**
     * A side whose onboarding background is showing is skipped, so its onboarding animation keeps
     * playing.
     */
    fun giftIconsCancelAnimation() {
        if (!leftGiftOnboardingView.isVisible) reset(leftGiftButtonView)
        if (!rightGiftOnboardingView.isVisible) reset(rightGiftButtonView)
    }

    /**
     * Each button is rewound to its first frame before playing, and a button that is already
     * animating is left alone, so it is not restarted.
     */
    fun giftIconsStartAnimation() {
        if (!leftGiftButtonView.isAnimating) {
            reset(leftGiftButtonView)
            leftGiftButtonView.playAnimation()
        }
        if (!rightGiftButtonView.isAnimating) {
            reset(rightGiftButtonView)
            rightGiftButtonView.playAnimation()
        }
    }

    fun hasActiveGoal() = goalsWidget != null

    /**
     * Hides both dim backgrounds and the shared tooltip id, whichever side showed it.
     */
    fun hideGiftOnboardingTooltip() {
        leftGiftOnboardingView.isVisible = false
        rightGiftOnboardingView.isVisible = false
        liveBroadcastTooltipsHelper.hideTooltip(R.id.sns_tooltip_battle_onboarding)
    }

    fun hideVsIcon() {
        icon.isInvisible = true
    }

    /**
     * Compares the point against the gift button's global visible rectangle, so the point must use
     * the same root-based coordinates that getGlobalVisibleRect returns.
     */
    fun isGiftViewContainsPoint(isLeftGiftView: Boolean, point: Point): Boolean {
        val rect = Rect()
        val giftView = if (isLeftGiftView) leftGiftButtonView else rightGiftButtonView
        giftView.getGlobalVisibleRect(rect)
        return rect.contains(point.x, point.y)
    }

    fun isGiftingEnabled(): Boolean {
        return isGiftingEnabled
    }

    fun leftEndedBroadcast() {
        leftEndBroadcastResultView.isVisible = true
        leftChallengerSV = BroadcastUtils.releaseView(leftChallengerSV)
    }

    override fun onAcceptRematchSelected() = listener?.onAcceptRematch() ?: Unit

    fun onAutoRematchSent() = rematchView.onAutoRematchSent()

    /**
     * Dismisses onboarding only if this side's background is showing, then runs the button's own
     * click listener, which reports the tap to the listener.
     */
    fun onClickGift(isLeftGift: Boolean) {
        val giftOnboardingView = if (isLeftGift) leftGiftOnboardingView else rightGiftOnboardingView
        val giftView = if (isLeftGift) leftGiftButtonView else rightGiftButtonView
        if (giftOnboardingView.isVisible) {
            hideGiftOnboardingTooltip()
        }
        giftView.callOnClick()
    }

    override fun onDeclineRematchSelected() {
        listener?.onDeclineRematch()
        rematchView.isVisible = false
    }

    /**
     * cleanupBattle runs while the listener is still set, then the gift and end display managers
     * are destroyed. Clearing the listener before setTopFansListener(false) means both adapters
     * are handed a null callback.
     */
    override fun onDetachedFromWindow() {
        cleanupBattle()
        leftAnimationDisplayManager.destroy()
        rightAnimationDisplayManager.destroy()
        leftEndAnimationDisplayManager.destroy()
        rightEndAnimationDisplayManager.destroy()
        listener = null
        setTopFansListener(false)
        if (leftGiftButtonView.isAnimating) reset(leftGiftButtonView)
        if (rightGiftButtonView.isAnimating) reset(rightGiftButtonView)
        hideGiftOnboardingTooltip()
        super.onDetachedFromWindow()
    }

    override fun onGiftMessageClicked(senderId: String) {
        listener?.onGiftStreakSelected(senderId)
    }

    fun onLeftMuteAudioChanged(visible: Boolean) {
        createFadeAnimationForMuteIco(leftMuteIco, visible)
    }

    fun onLeftTopFansUpdated(fans: List<SnsTopFan>) {
        leftAdapter.updateItems(fans)
    }

    fun onRightMuteAudioChanged(visible: Boolean) {
        createFadeAnimationForMuteIco(rightMuteIco, visible)
    }

    fun onRightTopFansUpdated(fans: List<SnsTopFan>) {
        rightAdapter.updateItems(fans)
    }

    /**
     * Only changes to this view's own visibility matter; a child changing visibility is ignored.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (changedView !== this) {
            return
        }
        // Can be called from the super constructor before the fields are initialized
        if (isInitializedCompat != null && visibility != View.VISIBLE) {
            hideGiftOnboardingTooltip()
            reset(leftGiftButtonView)
            reset(rightGiftButtonView)
        }
    }

    /**
     * The splatters are added when the attack animation starts, delayed by the attack's own
     * segment delay. At the same time the attack container's end is pinned to the guideline's end,
     * with endToStart cleared.
     */
    fun playAttackOnLeftStreamer(animation: AnimationMedia, attack: BattlesAttack) {
        leftBattleAttackDisplayManager.playAnimation(
            animation,
            object : AnimationMediaCallbacks {
                override fun onAnimationStarted(media: AnimationMedia) {
                    leftSplattersView.addAttackWithDelay(attack, attack.segmentsAppearingDelayMs)
                    leftBattlesAttackAnimationContainer.updateLayoutParamsIfTrue(
                        { (it.endToEnd != battleAttackAnimationGuideline.id) || (it.endToStart != ConstraintLayout.LayoutParams.UNSET) },
                        {
                            it.endToEnd = battleAttackAnimationGuideline.id
                            it.endToStart = ConstraintLayout.LayoutParams.UNSET
                        }
                    )
                }
            })
    }

    /**
     * Mirrors the left attack, except the container's endToStart is tied to the guideline and
     * endToEnd is cleared.
     */
    fun playAttackOnRightStreamer(animation: AnimationMedia, attack: BattlesAttack) {
        rightBattleAttackDisplayManager.playAnimation(
            animation,
            object : AnimationMediaCallbacks {
                override fun onAnimationStarted(media: AnimationMedia) {
                    rightSplattersView.addAttackWithDelay(attack, attack.segmentsAppearingDelayMs)
                    rightBattlesAttackAnimationContainer.updateLayoutParamsIfTrue(
                        { (it.endToEnd != ConstraintLayout.LayoutParams.UNSET) || (it.endToStart != battleAttackAnimationGuideline.id) },
                        {
                            it.endToEnd = ConstraintLayout.LayoutParams.UNSET
                            it.endToStart = battleAttackAnimationGuideline.id
                        }
                    )
                }
            })
    }

    /**
     * Uses the same container and constraint change as a left attack, but the heal is applied to
     * the splatters only when the animation ends.
     */
    fun playBattleHealOnLeftStreamer(animation: AnimationMedia, heal: BattlesHeal) {
        leftBattleAttackDisplayManager.playAnimation(
            animation,
            object : AnimationMediaCallbacks {
                override fun onAnimationStarted(media: AnimationMedia) {
                    leftBattlesAttackAnimationContainer.updateLayoutParamsIfTrue(
                        { (it.endToEnd != battleAttackAnimationGuideline.id) || (it.endToStart != ConstraintLayout.LayoutParams.UNSET) },
                        {
                            it.endToEnd = battleAttackAnimationGuideline.id
                            it.endToStart = ConstraintLayout.LayoutParams.UNSET
                        }
                    )
                }

                // Runs for each ended heal animation whatever isQueueEmpty is.
                override fun onAnimationEnded(media: AnimationMedia, isQueueEmpty: Boolean) {
                    leftSplattersView.heal(heal)
                }
            })

    }

    fun playBattleHealOnRightStreamer(animation: AnimationMedia, heal: BattlesHeal) {
        rightBattleAttackDisplayManager.playAnimation(
            animation,
            object : AnimationMediaCallbacks {
                override fun onAnimationStarted(media: AnimationMedia) {
                    rightBattlesAttackAnimationContainer.updateLayoutParamsIfTrue(
                        { (it.endToEnd != ConstraintLayout.LayoutParams.UNSET) || (it.endToStart != battleAttackAnimationGuideline.id) },
                        {
                            it.endToEnd = ConstraintLayout.LayoutParams.UNSET
                            it.endToStart = battleAttackAnimationGuideline.id
                        }
                    )
                }

                override fun onAnimationEnded(media: AnimationMedia, isQueueEmpty: Boolean) {
                    rightSplattersView.heal(heal)
                }
            })
    }

    /**
     * Adds a fresh GoalCompletedView to the goal container on every call and returns its
     * completion signal; this method never removes the view.
     */
    fun playGoalCompleteAnimation(goalTitle: String): Completable {
        val newView = GoalCompletedView(context)
        val container = findViewById<ViewGroup>(R.id.sns_goal_animation_container)
        container.addView(newView)
        return newView.showGoalCompleted(goalTitle)
    }

    fun playLeftAnimation(
        animation: AnimationMedia,
        callbacks: AnimationMediaCallbacks
    ) {
        leftAnimationDisplayManager.playAnimation(animation, callbacks)
    }

    /**
     * Only the sender id and product fields are passed on, with the remaining arguments null; the
     * streak view's Int result is returned as is.
     */
    fun playLeftGiftStreak(senderId: String, product: VideoGiftProduct): Int {
        return leftGiftStreakView.onNewGift(
            null,
            senderId,
            null,
            product.name,
            product.giftPillImageUrl,
            product.isPremium,
            product.id,
            null,
            product.requirements
        )
    }

    fun playRightAnimation(
        animation: AnimationMedia,
        callbacks: AnimationMediaCallbacks
    ) {
        rightAnimationDisplayManager.playAnimation(animation, callbacks)
    }

    fun playRightGiftStreak(senderId: String, product: VideoGiftProduct): Int {
        return rightGiftStreakView.onNewGift(
            null,
            senderId,
            null,
            product.name,
            product.giftPillImageUrl,
            product.isPremium,
            product.id,
            null,
            product.requirements
        )
    }

    override fun rematchUiVisibility(isVisible: Boolean) {
        listener?.onBattleRematchUiVisible(isVisible)
    }

    /**
     * Returns every per-battle piece of state to its start: result, follow and subscribe views,
     * rematch, both timers, status, scores, animation queues, splatters, fans and streak queues,
     * and the disqualification flag. The score views are written directly rather than through
     * setLeftScore, so the header diamond counts are not touched.
     */
    fun resetBattle() {
        leftResultView.isVisible = false
        rightResultView.isVisible = false
        rightEndBroadcastResultView.isVisible = false
        leftEndBroadcastResultView.isVisible = false
        leftFollowBtn.isVisible = false
        leftSubscribeBtn.isVisible = false
        leftSubscribeBtnAnimation.isVisible = false
        rightFollowBtn.isVisible = false
        rightSubscribeBtn.isVisible = false
        rightSubscribeBtnAnimation.isVisible = false
        rematchView.isVisible = false
        // Both timers are cancelled and set to null, so startTimer returns false until
        // setBattleInfo builds a new countdown.
        countdownTimer?.cancel()
        countdownTimer = null
        cooldownTimer?.cancel()
        cooldownTimer = null

        rematchView.updateMessageForStatus(BattleRematchStatus.RESET)
        statusView.status = null
        totalRightScore = 0
        totalLeftScore = 0
        leftScoreView.text = "0"
        rightScoreView.text = "0"
        scoreBarView.updateScore(0, 0)
        leftAnimationDisplayManager.clearQueue()
        rightAnimationDisplayManager.clearQueue()
        leftEndAnimationDisplayManager.clearQueue()
        rightEndAnimationDisplayManager.clearQueue()
        alertTextView.isVisible = false
        alertTextView.clearAnimation()
        leftBattleAttackDisplayManager.clearQueue()
        rightBattleAttackDisplayManager.clearQueue()
        leftSplattersView.clear()
        rightSplattersView.clear()
        leftAdapter.clear()
        rightAdapter.clear()
        leftGiftStreakView.clearQueue()
        rightGiftStreakView.clearQueue()
        rightAdapter.clear()
        leftAdapter.clear()
        hasDisqualification = false
    }

    /**
     * Clears the single shared widget reference and empties and hides both goal containers,
     * whichever side held the goal.
     */
    fun resetGoalsWidget() {
        goalsWidget?.reset()
        goalsWidget = null
        leftGoalContainer.removeAllViews()
        rightGoalContainer.removeAllViews()
        ViewVisibility.setVisible(false, leftGoalContainer, rightGoalContainer)
    }

    fun rightEndedBroadcast() {
        rightEndBroadcastResultView.isVisible = true
        rightChallengerSV = BroadcastUtils.releaseView(rightChallengerSV)
    }

    /**
     * Builds the round countdown without starting it and shows the full round time at once.
     * Calling it again cancels the earlier countdown, and startTimer must follow for the round to
     * begin.
     */
    fun setBattleInfo(
        roundDurationInSeconds: Int,
        coolDownInSeconds: Int,
        lastCallTriggerInSeconds: Int,
        tag: String
    ) {
        if (appSpecifics.isDebugging) {
            Log.i("BattlesView", "settingBattleInfo: roundDurationInSeconds = $roundDurationInSeconds")
        }
        tagView.text = resources.getString(BattlesR.string.sns_battle_hashtag, tag)
        timerView.text = getTimeText(roundDurationInSeconds)
        countdownTimer?.cancel()
        val duration = TimeUnit.SECONDS.toMillis(roundDurationInSeconds.toLong())
        countdownTimer = object : CountDownTimer(duration, 1_000L) {
            // The tick value is truncated to whole seconds, so 29,600 ms shows as 29. Once the
            // value reaches lastCallTriggerInSeconds or less, the status switches to LAST_CALL.
            override fun onTick(currentTime: Long) {
                val currentTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(currentTime).toInt()
                timerView.text = getTimeText(currentTimeSeconds)
                if (currentTimeSeconds <= lastCallTriggerInSeconds) {
                    // Switch to last call only once
                    if (statusView.status != SnsBattlesStatusView.Status.LAST_CALL) {
                        statusView.status = SnsBattlesStatusView.Status.LAST_CALL
                        animateLastCallAlert()
                        listener?.onBattleStatusChanged(SnsBattlesStatusView.Status.LAST_CALL)
                    }
                }
            }

            // When the round runs out, play moves into cooldown for the configured number of
            // seconds.
            override fun onFinish() {
                startCoolDownTimer(coolDownInSeconds)
            }
        }
    }

    fun setChallengesViewsVisibility(visible: Boolean) {
        ViewVisibility.setVisible(visible, leftChallengesView, rightChallengesView)
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the buttons keep their layout space, and it also
     * dismisses any gift onboarding. Showing them hides all follow and subscribe controls, which
     * belong only to cooldown.
     */
    fun setGiftButtonVisibility(show: Boolean) {
        areGiftButtonsVisible = show
        if (show && isGiftingEnabled) {
            leftGiftButtonView.isVisible = true
            rightGiftButtonView.isVisible = true
            leftFollowBtn.isVisible = false
            leftSubscribeBtn.isVisible = false
            leftSubscribeBtnAnimation.isVisible = false
            rightFollowBtn.isVisible = false
            rightSubscribeBtn.isVisible = false
            rightSubscribeBtnAnimation.isVisible = false
        } else {
            leftGiftButtonView.isInvisible = true
            rightGiftButtonView.isInvisible = true
            hideGiftOnboardingTooltip()
        }
    }

    /**
     * Reapplies the last requested visibility under the new setting. For example, if buttons were
     * requested while gifting was off, enabling gifting makes them appear.
     */
    fun setGiftingEnabled(value: Boolean) {
        isGiftingEnabled = value
        setGiftButtonVisibility(areGiftButtonsVisible)
    }

    /**
     * The previous left view is released only when a different view is passed in. The view is
     * added only when it is not already in the left container; it is put at index 0, behind the
     * other children, with the given params copied into ConstraintLayout.LayoutParams.
     */
    fun setLeftChallengerVideoView(videoView: View, lp: ViewGroup.LayoutParams) {
        if (videoView !== leftChallengerSV) {
            BroadcastUtils.releaseView(leftChallengerSV)
            leftChallengerSV = videoView
        }
        if (videoView.parent !== leftContainerView) {
            // Detach the view from it's old parent container if there's one present
            ViewVisibility.removeFromParent(videoView)
            leftContainerView.addView(videoView, 0, ConstraintLayout.LayoutParams(lp))
        }
        // Tapping the video shows or hides the views in viewsToDismissGroup.
        videoView.setOnClickListener {
            toggleViewsVisibility()
        }
    }

    /**
     * Replaces the shared widget reference, so a goal already set for the right side stops
     * receiving updateGoalsWidget progress.
     */
    fun setLeftGoalsWidget(goal: Goal) {
        goalsWidget = GoalsBattlesWidget(context).apply {
            setup(goal)
        }
        leftGoalContainer.isVisible = true
        leftGoalContainer.addView(goalsWidget)
    }

    fun setLeftLifetimeDiamonds(total: Long) {
        leftHeaderView.setDiamondCount(total)
    }

    /**
     * Stores the new total and redraws the score bar with both current totals. The header receives
     * the total itself, not the change from the last value.
     */
    fun setLeftScore(totalScore: Int) {
        totalLeftScore = totalScore
        leftScoreView.text = formatter.format(totalScore)
        scoreBarView.updateScore(totalLeftScore, totalRightScore)
        leftHeaderView.incrementDiamondCount(totalScore)
    }

    fun setLeftUserInfo(
        name: String,
        wins: Int,
        diamonds: Long,
        votes: Int
    ) {
        leftHeaderView.setUserInfo(name, wins, diamonds)
        setLeftScore(votes)
    }

    /**
     * Same flow as setLeftChallengerVideoView for the right container.
     */
    fun setRightChallengerVideoView(videoView: View, lp: ViewGroup.LayoutParams) {
        if (videoView !== rightChallengerSV) {
            BroadcastUtils.releaseView(rightChallengerSV)
            rightChallengerSV = videoView
        }
        if (videoView.parent !== rightContainerView) {
            // Detach the view from it's old parent container if there's one present
            ViewVisibility.removeFromParent(videoView)
            rightContainerView.addView(
                videoView,
                0,
                ConstraintLayout.LayoutParams(lp)
            )
        }
        videoView.setOnClickListener {
            toggleViewsVisibility()
        }
    }

    fun setRightGoalsWidget(goal: Goal) {
        goalsWidget = GoalsBattlesWidget(context).apply {
            setup(goal)
        }
        rightGoalContainer.isVisible = true
        rightGoalContainer.addView(goalsWidget)
    }

    fun setRightLifetimeDiamonds(total: Long) {
        rightHeaderView.setDiamondCount(total)
    }

    fun setRightScore(totalScore: Int) {
        totalRightScore = totalScore
        rightScoreView.text = formatter.format(totalScore)
        scoreBarView.updateScore(totalLeftScore, totalRightScore)
        rightHeaderView.incrementDiamondCount(totalScore)
    }

    fun setRightUserInfo(
        name: String,
        wins: Int,
        diamonds: Long,
        votes: Int
    ) {
        rightHeaderView.setUserInfo(name, wins, diamonds)
        setRightScore(votes)
    }

    fun showAttacksOnLeftStreamer(attacks: List<BattlesAttack>) {
        leftSplattersView.setAttacks(attacks)
    }

    fun showAttacksOnRightStreamer(attacks: List<BattlesAttack>) {
        rightSplattersView.setAttacks(attacks)
    }

    fun showGiftOnboardingForLeftStreamer(isAnimationEnabled: Boolean) {
        showGiftOnboarding(true, isAnimationEnabled)
    }

    fun showGiftOnboardingForRightStreamer(isAnimationEnabled: Boolean) {
        showGiftOnboarding(false, isAnimationEnabled)
    }

    fun showVsIcon() {
        icon.isVisible = true
    }

    /**
     * Whether a gift was sent is read from the left gift button's visibility before
     * setGiftButtonVisibility(false) hides it; reading it afterwards would always give true.
     * Follow and subscribe controls are taken from the listener and are all false when none is
     * set.
     */
    fun startCoolDownTimer(durationInSeconds: Int) {
        val hasSentBattleGift = !leftGiftButtonView.isVisible
        statusView.status = SnsBattlesStatusView.Status.COOL_DOWN
        //setup follow and subscribe
        leftFollowBtn.isChecked = listener?.isFollowingLeftBattler() == true
        leftFollowBtn.isVisible = listener?.shouldShowLeftFollowView() == true
        leftSubscribeBtn.isVisible = listener?.shouldShowLeftSubscribeView() == true
        rightFollowBtn.isChecked = listener?.isFollowingRightBattler() == true
        rightFollowBtn.isVisible = listener?.shouldShowRightFollowView() == true
        rightSubscribeBtn.isVisible = listener?.shouldShowRightSubscribeView() == true

        if (hasSentBattleGift) {
            if (listener?.canShowRematch() == true && !hasDisqualification) {
                rematchView.updateMessageForStatus(BattleRematchStatus.RESET)
            }
        }
        setGiftButtonVisibility(false)
        listener?.onBattleStatusChanged(SnsBattlesStatusView.Status.COOL_DOWN)
        val duration = TimeUnit.SECONDS.toMillis(durationInSeconds.toLong())
        cooldownTimer?.cancel()
        // The cooldown timer is started here, unlike the round countdown. Each tick shows whole
        // seconds left, and the finish shows zero, since the last tick can fall before it.
        cooldownTimer = object : CountDownTimer(duration, 1_000L) {
            override fun onTick(millisUntilFinished: Long) {
                timerView.text = getTimeText(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt())
            }

            override fun onFinish() {
                timerView.text = getTimeText(0)
            }
        }.start()
    }

    /**
     * Restarts the round countdown from its full duration. It also forces the dismissible views
     * back on if a tap had hidden them, reports ACTIVE and hides the rematch view. It returns
     * false when no countdown exists, either because setBattleInfo was never called or because
     * resetBattle cleared it.
     */
    fun startTimer(): Boolean {
        countdownTimer?.let {
            // Only restart the timer if one was set up
            it.cancel()
            requireNotNull(countdownTimer).start()
            val switchedOnView = viewsToDismissGroup.isVisible
            if (!switchedOnView) {
                toggleViewsVisibility()
            }
            listener?.onBattleStatusChanged(SnsBattlesStatusView.Status.ACTIVE)
            rematchView.isVisible = false
            return true
        }
        return false
    }

    fun updateAutoRematchToggle(selected: Boolean) {
        rematchView.updateAutoRematchToggle(selected)
    }

    fun updateAutoRematchVisibility(shouldShow: Boolean) {
        rematchView.updateAutoRematchVisibility(shouldShow)
    }

    /**
     * A DECLINED status hides the rematch view after its message is updated; every other status
     * only updates the message.
     */
    fun updateBattleRematchStatus(status: BattleRematchStatus) {
        rematchView.updateMessageForStatus(status)
        if (status == BattleRematchStatus.DECLINED) {
            rematchView.isVisible = false
        }
    }

    /**
     * Disqualification is handled first, so hasDisqualification is already set when the winner
     * scene later decides whether to show rematch.
     */
    fun updateBattleStatus(status: BattleStatusMessage, endAnimationScenes: Map<String, SnsAnimationScene>) {
        if (status.hasDisqualified()) {
            // battleEndTime is read as seconds and compared with the current wall clock. An end
            // time 90.5 s from now gives 90 seconds of cooldown, because toSeconds truncates.
            val battleEndTimeMilli = TimeUnit.SECONDS.toMillis(status.meta.battleEndTime)
            val secondsUntilDisqualificationIsOver =
                TimeUnit.MILLISECONDS.toSeconds(battleEndTimeMilli - System.currentTimeMillis()).toInt()
            if (status.isLeftDisqualified) {
                leftDisqualified(secondsUntilDisqualificationIsOver)
            } else {
                rightDisqualified(secondsUntilDisqualificationIsOver)
            }
        }

        // Only a Winner status starts the end scenes and only a Tie shows the no-winner alert; any
        // other status only goes through the disqualification branch.
        if (status is BattleStatusMessage.Winner) {
            // The winner media is added only when a scene is stored under the "winner" key.
            endAnimationScenes[KEY_END_ANIMATION_KEY_WINNER]?.addAnimation(winnerAnimationMedia)
            // Every media in every scene gets the winning side's background, image-border and
            // text-shadow colors under those key paths. Media without properties gets a fresh set
            // with an empty overlay map, which is written back to it.
            endAnimationScenes.values.forEach { scene ->
                scene.animations.forEach { media ->
                    with(media.properties ?: object : MediaProperties() {
                        override val colorOverlayMap: MutableMap<AnimationKeyPath, Int> = mutableMapOf()
                    }) {
                        colorOverlayMap[AnimationKeyPath("gradient background", "**")] =
                            ContextCompat.getColor(
                                context,
                                if (status.isLeftWinner) {
                                    BattlesR.color.sns_battle_end_animation_left_background_color
                                } else {
                                    BattlesR.color.sns_battle_end_animation_right_background_color
                                }
                            )
                        colorOverlayMap[AnimationKeyPath("sender image - border", "**")] =
                            ContextCompat.getColor(
                                context,
                                if (status.isLeftWinner) {
                                    BattlesR.color.sns_battle_end_animation_left_image_border_color
                                } else {
                                    BattlesR.color.sns_battle_end_animation_right_image_border_color
                                }
                            )
                        colorOverlayMap[AnimationKeyPath("text - shadow", "**")] =
                            ContextCompat.getColor(
                                context,
                                if (status.isLeftWinner) {
                                    BattlesR.color.sns_battle_end_animation_left_text_shadow_color
                                } else {
                                    BattlesR.color.sns_battle_end_animation_right_text_shadow_color
                                }
                            )
                        (this as? BattleEndAnimationMediaProperties)?.let {
                            it.userName = truncatedName(it.userName)
                        }
                        media.properties = this
                    }
                }
            }
            showWinner(status.isLeftWinner, endAnimationScenes)
        } else if (status is BattleStatusMessage.Tie) {
            noWinner()
        }
    }

    /**
     * Refreshes the cooldown controls from the listener. Unlike startCoolDownTimer, it also hides
     * a side's subscribe animation when that side's subscribe button should not show.
     */
    fun updateCooldownButtonState() {
        leftFollowBtn.isChecked = listener?.isFollowingLeftBattler() == true
        leftFollowBtn.isVisible = listener?.shouldShowLeftFollowView() == true
        if (listener?.shouldShowLeftSubscribeView() == true) {
            leftSubscribeBtn.isVisible = true
        } else {
            leftSubscribeBtnAnimation.isVisible = false
            leftSubscribeBtn.isVisible = false
        }
        rightFollowBtn.isChecked = listener?.isFollowingRightBattler() == true
        rightFollowBtn.isVisible = listener?.shouldShowRightFollowView() == true
        if (listener?.shouldShowRightSubscribeView() == true) {
            rightSubscribeBtn.isVisible = true
        } else {
            rightSubscribeBtnAnimation.isVisible = false
            rightSubscribeBtn.isVisible = false
        }
    }

    fun updateGoalsWidget(progress: Int) {
        goalsWidget?.setProgress(progress)
    }

    /**
     * A side's counter shows only at 2 or more, since the check is greater than
     * STREAK_MIN_DISPLAY. Counts above 99 use the max string with 99, so 150 shows that string
     * while 42 shows "42".
     */
    fun updateStreakCounters(counts: BattlesStreakCounts) {
        ViewVisibility.setVisible(
            counts.leftCount > STREAK_MIN_DISPLAY,
            leftStreakCountBackground,
            leftStreakCountBadge,
            leftStreakCounter
        )
        leftStreakCounter.text = if (counts.leftCount > STREAK_MAX_DISPLAY) {
            resources.getString(BattlesR.string.sns_battle_streak_counter_max, STREAK_MAX_DISPLAY)
        } else {
            counts.leftCount.toString()
        }

        ViewVisibility.setVisible(
            counts.rightCount > STREAK_MIN_DISPLAY,
            rightStreakCountBackground,
            rightStreakCountBadge,
            rightStreakCounter
        )
        rightStreakCounter.text = if (counts.rightCount > STREAK_MAX_DISPLAY) {
            resources.getString(BattlesR.string.sns_battle_streak_counter_max, STREAK_MAX_DISPLAY)
        } else {
            counts.rightCount.toString()
        }
    }

    /**
     * Callback interface for notifying controller about user-initiated
     * changes to the state that the view is in.
     */
    interface BattlesViewListener : TopFansAdapter.TopFansCallback {

        /**
         * Called on a left follow toggle tap; the toggle's checked state is read back from
         * isFollowingLeftBattler at cooldown.
         */
        fun onFollowLeftBattlerToggled()

        fun onFollowRightBattlerToggled()

        fun isFollowingLeftBattler(): Boolean

        fun isFollowingRightBattler(): Boolean

        fun onSubscribeLeftBattlerToggled()

        fun onSubscribeRightBattlerToggled()

        fun onLeftGiftClicked()

        fun onRightGiftClicked()

        /**
         * Receives View.GONE or View.VISIBLE after the dismissible group has already been changed.
         */
        fun onToggleViewsForBattles(visibility: Int)

        /**
         * Called by this view with LAST_CALL, COOL_DOWN and ACTIVE.
         */
        fun onBattleStatusChanged(status: SnsBattlesStatusView.Status)

        /**
         * Receives true when the left gift queue empties and false for the right.
         */
        fun onAnimationQueueEndListener(isLeft: Boolean)

        fun onCloseButtonClicked()

        fun onAcceptRematch()

        fun onDeclineRematch()

        /**
         * Read on a tie, at the end of the winner scene and at cooldown; a missing listener counts
         * as false.
         */
        fun canShowRematch(): Boolean

        fun onBattleRematchUiVisible(isShowing: Boolean)

        /**
         * Its result is returned to the rematch view through flipAutoRematchSetting.
         */
        fun flipBattleAutoRematchSetting(): Boolean

        fun onGiftStreakSelected(senderId: String)

        /**
         * Called when a side's subscribe Lottie finishes, right before that view is hidden.
         */
        fun onBattlesCooldownAnimationEnd(battleSide: BattleSide)

        fun onGiftOnboardingShown()

        /**
         * Used only when setTopFansListener is called with true; it receives true for the left
         * list.
         */
        fun onTopFanItemClicked(isLeftBattler: Boolean)

        /**
         * These four flags are read when cooldown starts and whenever updateCooldownButtonState
         * runs.
         */
        fun shouldShowLeftFollowView(): Boolean

        fun shouldShowLeftSubscribeView(): Boolean

        fun shouldShowRightFollowView(): Boolean

        fun shouldShowRightSubscribeView(): Boolean

        fun showLeftStreamerProfile()

        fun showRightStreamerProfile()

        fun onLeftChallengesClicked()

        fun onRightChallengesClicked()
    }

    companion object {
        /**
         * A streak counter shows only for counts greater than this.
         */
        private const val STREAK_MIN_DISPLAY = 1
        /**
         * Counts above this show the capped string instead of the number.
         */
        private const val STREAK_MAX_DISPLAY = 99
        /**
         * The longest user name kept in end animations before an ellipsis is added.
         */
        private const val NAME_MAX_CHARS_TO_DISPLAY = 20
        /**
         * Scene key that receives the looping winner animation.
         */
        private const val KEY_END_ANIMATION_KEY_WINNER = "winner"
    }
}
