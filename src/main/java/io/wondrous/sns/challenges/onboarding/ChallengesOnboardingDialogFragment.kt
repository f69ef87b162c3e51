/*
 * Shows a full-screen challenges onboarding dialog with an overlay colour, an optional reveal
 * around a point, and a title, subtitle, arrow and close button that animate in and out. The
 * injected ChallengesOnboardingViewModel drives the flow: onViewCreated subscribes to its LiveData
 * streams, each emission runs one animation routine here, and those routines report back through
 * onOnboardingContentShown, onOnboardingContentHidden and onSubtitleAnimEnd. All colour animators
 * write into one OverlayDrawable that is the root layout's background, while guidelines and a
 * ConstraintSet place the content and the close button. Each animator adds itself to animatorList
 * when it starts, so onDestroyView can detach and cancel them together. Any dismissal posts an
 * empty fragment result under RESULT_KEY_DISMISSED.
 */
package io.wondrous.sns.challenges.onboarding

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult

import com.meetme.util.androidx.fragment.getColor
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.util.kt.Delegates
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.challenges.SnsChallengesComponent
import io.wondrous.sns.challenges.onboarding.data.ChallengesOnboardingBroadcastMode
import io.wondrous.sns.challenges.onboarding.data.ChallengesOnboardingContent
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.theme.SnsThemedDialogFragment

import javax.inject.Inject

import sns.animation.interpolator.cubicBezierInterpolator
import sns.challenges.R

/**
 * Its view fields are lateinit and assigned in onViewCreated, so the routines below assume a view
 * exists. They run only from observers tied to viewLifecycleOwner or from animator callbacks,
 * which onDestroyView detaches.
 */
class ChallengesOnboardingDialogFragment : SnsThemedDialogFragment(), SnsInjectable<ChallengesOnboardingDialogFragment> {

    companion object {

        const val TAG = "ChallengesOnboardingDialogFragment"

        /**
         * Key for the empty Bundle posted from onDismiss. A listener registered with this key on
         * the fragment manager that hosts the dialog learns that it has gone, whatever closed it.
         */
        const val RESULT_KEY_DISMISSED = "$TAG:resultDismissed"

        private const val ALPHA_VISIBLE = 1f
        private const val ALPHA_INVISIBLE = 0f

        /**
         * Shared duration for the title and subtitle AnimatorSets. Setting it on a set overrides
         * each child's duration, so every part runs 500 ms after its own start delay.
         */
        private const val ANIMATION_DURATION = 500L
        /**
         * Used for the arrow fades and for both reveal colour animations.
         */
        private const val ARROW_ANIMATION_DURATION = 340L

        /**
         * Slide distance as a multiple of the view's own height: a 40 px tall title slides 60 px.
         */
        private const val ANIMATION_TRANSLATE_MULTIPLIER = 1.5f

        @JvmStatic
        fun newInstance() = ChallengesOnboardingDialogFragment()

        /**
         * Adds the dialog to the fragment's child fragment manager unless one tagged TAG is
         * already there. showNow commits at once, so an immediate second call finds it and does
         * nothing.
         */
        @JvmStatic
        fun showNow(fragment: Fragment) {
            val fm = fragment.childFragmentManager
            if (fm.findFragmentByTag(TAG) == null) {
                newInstance().showNow(fm, TAG)
            }
        }

        /**
         * Same guard on the activity's support fragment manager. A dialog shown here and one shown
         * through a fragment's child manager are looked up separately.
         */
        @JvmStatic
        fun showNow(activity: FragmentActivity) {
            val fm = activity.supportFragmentManager
            if (fm.findFragmentByTag(TAG) == null) {
                newInstance().showNow(fm, TAG)
            }
        }
    }

    /**
     * The default injector resolves the challenges fragment component from this fragment and its
     * context, then injects into the instance it is given. onAttach is the caller here.
     */
    override var injector: SnsInjector<ChallengesOnboardingDialogFragment> by Delegates.settableLazy {
        SnsInjector<ChallengesOnboardingDialogFragment> {
            SnsChallengesComponent.requireFragmentComponent(this, requireContext())
                .onboardingComponent()
                .inject(it)
        }
    }

