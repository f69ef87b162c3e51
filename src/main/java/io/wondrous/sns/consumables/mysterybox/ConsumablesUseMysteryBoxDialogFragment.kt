/*
 * Shows a bottom sheet where the user opens mystery boxes. It plays a Lottie chest animation
 * loaded from a URL, or from a bundled file if that load fails, and on a win replaces the
 * animation's "image_0" asset with a downscaled bitmap of the won item's thumbnail. The view model
 * drives the screen through observed streams: frame ranges, play triggers, texts, wins and errors.
 * The fragment reports clicks and animation end or repeat back to it. A cross-fade swaps the title
 * pair for the "you won" pair, and an "open next" button rewinds everything and requests another
 * box.
 */
package io.wondrous.sns.consumables.mysterybox

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentManager

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.meetme.util.android.downscaleSmoothing
import com.meetme.util.android.os.toParcelableDataArgs
import com.meetme.util.androidx.fragment.getColor
import com.meetme.util.androidx.fragment.getDimensionPixelSize
import com.meetme.util.androidx.lifecycle.observe
import com.meetme.util.androidx.lifecycle.observeDistinct
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.androidx.core.toast
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.droprate.mysterybox.MysteryBoxDropRateDialogFragment
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialBottomSheetDialogFragment
import io.wondrous.sns.theme.resolveAttribute
import io.wondrous.sns.util.extensions.ignoreExpandedStateIfHeightIsLessThanPeekHeight
import io.wondrous.sns.util.extensions.inflate
import io.wondrous.sns.util.extensions.setTextOrHideIfEmpty

import javax.inject.Inject

import kotlin.math.abs

import sns.core.R

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import unnamed.ViewFader

class ConsumablesUseMysteryBoxDialogFragment : SnsMaterialBottomSheetDialogFragment() {

    companion object {

        private const val DEFAULT_LOTTIE_ANIM_NAME = "mystery-box-chest-generic.json"
        private const val LOTTIE_IMAGE_KEY = "image_0"
        const val TAG = "mystery_box_use_dialog_tag"

        /**
         * Packs the args into the fragment's arguments bundle through toParcelableDataArgs.
         */
        private fun newInstance(args: ConsumablesMysteryBoxUseArgs): ConsumablesUseMysteryBoxDialogFragment {
            return ConsumablesUseMysteryBoxDialogFragment().apply {
                arguments = args.toParcelableDataArgs()
            }
        }

        /**
         * Adds the fragment if it doesn't exist into the fragment manager.
         */
        fun showIfMissing(fragmentManager: FragmentManager, args: ConsumablesMysteryBoxUseArgs, tag: String = TAG) {
            // A fragment already registered under the tag suppresses the new one, so repeated
            // calls show at most one dialog per tag.
            if (fragmentManager.findFragmentByTag(tag) == null) {
                newInstance(args).show(fragmentManager, tag)
            }
        }
    }

    @Inject
    internal lateinit var imageLoader: SnsImageLoader

    @Inject
    @JvmField
    var injectedTheme: SnsTheme? = null

    /**
     * Null until onAttach has run the injection.
     */
    override val snsTheme: SnsTheme?
        get() = injectedTheme

    @ViewModel
    @Inject
    internal lateinit var viewModel: ConsumablesUseMysteryBoxViewModel

    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var youWonTitleView: TextView
    private lateinit var youWonDescriptionView: TextView

    /**
     * Assigned in onViewCreated, and onDestroyView cancels it, so it depends on that view having
     * been created.
     */
    private lateinit var youWonAnimator: Animator

    /**
     * Thumbnail URL of the current win, used as the key into cachedRescaledImages. It is reset to
     * null on "open next" so the asset delegate stops returning the previous prize.
     */
    private var winningImageUrl: String? = null
    /**
     * Size of the "image_0" asset read from the loaded composition, and the target for downscaling
     * the thumbnail. It stays 0 until a composition with that asset has loaded.
     */
    var winningAssetWidth = 0
    var winningAssetHeight = 0

