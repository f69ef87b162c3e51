package io.wondrous.sns.broadcast.diamond.milestone.battlesMilestone

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager

import com.meetme.util.android.os.toParcelableDataArgs
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.BroadcastCallback
import io.wondrous.sns.findBroadcastCallbacks
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.broadcast.diamond.milestone.DiamondMilestoneArgs
import io.wondrous.sns.broadcast.diamond.milestone.DiamondMilestoneUtils
import io.wondrous.sns.broadcast.diamond.milestone.DiamondMilestoneViewModel
import io.wondrous.sns.data.events.model.SnsDiamondMilestoneDismissedEvent
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.theme.resolveAttribute
import io.wondrous.sns.theme.resolveColor
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialDialogFragment
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent

import javax.inject.Inject

import io.wondrous.sns.goals.widget.SwipeGestureListener

import sns.animation.interpolator.Interpolators
import sns.core.R
import sns.theme.vpaas.SnsFeatureThemeBuilder

import unnamed.ComponentLocator
import unnamed.SwipeGestureDetector

/** A third of the view's height, the distance the toast slides. */
private fun View.heightThird(): Float = height / 3f

/**
 * A bottom-anchored toast dialog that slides in once the milestone photo has loaded, and slides
 * out after a tap, a downward swipe or a timer event. Each of those exits records why the toast
 * was dismissed.
 */
class BattlesMilestoneToastFragment : SnsMaterialDialogFragment() {

    @Inject
    internal lateinit var args: DiamondMilestoneArgs

    @Inject
    lateinit var tracker: SnsTracker

    @ViewModel
    @Inject
    internal lateinit var viewModel: DiamondMilestoneViewModel

    /**
     * Filled in onAttach and cleared in onDetach, so the callback is only reached while the
     * fragment is attached. The safe call on it in onClick does nothing once it is null.
     */
    private var broadcastCallback: BroadcastCallback? = null

    @Inject
    internal lateinit var imageLoader: SnsImageLoader

    /**
     * Set only by a tap. It keeps onDestroyView from posting the dismiss result, because a tap
     * hands control to openDiamondMilestone instead.
     */
    private var isDismissedByClick = false

    /**
     * If the profile photo fails to load, the loader uses the default profile drawable in its
     * place.
     */
    private val imageOptions = SnsImageLoader.Options.DEFAULT.buildUpon()
        .error(sns.common.ui.R.drawable.sns_ic_default_profile_50)
        .noFade()
        .build()

    companion object {
        private const val DIALOG_TAG = "dialog:battlesMilestoneToast"
        // Parent listeners registered under this key get an empty bundle whenever the view is
        // destroyed without a tap. That covers swipe, timer and error exits.
        const val REQUEST_KEY_DISMISS = "requestKey:battlesMilestoneToast:dismiss"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, args: DiamondMilestoneArgs) {
            // Does nothing if the lookup reports a dialog already shown under DIALOG_TAG, so
            // repeated milestone events do not stack toasts.
            if (ComponentLocator.isDialogShown(fragmentManager, DIALOG_TAG)) {
                return
            }
            BattlesMilestoneToastFragment.newInstance(args)
                .show(fragmentManager, DIALOG_TAG)
        }