    @ViewModel
    @Inject internal lateinit var viewModel: ChallengesOnboardingViewModel

    private lateinit var parentView: ConstraintLayout
    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView
    /**
     * Hidden helper text view, used only to measure the height of a new subtitle in
     * doOnSubtitleChanged.
     */
    private lateinit var tempSubtitle: TextView

    private lateinit var arrowView: ImageView
    private lateinit var closeView: ImageView

    /**
     * Anchor the content. updateContentPosition moves them to absolute pixel offsets from the
     * layout's start and top.
     */
    private lateinit var guideX: Guideline
    private lateinit var guideY: Guideline

    /**
     * Full-area click target, shown once getEnableTapToClose emits. A tap forwards to closeView's
     * listener, so both paths end in closeOnboarding.
     */
    private lateinit var closeAreaView: View

    /**
     * Square click target over the reveal point. It is null until showRevealOverlayView runs, and
     * each call points it at a newly added view.
     */
    private var revealOverlayView: View? = null
    /**
     * Background of parentView. Every colour animator writes its current value here.
     */
    private val overlayDrawable = OverlayDrawable(0)

    /**
     * Each animator adds itself from its onAnimationStart callback. onDestroyView walks this list
     * to cancel them.
     */
    private val animatorList = mutableListOf<Animator>()

    /**
     * True once the subtitle observer has been added for the current view lifecycle.
     */
    private var subtitleObserved = false

    /**
     * Injection runs before super.onAttach, so viewModel is set before any later callback reads
     * it.
     */
    override fun onAttach(context: Context) {
        injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.sns_challenges_onboarding_dialog_fragment,
            container, false)