    /**
     * Keyed by thumbnail URL and kept for the fragment's lifetime, so winning the same item again
     * reuses the bitmap without another download.
     */
    private val cachedRescaledImages = mutableMapOf<String, Bitmap>()

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the view model, image loader and theme are set
        // before any later callback reads them.
        snsFragmentComponent().consumablesUseMysteryBoxComponent().inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The cast assumes the base class builds a BottomSheetDialog. The extension is applied
        // each time the dialog is shown.
        dialog.setOnShowListener { dialogInterface ->
            (
                dialogInterface as BottomSheetDialog
            ).ignoreExpandedStateIfHeightIsLessThanPeekHeight()
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.sns_consumables_use_mystery_box_fragment, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling a running ValueAnimator also delivers onAnimationEnd, so the view model's
        // onYouWonAnimationEnd can still fire here.
        youWonAnimator.cancel()
    }

    @Suppress("MagicNumber")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleView = view.findViewById(R.id.sns_consumables_use_mystery_box_title)
        descriptionView = view.findViewById(R.id.sns_consumables_use_mystery_box_description)

        youWonTitleView = view.findViewById(R.id.sns_consumables_use_mystery_box_you_won_title)
        youWonDescriptionView = view.findViewById(R.id.sns_consumables_use_mystery_box_you_won_description)

        val progressBarView = view.findViewById<View>(R.id.sns_consumables_mystery_box_progress_bar)
        val quantityView = view.findViewById<TextView>(R.id.sns_consumables_mystery_box_quantity)

        view.findViewById<View>(R.id.sns_consumables_use_mystery_box_info_icon)
            .setOnClickListener { viewModel.infoClicked() }

        val lottieClickView = view.findViewById<View>(R.id.sns_consumables_mystery_box_lottie_click_view)

        // The listener removes itself after requesting a box, so further taps send nothing until
        // it is reattached on composition load or after a network error.
        val buttonClickListener = View.OnClickListener {
            viewModel.useMysteryBox()
            lottieClickView.setOnClickListener(null)
        }

        val sdkVideoToVideo = LottieAnimationView(requireContext())
        // Runs each time a composition is set. It hides the progress bar, enables tapping, records
        // the asset size and clears its bitmap, then installs the delegate.
        sdkVideoToVideo.addLottieOnCompositionLoadedListener { composition ->
            progressBarView.visibility = View.GONE
            lottieClickView.setOnClickListener(buttonClickListener)
            resetWinningImageAsset(composition)
            // For "image_0" the delegate returns the cached rescaled bitmap for the current win if
            // one exists. Otherwise it returns the asset's own bitmap, which
            // resetWinningImageAsset has cleared.
            sdkVideoToVideo.setImageAssetDelegate { asset ->
                if (asset.id == LOTTIE_IMAGE_KEY) {
                    cachedRescaledImages[winningImageUrl]?.let {
                        return@setImageAssetDelegate it
                    }
                }
                return@setImageAssetDelegate asset.bitmap
            }
        }

