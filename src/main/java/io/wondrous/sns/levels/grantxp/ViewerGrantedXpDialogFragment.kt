/*
 * Dialog that tells a viewer how much XP a streamer was granted, with the streamer's photo, name,
 * level badge and a confetti background. Callers go through showDialog or newInstance, which pack
 * the streamer id, XP amount, badge and color into the fragment arguments. ViewerGrantedXpModule
 * reads those arguments back when onAttach injects the fields. Once the view exists, each
 * ViewerGrantedXpViewModel stream is observed and written into one part of the layout, and the
 * error stream closes the dialog.
 */
package io.wondrous.sns.levels.grantxp

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.meetme.util.android.FragmentUtils
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.fragment.SnsDialogFragment
import io.wondrous.sns.levels.progress.common.LevelProgressPointsFormatter
import io.wondrous.sns.levels.view.LevelBadgeView
import io.wondrous.sns.tracker.SnsTracker
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import sns.core.R
import unnamed.showToast

class ViewerGrantedXpDialogFragment : SnsDialogFragment() {

    companion object {
        /**
         * Serves both as the fragment-manager tag when showing and as the key for finding an
         * instance that is already shown.
         */
        const val TAG = "ViewerGrantedXpDialogFragment"
        const val ARG_STREAMER_ID = "arg_streamer_id"
        const val ARG_GRANTED_XP = "arg_granted_xp"
        const val ARG_STREAMER_LEVEL_BADGE = "arg_streamer_level_badge"
        const val ARG_GRANTED_XP_BG_COLOR = "arg_granted_xp_bg_color"

        @JvmStatic
        fun newInstance(
            streamerId: String,
            grantedXp: Long,
            streamerLevelBadge: String?,
            @ColorInt grantedPointsBackgroundColor: Int
        ): ViewerGrantedXpDialogFragment =
            ViewerGrantedXpDialogFragment()
                .apply {
                    // These keys must match the ones ViewerGrantedXpModule reads. The badge may be
                    // null here, and the module then falls back to its default.
                    arguments = bundleOf(
                        ARG_STREAMER_ID to streamerId,
                        ARG_GRANTED_XP to grantedXp,
                        ARG_STREAMER_LEVEL_BADGE to streamerLevelBadge,
                        ARG_GRANTED_XP_BG_COLOR to grantedPointsBackgroundColor
                    )
                }

        @JvmStatic
        fun showDialog(
            fragmentManager: FragmentManager,
            streamerId: String,
            grantedXp: Long,
            streamerLevelBadge: String?,
            grantedPointsBackgroundColor: Int
        ) {
            // An instance already registered under TAG is asked to dismiss first, before the new
            // one is added under the same tag.
            if (fragmentManager.findFragmentByTag(TAG) != null) {
                FragmentUtils.dismissDialog(fragmentManager, TAG)
            }

            newInstance(
                streamerId,
                grantedXp,
                streamerLevelBadge,
                grantedPointsBackgroundColor
            )
                .show(fragmentManager, TAG)
        }
    }

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @Inject
    lateinit var pointsFormatter: LevelProgressPointsFormatter

    @Inject
    lateinit var tracker: SnsTracker

    /**
     * Comes from ViewerGrantedXpModule, which creates it through ViewModelProvider scoped to this
     * fragment.
     */
    @ViewModel
    @Inject
    lateinit var viewModel: ViewerGrantedXpViewModel

    override fun onAttach(context: Context) {
        // Injection runs here so every lateinit field is set before onViewCreated reads it.
        // Reading one that is unset throws UninitializedPropertyAccessException.
        fragmentComponent().viewerGrantedXpComponent().inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // With no title bar and a transparent window, only the inflated layout's own shapes
            // show around the content.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_viewer_granted_xp_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // View declaration
        val confettiView = view.findViewById<ImageView>(R.id.sns_viewer_granted_xp_confetti_view)
        val streamerPhotoIv = view.findViewById<ImageView>(R.id.sns_viewer_granted_xp_avatar_iv)
        val streamerNameTv = view.findViewById<TextView>(R.id.sns_viewer_granted_xp_name_tv)
        val streamerLevelBadgeView = view.findViewById<LevelBadgeView>(R.id.sns_viewer_granted_xp_level_badge)
        val grantedPointsView = view.findViewById<TextView>(R.id.sns_viewer_granted_xp_points_tv)
        val itemLeftLine = view.findViewById<View>(R.id.sns_viewer_granted_xp_points_line_left)
        val itemRightLine = view.findViewById<View>(R.id.sns_viewer_granted_xp_points_line_right)
        val okView = view.findViewById<View>(R.id.sns_viewer_granted_xp_ok_btn)

        // OK only closes the dialog.
        okView.setOnClickListener {
            dismiss()
        }

        // Every view model stream is observed here, after the view exists, because each callback
        // writes straight into the views found above.
        observe(viewModel.backgroundUrl) {
            imageLoader.loadImage(
                it,
                confettiView
            )
        }
        observe(viewModel.streamerPhoto) {
            // The streamer photo goes through the avatar loader with ROUNDED options, unlike the
            // plain confetti image.
            imageLoader.loadVideoProfileAvatar(
                it,
                streamerPhotoIv,
                SnsImageLoader.Options.ROUNDED
            )
        }
        observe(viewModel.streamerName) {
            streamerNameTv.text = it
        }
        observe(viewModel.streamerLevelBadge) {
            streamerLevelBadgeView.loadBadgeImage(imageLoader, it)
        }
        // The raw XP number becomes display text through the injected formatter, which
        // ViewerGrantedXpModule builds from sns_levels_xp_format.
        observe(viewModel.grantedPoints) {
            grantedPointsView.text = pointsFormatter.format(it)
        }
        // One color tints the points background and both side lines. The cast requires the points
        // text view's background to be a GradientDrawable; otherwise this throws
        // ClassCastException.
        observe(viewModel.grantedPointsBackgroundColor) {
            (grantedPointsView.background as GradientDrawable).setColor(it)
            itemLeftLine.setBackgroundColor(it)
            itemRightLine.setBackgroundColor(it)
        }
        // On any error the exception is reported, a generic unexpected-error toast is shown and
        // the dialog closes.
        observe(viewModel.error) {
            tracker.trackException(it)
            requireContext().showToast(sns.common.ui.R.string.sns_error_unexpected)
            dismiss()
        }
    }
}
