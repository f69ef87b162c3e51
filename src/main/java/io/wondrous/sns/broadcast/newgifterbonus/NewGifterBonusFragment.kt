/*
 * Shows a new-gifter bonus as either a toast that slides in at the top of the screen or a
 * full-screen overlay, and lets touches pass through to the activity underneath. Injected args
 * choose the window gravity and name the sender whose mini profile opens on click. Whether
 * broadcast animations are playing or queued is passed on to the bonus view model, whose LiveData
 * streams supply the toast or overlay data, the dismiss timers and errors. Whenever the view is
 * destroyed, an empty result is posted under REQUEST_KEY_DISMISS. The companion's show method adds
 * the dialog only when no fragment with its tag is present.
 */
package io.wondrous.sns.broadcast.newgifterbonus

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.meetme.util.android.os.toParcelableDataArgs
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.BroadcastCallback
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.broadcast.BroadcastAnimationsViewModel
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.findBroadcastCallbacks
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialDialogFragment
import javax.inject.Inject
import sns.animation.interpolator.Interpolators
import sns.core.R
import sns.dialog.allowTouches
import sns.theme.vpaas.SnsFeatureThemeBuilder
import unnamed.hasFragmentWithTag

/** A third of the view's height, the distance the toast slides. */
private fun View.heightThird(): Float = height / 3f

class NewGifterBonusFragment : SnsMaterialDialogFragment() {

    /**
     * Injected in onAttach, so reading it before attach throws an uninitialized-property error.
     */
    @Inject internal lateinit var args: NewGifterBonusArgs
    @ViewModel @Inject internal lateinit var viewModel: NewGifterBonusViewModel
    @ViewModel @Inject internal lateinit var broadcastAnimationsViewModel: BroadcastAnimationsViewModel
    @Inject internal lateinit var imageLoader: SnsImageLoader
    /**
     * Looked up in onAttach and cleared in onDetach; clicks while it is null do nothing.
     */
    private var broadcastCallback: BroadcastCallback? = null

    override val snsTheme get() = SnsFeatureThemeBuilder.from(R.attr.snsNewGifterBonusDialogFragmentTheme).build()

    override fun getTheme() = R.style.Sns_NewGifterBonus_Dialog

    override fun onAttach(context: Context) {
        // Injection runs first so args and the view models are set before onCreateDialog reads
        // args.isFullOverlay.
        snsFragmentComponent().newGifterBonusComponent().inject(this)
        super.onAttach(context)
        broadcastCallback = findBroadcastCallbacks()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A dialog without a window can't be positioned or made non-modal, so this fails fast.
        val window = dialog.window
            ?: throw IllegalStateException("Must have window to display notification!")
        // Pass touches through to the activity underneath the dialog
        window.decorView.setOnTouchListener { _, event ->
            activity?.dispatchTouchEvent(event)
            false
        }
        // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog's window reach the windows behind
        // it.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        // The full overlay fills the screen, while the toast is pinned to the top edge.
        if (args.isFullOverlay) {
            window.setGravity(Gravity.FILL)
        } else {
            window.setGravity(Gravity.TOP)
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sns_new_gifter_bonus_fragment, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Posted on every path that destroys the view, so a listener on the parent fragment
        // manager learns about any kind of dismissal.
        parentFragmentManager.setFragmentResult(REQUEST_KEY_DISMISS, bundleOf())
    }

    override fun onDetach() {
        super.onDetach()
        broadcastCallback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toastView = view.findViewById<NewGifterBonusToastView>(R.id.sns_new_gifter_bonus_toast)
        val overlayView = view.findViewById<NewGifterBonusToastView>(R.id.overlay_new_gifter_bonus_toast_view)
        val hintText = view.findViewById<TextView>(R.id.new_gifter_bonus_overlay_hint)
        val fullScreenContainer = view.findViewById<ConstraintLayout>(R.id.sns_new_gifter_bonus_overlay)

        LiveDataUtils.observe(broadcastAnimationsViewModel.isPlayingOrHasQueuedAnimations, viewLifecycleOwner) {
            isPlaying: Boolean ->
            if (!isPlaying) {
                viewModel.giftQueueEmpty()
            }
            viewModel.isAnimationPlayingCurrently(isPlaying)
        }

        LiveDataUtils.observe(viewModel.newGifterBonusToastDataToDisplay, viewLifecycleOwner) {
            screenData: NewGifterBonusScreenData ->
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The block runs once the toast is ready: it starts transparent and a third of its
            // height above its resting place, then fades and slides down to it. Example: a 120 px
            // toast starts at translationY -40.
            toastView.setData(screenData, imageLoader) {
                viewModel.onToastReadyToBeShown()
                toastView.alpha = 0f
                toastView.translationY = -toastView.heightThird()
                toastView.isVisible = true
                val animator = toastView.animate()
                animator.alpha(1.0f)
                animator.translationY(0f)
                animator.interpolator = Interpolators.easeInQuad
            }
            allowTouches()
        }

        LiveDataUtils.observe(viewModel.newGifterBonusOverlayDataToDisplay, viewLifecycleOwner) {
            screenData: NewGifterBonusScreenData ->
            overlayView.setData(screenData, imageLoader) {
                viewModel.onOverlayReadyToBeShown()
                // The hint is filled with the sender's display name just before the overlay
                // container becomes visible.
                hintText.text = getString(
                    R.string.sns_new_gifter_bonus_hint_text,
                    screenData.profileDisplayName
                )
                fullScreenContainer.isVisible = true
            }
            allowTouches()
        }

        // The toast and the overlay both open the same sender's mini profile.
        toastView.setOnClickListener {
            broadcastCallback?.showMiniProfile(args.senderUserId, false, null)
        }

        overlayView.setOnClickListener {
            broadcastCallback?.showMiniProfile(args.senderUserId, false, null)
        }

        LiveDataUtils.observe(viewModel.dismissToastByTimer, viewLifecycleOwner) { _: Long ->
            val animator = toastView.animate()
            animator.alpha(0f)
            animator.translationY(-toastView.heightThird())
            animator.withEndAction(this::safeDismiss)
            animator.interpolator = Interpolators.easeInQuad
        }

        LiveDataUtils.observe(viewModel.dismissOverlayByTimer, viewLifecycleOwner) { _: Long ->
            safeDismiss()
        }

        LiveDataUtils.observe(viewModel.newGifterBonusDataError, viewLifecycleOwner) { _: Unit ->
            dismiss()
        }
    }
    /**
     * An animation end action can fire after the fragment is removed, so dismissal happens only
     * while it is added; allowing state loss lets it run after the state is saved.
     */
    internal fun safeDismiss() {
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }

    companion object {
        /**
         * Listeners register for this key on the parent fragment manager to hear when the dialog's
         * view is gone.
         */
        const val REQUEST_KEY_DISMISS = "requestKey:newgifterbonus:dismiss"
        private const val DIALOG_TAG = "dialog:newgifterbonus"

        @JvmStatic
        private fun newInstance(args: NewGifterBonusArgs) =
            NewGifterBonusFragment()
                .apply {
                    // The args are stored as fragment arguments, which the framework keeps across
                    // recreation.
                    arguments = args.toParcelableDataArgs()
                }

        @JvmStatic
        fun show(fragmentManager: FragmentManager, args: NewGifterBonusArgs) {
            // A second call while a fragment with this tag is present is dropped along with its
            // args.
            if (!fragmentManager.hasFragmentWithTag(DIALOG_TAG)) {
                newInstance(args).show(fragmentManager, DIALOG_TAG)
            }
        }
    }
}