    /**
     * Listeners are removed before cancel because cancelling fires onAnimationEnd, which would
     * otherwise call the view model or touch views of a destroyed view. Clearing subtitleObserved
     * lets the next view register its own subtitle observer.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        subtitleObserved = false
        animatorList.forEach { animator ->
            animator.removeAllListeners()
            animator.cancel()
        }
    }

    /**
     * Runs for every dismissal, including the dismiss() triggered by getHideOnboarding.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        setFragmentResult(RESULT_KEY_DISMISSED, Bundle())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root layout draws overlayDrawable as its background, which is how the overlay and
        // reveal colours reach the screen.
        parentView = view.findViewById<ConstraintLayout>(R.id.challenges_onboarding).apply {
            background = overlayDrawable
        }
        guideX = view.findViewById(R.id.guideline_x)
        guideY = view.findViewById(R.id.guideline_y)
        titleView = view.findViewById(R.id.title)
        subtitleView = view.findViewById(R.id.subtitle)
        tempSubtitle = view.findViewById(R.id.tempSubtitle)
        arrowView = view.findViewById(R.id.arrow)

        // The listener reads closeView only when a click arrives, by which time the assignment
        // below has run.
        closeAreaView = view.findViewById<View>(R.id.close_area_view).apply {
            setOnClickListener { closeView.callOnClick() }
        }

        closeView = view.findViewById<ImageView>(R.id.close).apply {
            setOnClickListener {
                viewModel.closeOnboarding()
            }
        }

        // Re-anchors the close button whenever the broadcast mode changes.
        LiveDataUtils.observe(viewModel.getBroadcastMode(), viewLifecycleOwner) { mode ->
            updateCloseViewConstrains(mode)
        }
        LiveDataUtils.observe(viewModel.getContentPosition(), viewLifecycleOwner) { contentPosition ->
            updateContentPosition(contentPosition)
        }
        // Two paths reach doOnOverlayShown. It runs at once when the overlay is already visible,
        // or after startShowOverlayAnimations has faded in the close button and, if requested, the
        // background.
        LiveDataUtils.observe(viewModel.getShowContent(), viewLifecycleOwner) { content ->
            if (content.isOverlayVisible) {
                doOnOverlayShown(content)
            } else {
                val revealLocation = content.revealLocation
                // An immediate reveal is set up before the overlay fades in, with the reveal
                // colour made transparent at once instead of animated. doOnOverlayShown then skips
                // its own reveal setup for this content.
                if (revealLocation != null && content.showRevealImmediately) {
                    val radius = resources
                        .getDimensionPixelOffset(R.dimen.sns_challenges_onboarding_erase_radius).toFloat()
                    showRevealOverlayView(revealLocation, radius)
                    overlayDrawable.setRevealColor(Color.TRANSPARENT)
                    overlayDrawable.revealAtLocation(revealLocation, radius)
                }
                startShowOverlayAnimations(content.isAnimateBackground) {
                    doOnOverlayShown(content)
                }
            }
        }
        // Fades and slides out the title, subtitle and any visible arrow. The view model hears
        // onOnboardingContentHidden when this finishes.
        LiveDataUtils.observe(viewModel.getHideContent(), viewLifecycleOwner) {
            hideContentWithAnimation()

        }
        LiveDataUtils.observe(viewModel.getHideOnboarding(), viewLifecycleOwner) {
            dismiss()
        }
        // The reveal target starts disabled and this stream turns its clicks on or off. If no
        // reveal view exists yet, the emission changes nothing.
        LiveDataUtils.observe(viewModel.getRevealOverlayViewEnabled(), viewLifecycleOwner) { enabled ->
            revealOverlayView?.isEnabled = enabled
        }
        LiveDataUtils.observe(viewModel.getEnableTapToClose(), viewLifecycleOwner) {
            closeAreaView.isVisible = true
        }
        LiveDataUtils.observe(viewModel.getContentHidden(), viewLifecycleOwner) {
        }
    }

    /**
     * Maps BATTLE and NEXT_DATE to their own anchors; every other mode uses the default anchor.
     */
    private fun updateCloseViewConstrains(mode: ChallengesOnboardingBroadcastMode) {
        val anchorId = when (mode) {
            ChallengesOnboardingBroadcastMode.BATTLE -> R.id.close_anchor_battle
            ChallengesOnboardingBroadcastMode.NEXT_DATE -> R.id.close_anchor_next_date
            else -> R.id.close_anchor_default
        }

        // Cloning first keeps every other constraint in the layout. Only the close button's end
        // and top are rewired, with zero margin, so it sits just below the anchor and ends at the
        // anchor's start edge.
        ConstraintSet().apply {
            clone(parentView)
            connect(R.id.close, ConstraintSet.END, anchorId, ConstraintSet.START, 0)
            connect(R.id.close, ConstraintSet.TOP, anchorId, ConstraintSet.BOTTOM, 0)
            applyTo(parentView)
        }
    }

    /**
     * Offsets are absolute pixels. Point(120, 400) puts the vertical guideline 120 px from the
     * start edge and the horizontal one 400 px from the top.
     */
    private fun updateContentPosition(location: Point) {
        guideX.setGuidelineBegin(location.x)
        guideY.setGuidelineBegin(location.y)
    }

    /**
     * Always starts the text animation. When the content has a reveal location that was not
     * revealed immediately, it first adds the reveal target and fades the reveal colour from the
     * overlay colour to transparent after a one-second delay.
     */
    private fun doOnOverlayShown(content: ChallengesOnboardingContent) {
        val revealLocation = content.revealLocation
        if (revealLocation != null) {
            if (!content.showRevealImmediately) {
                val radius = resources
                    .getDimensionPixelOffset(R.dimen.sns_challenges_onboarding_erase_radius).toFloat()
                showRevealOverlayView(revealLocation, radius)
                overlayDrawable.revealAtLocation(revealLocation, radius)
                startShowRevealAnim()
            }
            showContentWithAnimation(content)
        } else {
            showContentWithAnimation(content)
        }
        // doOnOverlayShown can run for several contents on one view, so the flag keeps the
        // subtitle observer to one per view lifecycle. Each emission swaps the subtitle to the
        // fixed completed-challenge string.
        if (!subtitleObserved) {
            subtitleObserved = true
            LiveDataUtils.observe(viewModel.getSubtitleChangedAnim(), viewLifecycleOwner) {
                doOnSubtitleChanged(getString(R.string.sns_challenges_once_you_have_completed_a_challenge))
            }
        }
    }