        sdkVideoToVideo.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                viewModel.onAnimationEnd()
            }

            override fun onAnimationRepeat(animation: Animator) {
                viewModel.onAnimationRepeat()
            }
        })

        // Inflated without attaching and kept hidden at zero alpha until showOpenNext fades it in.
        val openNextView = (view as ViewGroup).inflate(
            R.layout.sns_consumables_use_mystery_open_next_view, false).apply {
            alpha = 0f
            visibility = View.GONE
            setOnClickListener {
                // The steps run in this order: clear the URL so the delegate drops the prize,
                // rewind, blank the asset, hide the button instantly, restore the titles, and only
                // then request the next box.
                winningImageUrl = null
                sdkVideoToVideo.cancelAnimation()
                sdkVideoToVideo.setProgress(0f)
                sdkVideoToVideo.composition?.let { resetWinningImageAsset(it) }
                ViewFader.fade(View.GONE, it, 0L).start()
                setYouWonViewsAlpha(0f)
                viewModel.useMysteryBox()
            }
        }

        val lottieContainer = FrameLayout(requireContext()).apply {
            addView(sdkVideoToVideo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addView(openNextView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            ).apply {
                bottomMargin = getDimensionPixelSize(R.dimen.sns_use_mystery_box_open_next_margin_bottom)
            })
        }

        (requireDialog() as BottomSheetDialog).apply {
            // The container is added beside the sheet rather than inside it, so it does not move
            // with the sheet by itself. The callback below handles that.
            findViewById<ViewGroup>(com.google.android.material.R.id.container)?.addView(
                lottieContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )

            findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let {
                BottomSheetBehavior.from<View>(it).addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    // Captured lazily on the first slide event, which records the container's
                    // resting position.
                    private val initialAnimationContainerY by lazy { lottieContainer.y }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        // Only when starting hiding do we need to adjust the animations Y position
                        if (slideOffset <= 0f) {
                            // This reduces to initial + height × |offset|. With a height of 1000
                            // and an offset of -0.25, y = initial + 1000 - 750 = initial + 250. At
                            // an offset of -1 the container has moved down the full sheet height.
                            lottieContainer.y = initialAnimationContainerY + bottomSheet.height -
                                (bottomSheet.height * (1 - abs(slideOffset)))
                        }
                    }

                    override fun onStateChanged(bottomSheet: View, newState: Int) = Unit
                })
            }
        }

        // Frame bounds and repeat count are applied as they arrive, and playAnimation then starts
        // playback within them.
        viewModel.frameUpdates.observe(viewLifecycleOwner) {
            sdkVideoToVideo.setMinFrame(it.minFrame)
            sdkVideoToVideo.setMaxFrame(it.maxFrame)
            sdkVideoToVideo.repeatCount = it.repeatCount
        }
        viewModel.playAnimation.observe(viewLifecycleOwner) {
            sdkVideoToVideo.playAnimation()
        }
        viewModel.openDropRate.observe(viewLifecycleOwner) {
            MysteryBoxDropRateDialogFragment.showIfMissing(childFragmentManager, it)
        }
        viewModel.title.observe(viewLifecycleOwner) {
            titleView.text = it
        }
        viewModel.quantity.observe(viewLifecycleOwner) {
            quantityView.text = getString(sns.common.ui.R.string.sns_x_available, it.toInt())
        }
        viewModel.description.observe(viewLifecycleOwner) {
            descriptionView.setTextOrHideIfEmpty(it)
        }

        // Only a changed URL reloads the animation. The progress bar stays visible until the
        // composition-loaded listener hides it.
        viewModel.animationUrl.observeDistinct(viewLifecycleOwner) { url ->
            progressBarView.visibility = View.VISIBLE
            LottieCompositionFactory.fromUrl(requireContext(), url)
                .addListener { sdkVideoToVideo.setComposition(it) }
                .addFailureListener { sdkVideoToVideo.setAnimation(DEFAULT_LOTTIE_ANIM_NAME) }
        }

        // Resolved once and reused for every win message.
        val colorPrimary = getColor(requireContext().resolveAttribute(android.R.attr.textColorPrimary))
        val congrats = getString(R.string.sns_consumables_mystery_box_congrats_you_won)

        // A null amount counts as 0. The plural is chosen by amount, but only when amount exceeds
        // 1 is the amount passed as a format argument. For amount 3, both the name and 3 are
        // formatted; for 1, only the name is.
        viewModel.useMysteryBoxSuccess.observe(viewLifecycleOwner) { mysteryBoxWin ->
            // Name and amount of the won item, in bold primary text color
            val youWonMessage = (mysteryBoxWin.amount ?: 0).let { amount ->
                if (amount > 1) resources.getQuantityString(
                    R.plurals.sns_consumables_mystery_box_win_name_and_amount,
                    amount, mysteryBoxWin.name, amount
                ) else resources.getQuantityString(
                    R.plurals.sns_consumables_mystery_box_win_name_and_amount, amount,
                    mysteryBoxWin.name
                )
            }.run {
                // Both spans cover indices 0 to length-1, so the final character keeps the default
                // style.
                SpannableString(this).apply {
                    setSpan(StyleSpan(Typeface.BOLD), 0, length - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    setSpan(ForegroundColorSpan(colorPrimary), 0, length - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            // The result is the congrats text, a space, then the styled win message.
            SpannableStringBuilder().apply {
                append(congrats)
                append(" ")
                append(youWonMessage)
            }
                .also { youWonDescriptionView.text = it }
        }

        // A second pipeline runs on the same wins. A missing thumbnail becomes "" and is still
        // stored as winningImageUrl, which leaves the delegate on its fallback. Only non-empty
        // URLs without a cached bitmap are loaded.
        viewModel.useMysteryBoxSuccess
            .map { it.thumbnail ?: "" }
            .doOnNext { winningImageUrl = it }
            .filter { it.isNotEmpty() && cachedRescaledImages[it] == null }
            .switchMapMaybe { url ->
                imageLoader.getImageSingle(url)
                    .map { original ->
                        Pair(url, original.copy(original.config, true).downscaleSmoothing(winningAssetWidth, winningAssetHeight))
                    }
                    .toMaybe()
                    .onErrorComplete()
            }
            .observe(viewLifecycleOwner) {
                // Once stored, the bitmap is available to the image delegate under this URL.
                cachedRescaledImages[it.first] = it.second
            }

        // Runs 0 to 1 over 300 ms, driving the cross-fade. When it ends, the view model is
        // notified.
        youWonAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { setYouWonViewsAlpha(it.animatedValue as Float) }
            duration = 300L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) = Unit
                override fun onAnimationEnd(animation: Animator) {
                    viewModel.onYouWonAnimationEnd()
                }

                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationStart(animation: Animator) = Unit
            })
        }

        viewModel.showOpenNext.observe(viewLifecycleOwner) {
            ViewFader.fade(View.VISIBLE, openNextView, 300L).start()
        }
        viewModel.playYouWonAnimation.observe(viewLifecycleOwner) {
            youWonAnimator.start()
        }
        // Maintenance and unknown errors close the dialog.
        viewModel.errorMaintenance.observe(viewLifecycleOwner) {
            toast(R.string.sns_video_calling_maintenance_error_dialog_message, Toast.LENGTH_LONG)
            dismiss()
        }
        // A network error keeps the dialog open: it rewinds the animation and reattaches the tap
        // listener so the user can retry.
        viewModel.errorNetwork.observe(viewLifecycleOwner) {
            toast(sns.common.ui.R.string.sns_error_unknown_check_connection, Toast.LENGTH_LONG)
            sdkVideoToVideo.cancelAnimation()
            sdkVideoToVideo.setProgress(0f)
            lottieClickView.setOnClickListener(buttonClickListener)
        }
        viewModel.errorUnknown.observe(viewLifecycleOwner) {
            toast(sns.common.ui.R.string.sns_something_went_wrong_error, Toast.LENGTH_LONG)
            dismiss()
        }
    }

    /**
     * The two pairs take complementary alphas. At 0.3 the "you won" views are at 0.3 and the
     * original title and description are at 0.7.
     */
    private fun setYouWonViewsAlpha(alpha: Float) {
        youWonTitleView.alpha = alpha
        youWonDescriptionView.alpha = alpha
        val titlesAlpha = 1 - alpha
        titleView.alpha = titlesAlpha
        descriptionView.alpha = titlesAlpha
    }

    //region Lottie Stuff
    private fun resetWinningImageAsset(composition: LottieComposition) {
        // Only the first asset with the "image_0" id is changed. Nulling its bitmap lets the
        // delegate supply the won image in its place.
        composition.images.values.firstOrNull { it.id == LOTTIE_IMAGE_KEY }?.also {
            // Grab the image's width and height from the Lottie file for resizing at a later time (to be as close as possible)
            winningAssetWidth = it.width
            winningAssetHeight = it.height
            // Set it's bitmap to null, so we can swap it out immediately after
            it.bitmap = null
        }
    }
    //endregion
}