        @JvmStatic
        private fun newInstance(args: DiamondMilestoneArgs) = BattlesMilestoneToastFragment().apply {
            // The args travel in the fragment arguments so they survive recreation, and the
            // injected args field is later built from them.
            setArguments(args.toParcelableDataArgs())
        }
    }

    /**
     * This reverses the entry animation in onViewCreated: fade to 0 and drop by a third of the
     * height, with dismissal only in the end action. For a 300 px tall view, the toast moves down
     * 100 px before closing.
     */
    private fun animateSwipeDown(view: View) {
        view.animate()
            .alpha(0f)
            .translationY(view.heightThird())
            .withEndAction { safeDismiss() }
            .setInterpolator(Interpolators.easeInQuad)
    }

    private fun safeDismiss() {
        // The end action can run after the fragment has been removed, and dismissing an unattached
        // fragment would fail. The state-loss variant also allows a dismissal that lands after
        // state has been saved.
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }

    private fun swipeGestureListener(view: View): SwipeGestureListener {
        return object : SwipeGestureListener() {
            /**
             * Records a TAP dismissal and sets the flag before the slide-out starts. The view is
             * only destroyed after that, so onDestroyView already sees the tap.
             */
            override fun onClick() {
                tracker.track(
                    TrackingEvent.DIAMOND_MILESTONE_DISMISSED,
                    DiamondMilestoneUtils.getTrackingActionBundle(
                        args,
                        SnsDiamondMilestoneDismissedEvent.DismissMethod.TAP.dismissMethod,
                        SnsDiamondMilestoneDismissedEvent.Source.TOAST.source
                    )
                )
                isDismissedByClick = true
                broadcastCallback?.openDiamondMilestone(args)
                animateSwipeDown(view)
            }

            /**
             * A swipe leaves isDismissedByClick false, so the dismiss result is still posted when
             * the view goes away.
             */
            override fun onSwipeDown() {
                tracker.track(
                    TrackingEvent.DIAMOND_MILESTONE_DISMISSED,
                    DiamondMilestoneUtils.getTrackingActionBundle(
                        args,
                        SnsDiamondMilestoneDismissedEvent.DismissMethod.SWIPE_AWAY.dismissMethod,
                        SnsDiamondMilestoneDismissedEvent.Source.TOAST.source
                    )
                )
                animateSwipeDown(view)
            }
        }
    }

    override val snsTheme: SnsTheme get() =
        SnsFeatureThemeBuilder
            .from(R.attr.snsBattlesMilestoneToastTheme)
            .defaultThemeOverlay(R.style.Sns_BattlesMilestoneToastTheme)
            .build()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.sns_battles_milestone_toast_view,
            container,
            false
        )
    }

    /**
     * A transparent fullscreen dialog style, so only the inflated toast body shows over the
     * broadcast.
     */
    override fun getTheme() = sns.common.ui.R.style.SnsFullscreenDialog_Transparent

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so args, tracker, viewModel and imageLoader are
        // set before any later lifecycle step reads them.
        snsFragmentComponent().diamondMilestoneComponent().inject(this)
        super.onAttach(context)
        broadcastCallback = findBroadcastCallbacks()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // A window is needed for the touch and gravity flags below. Without one, the method
            // fails fast with an IllegalStateException instead of showing a misplaced dialog.
            val window = window
                ?: throw IllegalStateException("Must have window to display notification!")
            // With this flag, touches outside the toast go through to the screen behind it, so the
            // broadcast stays usable while the toast is up.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            window.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // This runs on every view destruction, not just user dismissals. Listeners therefore hear
        // about any exit except a tap.
        if (!isDismissedByClick) {
            parentFragmentManager.setFragmentResult(
                REQUEST_KEY_DISMISS, bundleOf()
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        broadcastCallback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val titleTextView: TextView = view.findViewById(R.id.sns_battles_new_milestone_title)
        val valueTextView: TextView = view.findViewById(R.id.sns_battles_milestone_value)
        val tapToTextView: TextView = view.findViewById(R.id.sns_battles_milestone_tap_to)
        val toastBody: View = view.findViewById(R.id.sns_battles_milestone_toast_body)
        val photoImageView: ImageView = view.findViewById(R.id.sns_battles_milestone_photo)

        // Each data emission updates the value text and starts a new photo load. The reveal, the
        // entry animation and the touch handling are set up only in that load's completion block.
        LiveDataUtils.observe(viewModel.diamondMilestoneData, viewLifecycleOwner) {
            valueTextView.text = DiamondMilestoneUtils.milestoneValueToText(
                requireContext(),
                it.milestone
            )

            imageLoader.loadImage(
                it.profilePhotoUrl,
                photoImageView,
                imageOptions
            ) {
                // The view model is told the toast is ready only after the photo request finishes.
                // The view is then placed one third of its height lower and fully transparent, so
                // it can animate up to its resting position.
                viewModel.onBattlesToastReadyToBeShown()
                view.alpha = 0f
                view.translationY = view.heightThird()
                view.visibility = View.VISIBLE
                view.animate()
                    .alpha(1f)
                    .translationY(0f)
                    .setInterpolator(Interpolators.easeInQuad)
                // Gestures are wired up only after the reveal, so touches on the still-hidden view
                // start no tap or swipe. The detector's return value decides whether each touch is
                // consumed.
                val gestureDetector =
                    SwipeGestureDetector(requireActivity(), swipeGestureListener(view))
                view.setOnTouchListener { _, event ->
                    gestureDetector.onTouchEvent(event)
                }
            }
        }

        // The viewer-only setup covers the title, the call-to-action text, side-specific colours
        // and the timer-driven exit. Broadcasters get none of it.
        if (args.isCurrentUserViewer) {
            titleTextView.text = getString(R.string.sns_battles_new_milestone)
            tapToTextView.text = getString(R.string.sns_battles_milestone_view)
            // The background follows the battler side: LEFT uses the blue attribute, RIGHT the red
            // one, and any other value falls back to the theme's default background.
            val background = when (args.battlerType) {
                DiamondMilestoneViewModel.BattlerType.LEFT ->
                    requireContext().resolveAttribute(R.attr.snsBattlesMilestoneBlueBackground, 0)
                DiamondMilestoneViewModel.BattlerType.RIGHT ->
                    requireContext().resolveAttribute(R.attr.snsBattlesMilestoneRedBackground, 0)
                else ->
                    requireContext().resolveAttribute(android.R.attr.background, 0)
            }
            val textColor = requireContext().resolveColor(R.attr.snsBattlesMilestoneViewerTextColor, 0)
            titleTextView.setTextColor(textColor)
            valueTextView.setTextColor(textColor)
            tapToTextView.setTextColor(textColor)
            toastBody.setBackgroundResource(background)

            // Only viewers get the automatic exit. It records AUTO_DISMISS and then runs the same
            // slide-out used by tap and swipe.
            LiveDataUtils.observe(viewModel.dismissBattlesToastByTimer, viewLifecycleOwner) {
                tracker.track(
                    TrackingEvent.DIAMOND_MILESTONE_DISMISSED,
                    DiamondMilestoneUtils.getTrackingActionBundle(
                        args,
                        SnsDiamondMilestoneDismissedEvent.DismissMethod.AUTO_DISMISS.dismissMethod,
                        SnsDiamondMilestoneDismissedEvent.Source.TOAST.source
                    )
                )
                animateSwipeDown(view)
            }
        }

        // An error closes the toast right away, with no animation and no tracking. The click flag
        // stays false, so onDestroyView still posts the dismiss result.
        LiveDataUtils.observe(viewModel.diamondMilestoneDataError, viewLifecycleOwner) {
            dismiss()
        }
    }
}