    /**
     * With the 500 ms set duration, the title fades over 0–500 ms and slides over 170–670 ms. The
     * subtitle fades over 500–1000 ms and slides over 670–1170 ms. An arrow fade, when run, spans
     * 1000–1340 ms.
     */
    private fun hideContentWithAnimation() {
        val titleAlpha = alphaOutAnim(titleView)
        val titleTranslation = translationOutAnim(titleView).apply {
            startDelay = 170L
        }
        val subtitleAlpha = alphaOutAnim(subtitleView).apply {
            startDelay = 500L
        }
        val subtitleTranslation = translationOutAnim(subtitleView).apply {
            startDelay = 670L
        }

        // Read before anything animates, so exactly one of the two end listeners below calls
        // onOnboardingContentHidden: the set's when there is no arrow, and the arrow fade's
        // otherwise.
        val hideArrow = arrowView.isVisible

        AnimatorSet().apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {
                    animatorList.add(animation)
                }
            })
            duration = ANIMATION_DURATION
            playTogether(titleAlpha, titleTranslation, subtitleAlpha, subtitleTranslation)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    if (!hideArrow) {
                        viewModel.onOnboardingContentHidden()
                    }
                }

                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            start()
        }

        // Started apart from the set, so the set's 500 ms duration does not apply and the fade's
        // own 340 ms, after a 1000 ms delay, holds.
        if (hideArrow) {
            val arrowAlphaAnimation = ObjectAnimator.ofFloat(arrowView, View.ALPHA, ALPHA_VISIBLE, ALPHA_INVISIBLE)
                .cubicBezierInterpolator(0.17f, 0.17f, 0.83f, 0.83f)
                .apply {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {}
                        override fun onAnimationStart(animation: Animator) {
                            animatorList.add(animation)
                        }
                        override fun onAnimationCancel(animation: Animator) {}
                    })
                }.apply {
                    startDelay = 1_000L
                    duration = ARROW_ANIMATION_DURATION
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            viewModel.onOnboardingContentHidden()
                        }
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationCancel(animation: Animator) {}
                    })
                }
            arrowAlphaAnimation.start()
        }
    }

    /**
     * Text comes from the content's string resources before any animator is built. The arrow is
     * hidden up front only when it will not be shown; otherwise it keeps its current state until
     * the text animation ends.
     */
    private fun showContentWithAnimation(content: ChallengesOnboardingContent) {
        titleView.text = getString(content.title)
        subtitleView.text = getString(content.subtitle)

        val showArrow = content.isArrowVisible

        if (!showArrow) {
            arrowView.isVisible = false
        }

        // The helpers read the view's height when called, so a view whose height is still 0 fades
        // without sliding. Parts start at 0, 170, 340 and 500 ms, so with 500 ms each the set ends
        // at 1000 ms.
        val titleAlpha = translationInAnim(titleView)
        val titleTranslation = alphaInAnim(titleView).apply { startDelay = 170L }
        val subtitleAlpha = translationInAnim(subtitleView).apply { startDelay = 340L }
        val subtitleTranslation = alphaInAnim(subtitleView).apply { startDelay = 500L }
        // Built now but started only from the set's end listener, right after the arrow is made
        // visible.
        val arrowAlphaAnim = ObjectAnimator.ofFloat(arrowView, View.ALPHA, ALPHA_INVISIBLE, ALPHA_VISIBLE)
            .cubicBezierInterpolator(0.17f, 0.17f, 0.83f, 0.83f)
            .apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {
                        animatorList.add(animation)
                    }
                    override fun onAnimationCancel(animation: Animator) {}
                })
            }.apply {
                duration = ARROW_ANIMATION_DURATION
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        viewModel.onOnboardingContentShown()
                    }
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {}
                })
            }

        AnimatorSet().apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {
                    animatorList.add(animation)
                }
            })
            duration = ANIMATION_DURATION
            playTogether(titleAlpha, titleTranslation, subtitleAlpha, subtitleTranslation)
            // Each call reports onOnboardingContentShown exactly once. It comes from here when
            // there is no arrow, or from the arrow fade's end about 340 ms later.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    if (showArrow) {
                        arrowView.isVisible = true
                        arrowAlphaAnim.start()
                    } else {
                        viewModel.onOnboardingContentShown()
                    }
                }

                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            start()
        }
    }

    /**
     * Adds a square click target of side 2 × radius centred on the location. For Point(300, 500)
     * and radius 40, it sits at x 260, y 460 and measures 80 × 80 px.
     */
    private fun showRevealOverlayView(location: Point, radius: Float) {
        revealOverlayView = View(context).apply {
            id = View.generateViewId()
            x = location.x - radius
            y = location.y - radius
            isClickable = true
            isFocusable = true
            isEnabled = false
            // A click removes the target, tells the view model, and then brings the reveal colour
            // back.
            setOnClickListener {
                parentView.removeView(it)
                viewModel.onRevealOverlayClicked()
                startHideRevealAnim()
            }
        }
        parentView.addView(revealOverlayView, (radius * 2).toInt(), (radius * 2).toInt())
    }

    /**
     * Animates the reveal colour from 0, which is fully transparent, up to the overlay colour over
     * 340 ms after a 1000 ms delay. It is the reverse of startShowRevealAnim.
     */
    private fun startHideRevealAnim() {
        val color = getColor(R.color.sns_challenges_onboarding_overlay_color)
        ValueAnimator.ofObject(ArgbEvaluator(), 0, color).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {
                    animatorList.add(animation)
                }
                override fun onAnimationCancel(animation: Animator) {}
            })
            startDelay = 1_000L
            duration = ARROW_ANIMATION_DURATION
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                overlayDrawable.setRevealColor(value)
            }
            start()
        }
    }

    /**
     * The close button always fades in over 1000 ms and becomes visible when that animator starts.
     * onEndListener fires once: from the close fade when the background is not animated, otherwise
     * from the background animation, which runs alongside for the same 1000 ms.
     */
    private fun startShowOverlayAnimations(isAnimateBackground: Boolean, onEndListener: () -> Unit) {
        // Given one value, this animator ends at ALPHA_VISIBLE, and each frame copies its value to
        // closeView.alpha.
        ValueAnimator.ofFloat(ALPHA_VISIBLE).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {
                    animatorList.add(animation)
                    closeView.isVisible = true
                }
            })
            duration = 1_000L
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                closeView.alpha = value
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    if (!isAnimateBackground) {
                        onEndListener()
                    }
                }
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            start()
        }
        if (isAnimateBackground) {
            // Fades the overlay background from 0, fully transparent, to the overlay colour.
            ValueAnimator.ofObject(ArgbEvaluator(), 0, getColor(R.color.sns_challenges_onboarding_overlay_color)).apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {
                        animatorList.add(animation)
                    }
                    override fun onAnimationCancel(animation: Animator) {}
                })
                duration = 1_000L
                addUpdateListener { animation ->
                    val value = animation.animatedValue as Int
                    overlayDrawable.setBackgroundColor(value)
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        onEndListener()
                    }
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                })
                start()
            }
        }
    }

    /**
     * The reveal colour is set to the full overlay colour at once, so the reveal area starts
     * matching the overlay. After a 1000 ms delay, it fades to transparent over 340 ms.
     */
    private fun startShowRevealAnim() {
        val color = getColor(R.color.sns_challenges_onboarding_overlay_color)
        overlayDrawable.setRevealColor(color)
        ValueAnimator.ofObject(ArgbEvaluator(), color, 0).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {
                    animatorList.add(animation)
                }
                override fun onAnimationCancel(animation: Animator) {}
            })
            startDelay = 1_000L
            duration = ARROW_ANIMATION_DURATION
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                overlayDrawable.setRevealColor(value)
            }
            start()
        }
    }

    /**
     * Slides in from 1.5 heights above the resting place: a 40 px view starts at translationY -60
     * and ends at 0.
     */
    private fun translationInAnim(child: View) =
        ObjectAnimator.ofFloat(child, View.TRANSLATION_Y, -child.height * ANIMATION_TRANSLATE_MULTIPLIER, 0f)
            .cubicBezierInterpolator(0.33f, 0.0f, 0.67f, 0.1f)

    private fun alphaInAnim(child: View) =
        ObjectAnimator.ofFloat(child, View.ALPHA, ALPHA_INVISIBLE, ALPHA_VISIBLE)
            .cubicBezierInterpolator(0.33f, 0.0f, 0.67f, 0.1f)

    /**
     * Runs from the subtitle observer. The title slides by the height difference while the old
     * subtitle fades and slides out. The title's translation is then cleared, and
     * doOnSubtitleChangedAnimOutEnd brings the new text in.
     */
    private fun doOnSubtitleChanged(subtitle: String) {
        tempSubtitle.text = subtitle
        tempSubtitle.isVisible = true
        // The hidden temporary view is laid out with the new text to measure how far the title has to move
        tempSubtitle.doOnPreDraw {
            tempSubtitle.isVisible = false

            // A new text measured at 80 px against a 50 px subtitle gives a diff of 30, so the
            // title moves to translationY -30. A shorter new text gives a negative diff, and the
            // title moves down instead.
            val newHeight = it.height
            val diff = (newHeight - subtitleView.height).toFloat()
            val newTextTranslation = translationOutAnim(subtitleView).apply {
                startDelay = 170L
            }
            val newTextAlpha = alphaOutAnim(subtitleView)

            val textOut = AnimatorSet().apply {
                playTogether(newTextAlpha, newTextTranslation)
            }

            val titleTranslate = ObjectAnimator.ofFloat(titleView, View.TRANSLATION_Y, 0f, -diff)
                .cubicBezierInterpolator(0.33f, 0.0f, 0.12f, 0.1f)
                .apply {
                    startDelay = 170L
                }

            AnimatorSet().apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {
                        animatorList.add(animation)
                    }
                })
                duration = ANIMATION_DURATION
                // Sequential, so the title move (170 ms delay plus 500 ms) finishes before the
                // subtitle's out-animations begin. The 500 ms duration also reaches the children
                // of the nested set.
                playSequentially(titleTranslate, textOut)
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        // The title's translation is cleared before the new subtitle text is set
                        // and animated in.
                        titleView.translationY = 0f
                        doOnSubtitleChangedAnimOutEnd(subtitle)
                    }

                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                })
                start()
            }
        }
    }

    /**
     * Sets the new subtitle, then slides and fades it in. onSubtitleAnimEnd is reported when both
     * finish, about 670 ms later given the 170 ms fade delay.
     */
    private fun doOnSubtitleChangedAnimOutEnd(subtitle: String) {
        subtitleView.text = subtitle

        val textInTranslate = translationInAnim(subtitleView)
        val textInAlpha = alphaInAnim(subtitleView).apply {
            startDelay = 170L
        }

        AnimatorSet().apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {
                    animatorList.add(animation)
                }
            })
            duration = ANIMATION_DURATION
            playTogether(textInTranslate, textInAlpha)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    viewModel.onSubtitleAnimEnd()
                }

                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            start()
        }
    }

    /**
     * Inverse of translationInAnim: it moves from 0 to -1.5 heights, using the height at call
     * time, so a 40 px view ends at -60.
     */
    internal fun translationOutAnim(child: View) =
        ObjectAnimator.ofFloat(child, View.TRANSLATION_Y, 0f, -child.height * ANIMATION_TRANSLATE_MULTIPLIER)
            .cubicBezierInterpolator(0.33f, 0.0f, 0.12f, 0.1f)

    /**
     * Fades from fully visible to invisible with the same easing as translationOutAnim.
     */
    internal fun alphaOutAnim(child: View) =
        ObjectAnimator.ofFloat(child, View.ALPHA, ALPHA_VISIBLE, ALPHA_INVISIBLE)
            .cubicBezierInterpolator(0.33f, 0.0f, 0.12f, 0.1f)
}
