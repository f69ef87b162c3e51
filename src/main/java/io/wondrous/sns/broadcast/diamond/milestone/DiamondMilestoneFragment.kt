/*
 * Shows a dialog overlay announcing a diamond milestone, fills it from the view model's milestone
 * data, and reports each way it is closed to the tracker before dismissing. Viewers get a
 * congratulations text and a view-model timer that closes it. Broadcasters on API 24 and above get
 * a composite screenshot instead, started when the view model's screenshot delay fires. The
 * composite is drawn in stages: host video, then additional videos collected through the view
 * model, then the window, the gift animation overlay and this overlay. The result is kept in
 * screenshotBitmap, shown as a flashing preview, and can be saved as a JPEG to Downloads.
 */
package io.wondrous.sns.broadcast.diamond.milestone

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.inspector.WindowInspector
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager

import com.meetme.util.android.os.toParcelableDataArgs
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.BroadcastCallback
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.events.model.SnsDiamondMilestoneDismissedEvent
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.findBroadcastCallbacks
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialDialogFragment
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.util.extensions.getViewsByType

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date

import javax.inject.Inject

import sns.core.R
import sns.theme.vpaas.SnsFeatureThemeBuilder
import sns.vip.utils.getTopGifterBadgeIcon

import com.meetme.util.android.FragmentUtils
import unnamed.ToastHelper

/**
 * The dialog is built by show, filled in onViewCreated, and reports through a fragment result when
 * its view is destroyed.
 */
class DiamondMilestoneFragment : SnsMaterialDialogFragment() {

    /**
     * Tracks every dismissal path with DIAMOND_MILESTONE_DISMISSED, passing a different dismiss
     * method for each path.
     */
    @Inject
    lateinit var tracker: SnsTracker

    /**
     * Supplies the streamer name, the gifter id for the mini profile, and the viewer or
     * broadcaster switch that picks the dismissal flow.
     */
    @Inject
    internal lateinit var args: DiamondMilestoneArgs

    @Inject
    internal lateinit var imageLoader: SnsImageLoader

    /**
     * Provides the milestone data, its error signal, the viewer timer, the screenshot delay, and
     * the list that gathers additional video captures.
     */
    @Inject
    @ViewModel
    internal lateinit var viewModel: DiamondMilestoneViewModel

    /**
     * Set on attach and cleared on detach, so the mini-profile click does nothing while the
     * fragment is detached.
     */
    private var broadcastCallback: BroadcastCallback? = null
    /**
     * Kept as fields because the screenshot callbacks reveal them after capture, or after capture
     * fails.
     */
    private var dismissButton: Button? = null
    private var saveButton: Button? = null
    /**
     * Written only by setScreenshotPreview and read by saveScreenshot, so saving before a preview
     * exists has no bitmap to write.
     */
    private var screenshotBitmap: Bitmap? = null
    /**
     * Number of additional videos found in the last capture. The screenshot observer waits until
     * this many results have arrived.
     */
    private var additionalVideosCount: Int = 0

    /**
     * Falls back to the default profile drawable when the photo fails to load, and skips the
     * fade-in.
     */
    private val imageOptions = SnsImageLoader.Options.DEFAULT
        .buildUpon()
        .error(sns.common.ui.R.drawable.sns_ic_default_profile_50)
        .noFade()
        .build()

    /**
     * The getter builds a new theme on each access, from the milestone dialog theme attribute with
     * its overlay and default style.
     */
    override val snsTheme: SnsTheme get() = SnsFeatureThemeBuilder.from(R.attr.snsDiamondMilestoneDialogTheme)
        .overlayThemeAttrId(R.attr.snsDiamondMilestoneDialogThemeOverlay)
        .defaultThemeOverlay(R.style.Sns_DiamondMilestoneDialogTheme)
        .build()

    override fun getTheme(): Int {
        return R.style.Sns_DiamondMilestone_Dialog
    }

    /**
     * Injection runs before super.onAttach, so the lateinit fields are set before the base class
     * attach logic runs.
     */
    override fun onAttach(context: Context) {
        snsFragmentComponent().diamondMilestoneComponent()
            .inject(this)
        super.onAttach(context)
        // Looked up after super.onAttach, once the fragment is attached to its host.
        broadcastCallback = findBroadcastCallbacks()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_diamond_milestone_fragment, container, false)
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // All views are looked up once here and captured by the observers and click listeners
        // below.
        val diamondMilestoneValueTextView: TextView = view.findViewById(R.id.sns_diamond_milestone_value)
        val congratulationsTextView: TextView = view.findViewById(R.id.sns_diamond_milestone_congratulations)
        val hintTextView: TextView = view.findViewById(R.id.sns_diamond_milestone_hint)
        val movieToast: View = view.findViewById(R.id.sns_diamond_milestone_toast)
        dismissButton = view.findViewById(R.id.sns_diamond_milestone_dismiss)
        saveButton = view.findViewById(R.id.sns_diamond_milestone_save)
        val viewerDismissView: View = view.findViewById(R.id.sns_diamond_milestone_viewer_dismiss)
        val userPhotoImageView: ImageView = view.findViewById(R.id.sns_diamond_milestone_photo)
        val userSubscriberBadgeView: ImageView = view.findViewById(R.id.sns_mini_diamond_milestone_subscriber_badge)
        val userTopStreamerBadgeView: View = view.findViewById(R.id.sns_diamond_milestone_top_streamer_badge)
        val userVIPBadgeImageView: ImageView = view.findViewById(R.id.sns_diamond_milestone_vip_badge)
        val userBouncerBadgeImageView: ImageView = view.findViewById(R.id.sns_diamond_milestone_bouncer_badge)
        val usernameTextView: TextView = view.findViewById(R.id.sns_diamond_milestone_username)

        // Each emission overwrites texts and can reveal badges. It never hides a badge that an
        // earlier emission revealed.
        LiveDataUtils.observe(viewModel.diamondMilestoneData, viewLifecycleOwner) {
            diamondMilestoneValueTextView.text = DiamondMilestoneUtils.milestoneValueToText(requireContext(), it.milestone)
            usernameTextView.text = it.profileDisplayName

            // The subscriber badge is shown only when a badge image is present, and the loader
            // fills it.
            it.subscriberBadge?.let {
                userSubscriberBadgeView.visibility = View.VISIBLE
                imageLoader.loadImage(it, userSubscriberBadgeView)
            }

            if (it.isTopSteamer == true) {
                userTopStreamerBadgeView.visibility = View.VISIBLE
            }

            // A null tier and TIER_NONE both leave the VIP badge hidden. Any other tier shows its
            // top-gifter icon.
            it.badgeTier?.let {
                if (it != SnsBadgeTier.TIER_NONE) {
                    userVIPBadgeImageView.setImageResource(it.getTopGifterBadgeIcon())
                    userVIPBadgeImageView.visibility = View.VISIBLE
                }
            }

            if (it.isBouncer == true) {
                userBouncerBadgeImageView.visibility = View.VISIBLE
            }

            // For viewers, the greeting names the streamer and a separate dismiss view is shown.
            if (args.isCurrentUserViewer) {
                congratulationsTextView.text = getString(R.string.sns_diamond_milestone_say_congrats)
                hintTextView.text = getString(R.string.sns_diamond_milestone_viewer_hint, args.streamerName)
                viewerDismissView.visibility = View.VISIBLE
            }

            // The trailing callback of loadImage tells the view model the overlay is ready and
            // only then makes the root view visible. The dialog therefore stays unseen until the
            // photo request completes.
            imageLoader.loadImage(
                it.profilePhotoUrl,
                userPhotoImageView,
                imageOptions
            ) {
                viewModel.onOverlayReadyToBeShown()
                view.visibility = View.VISIBLE
            }
        }

        // Opens the gifter's mini profile through the host's broadcast callback.
        movieToast.setOnClickListener {
            broadcastCallback?.showMiniProfile(args.gifterUserId, false, null)
        }

        // This listener and the viewer dismiss view below send identical tracking, with DISMISS as
        // the method and OVERLAY as the source.
        dismissButton?.setOnClickListener {
            tracker.track(
                TrackingEvent.DIAMOND_MILESTONE_DISMISSED,
                DiamondMilestoneUtils.getTrackingActionBundle(
                    args,
                    SnsDiamondMilestoneDismissedEvent.DismissMethod.DISMISS.dismissMethod,
                    SnsDiamondMilestoneDismissedEvent.Source.OVERLAY.source
                )
            )
            safeDismiss()
        }

        viewerDismissView.setOnClickListener {
            tracker.track(
                TrackingEvent.DIAMOND_MILESTONE_DISMISSED,
                DiamondMilestoneUtils.getTrackingActionBundle(
                    args,
                    SnsDiamondMilestoneDismissedEvent.DismissMethod.DISMISS.dismissMethod,
                    SnsDiamondMilestoneDismissedEvent.Source.OVERLAY.source
                )
            )
            safeDismiss()
        }

        // Tracked as a SAVE dismissal. The file is written before the dialog is dismissed.
        saveButton?.setOnClickListener {
            tracker.track(
                TrackingEvent.DIAMOND_MILESTONE_DISMISSED,
                DiamondMilestoneUtils.getTrackingActionBundle(
                    args,
                    SnsDiamondMilestoneDismissedEvent.DismissMethod.SAVE.dismissMethod,
                    SnsDiamondMilestoneDismissedEvent.Source.OVERLAY.source
                )
            )
            saveScreenshot()
            safeDismiss()
        }

        // Picks one of three flows. Viewers get the auto-dismiss timer. Broadcasters on API 24 and
        // above get a screenshot after the view model's delay. Older broadcasters just get the
        // dismiss button straight away.
        if (args.isCurrentUserViewer) {
            LiveDataUtils.observe(viewModel.dismissByTimer, viewLifecycleOwner) {
                tracker.track(
                    TrackingEvent.DIAMOND_MILESTONE_DISMISSED,
                    DiamondMilestoneUtils.getTrackingActionBundle(
                        args,
                        SnsDiamondMilestoneDismissedEvent.DismissMethod.AUTO_DISMISS.dismissMethod,
                        SnsDiamondMilestoneDismissedEvent.Source.OVERLAY.source
                    )
                )
                safeDismiss()
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The root view is the overlay being captured, and its screen position is the origin
            // for every later draw.
            LiveDataUtils.observe(viewModel.screenshotDelay, viewLifecycleOwner) {
                takeScreenshot(view)
            }
        } else {
            dismissButton?.visibility = View.VISIBLE
        }

        // Any data error closes the dialog without tracking a dismissal.
        LiveDataUtils.observe(viewModel.diamondMilestoneDataError, viewLifecycleOwner) {
            dismiss()
        }
    }

    /**
     * The overlay is rendered into a bitmap first. A second bitmap derived from it, cleared to
     * transparent, is the canvas that all layers are composited onto.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun takeScreenshot(overlay: View) {
        val diamondMilestoneOverlayBitmap: Bitmap? = createBitmapFromView(overlay)
        val diamondMilestoneOverlayBitmapTransparent = diamondMilestoneOverlayBitmap?.let { Bitmap.createBitmap(it) }
        diamondMilestoneOverlayBitmapTransparent?.eraseColor(Color.TRANSPARENT)
        val diamondMilestoneOverlayLocation = IntArray(2)
        // Every layer is later drawn at its own screen position minus this one. Example: a video
        // at (0, 300) with the overlay at (0, 100) is drawn at (0, 200) on the canvas.
        overlay.getLocationOnScreen(diamondMilestoneOverlayLocation)
        val canvas = if (diamondMilestoneOverlayBitmapTransparent != null) Canvas(diamondMilestoneOverlayBitmapTransparent) else null

        // Its size sets the bitmap that PixelCopy fills. It is null when the view has zero width
        // or height.
        val broadcastView = activity?.findViewById<View>(R.id.sns_broadcast_host_video)
        val bitmapVideo: Bitmap? = if (broadcastView != null) getBitmap(broadcastView) else null
        // The observer is registered before any capture starts, so results the view model receives
        // during capture reach it.
        observeAdditionalVideosScreenshots(
            canvas,
            diamondMilestoneOverlayLocation,
            diamondMilestoneOverlayBitmap,
            diamondMilestoneOverlayBitmapTransparent
        )

        // The elvis branch also runs when the host view exists but has zero size, because the
        // inner let then yields null.
        broadcastView?.let {
            bitmapVideo?.let {
                val videoLocation = IntArray(2)
                broadcastView.getLocationOnScreen(videoLocation)
                // SurfaceView content is copied asynchronously with PixelCopy on the main looper.
                // Only a successful copy continues the chain. Any other result just reveals the
                // dismiss button.
                if (broadcastView is SurfaceView) {
                    try {
                        PixelCopy.request(
                            broadcastView,
                            bitmapVideo,
                            { copyResult ->
                                if (copyResult == PixelCopy.SUCCESS) {
                                    drawMainAndAdditionalVideos(
                                        canvas,
                                        bitmapVideo,
                                        videoLocation,
                                        diamondMilestoneOverlayLocation,
                                        diamondMilestoneOverlayBitmap,
                                        diamondMilestoneOverlayBitmapTransparent
                                    )
                                } else {
                                    requireActivity().runOnUiThread { dismissButton?.visibility = View.VISIBLE }
                                }
                            },
                            Handler(Looper.getMainLooper())
                        )
                    } catch (e: IllegalArgumentException) {
                        dismissButton?.visibility = View.VISIBLE
                        e.printStackTrace()
                    }
                } else {
                    // Any host video that is not a SurfaceView is assumed to be a TextureView,
                    // whose current frame is read synchronously.
                    drawMainAndAdditionalVideos(
                        canvas,
                        (broadcastView as TextureView).bitmap,
                        videoLocation,
                        diamondMilestoneOverlayLocation,
                        diamondMilestoneOverlayBitmap,
                        diamondMilestoneOverlayBitmapTransparent
                    )
                }
            }
        } ?: run {
            // With no host video, compositing continues with only the overlay origin.
            drawMainAndAdditionalVideos(
                canvas,
                null,
                null,
                diamondMilestoneOverlayLocation,
                diamondMilestoneOverlayBitmap,
                diamondMilestoneOverlayBitmapTransparent
            )
        }
    }

    /**
     * For android >= N(API 24)
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun drawMainAndAdditionalVideos(
        canvas: Canvas?,
        videoBitmap: Bitmap? = null,
        videoLocation: IntArray? = null,
        diamondMilestoneOverlayLocation: IntArray,
        diamondMilestoneOverlayBitmap: Bitmap?,
        diamondMilestoneOverlayBitmapTransparent: Bitmap?
    ) {
        // Draw the main video first
        if (videoBitmap != null && videoLocation != null && canvas != null) {
            // The host video is drawn first so that every later layer paints over it.
            canvas.drawBitmap(
                videoBitmap,
                (videoLocation[0] - diamondMilestoneOverlayLocation[0]).toFloat(),
                (videoLocation[1] - diamondMilestoneOverlayLocation[1]).toFloat(),
                Paint()
            )
        }

        captureAdditionalVideos(
            canvas,
            diamondMilestoneOverlayBitmap,
            diamondMilestoneOverlayLocation,
            diamondMilestoneOverlayBitmapTransparent
        )
    }

    /**
     * Captures every additional video into the view model, or draws the remaining views right away
     * when there is none.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun captureAdditionalVideos(
        canvas: Canvas?,
        diamondMilestoneOverlayBitmap: Bitmap?,
        diamondMilestoneOverlayLocation: IntArray,
        diamondMilestoneOverlayBitmapTransparent: Bitmap?
    ) {
        // Found views are captured one by one. Each one adds exactly one entry to the view model,
        // so the observer's count check can detect completion.
        val additionalVideos = getAdditionalVideos()
        if (additionalVideos.isNotEmpty()) {
            // Set before any capture is added, so the observer compares against the right total.
            additionalVideosCount = additionalVideos.size
            for (additionalVideo in additionalVideos) {
                // This bitmap only sizes the PixelCopy target. A null means zero size, which still
                // adds an empty entry so the count is reached.
                var additionalVideoBitmap = getBitmap(additionalVideo)
                if (additionalVideoBitmap != null) {
                    val additionalVideoLocation = IntArray(2)
                    additionalVideo.getLocationOnScreen(additionalVideoLocation)
                    if (additionalVideo is SurfaceView) {
                        try {
                            PixelCopy.request(
                                additionalVideo,
                                additionalVideoBitmap,
                                { copyResult ->
                                    if (copyResult == PixelCopy.SUCCESS) {
                                        // The bitmap and screen position are sent together. Failed
                                        // copies send nulls, which the observer skips when
                                        // drawing.
                                        viewModel.addAdditionalVideoScreenshot(
                                            VideoLocationOnScreen(additionalVideoBitmap, additionalVideoLocation)
                                        )
                                    } else {
                                        viewModel.addAdditionalVideoScreenshot(VideoLocationOnScreen(null, null))
                                    }
                                },
                                Handler(Looper.getMainLooper())
                            )
                        } catch (e: IllegalArgumentException) {
                            viewModel.addAdditionalVideoScreenshot(VideoLocationOnScreen(null, null))
                            e.printStackTrace()
                        }
                    } else {
                        // A TextureView's own bitmap replaces the blank one and is sent
                        // immediately.
                        additionalVideoBitmap = (additionalVideo as TextureView).bitmap
                        viewModel.addAdditionalVideoScreenshot(
                            VideoLocationOnScreen(additionalVideoBitmap, additionalVideoLocation)
                        )
                    }
                } else {
                    viewModel.addAdditionalVideoScreenshot(VideoLocationOnScreen(null, null))
                }
            }
        } else {
            // With no additional videos, the observer would never fire, so the final layers are
            // drawn here directly.
            drawMainAndOverlayViews(
                canvas, diamondMilestoneOverlayBitmap,
                diamondMilestoneOverlayLocation, diamondMilestoneOverlayBitmapTransparent
            )
        }
    }

    /**
     * Draws the Additional Videos on the canvas once all of them have been captured.
     */
    private fun observeAdditionalVideosScreenshots(
        canvas: Canvas?,
        diamondMilestoneOverlayLocation: IntArray,
        diamondMilestoneOverlayBitmap: Bitmap?,
        diamondMilestoneOverlayBitmapTransparent: Bitmap?
    ) {
        // Fires on every list change but draws only when the list size equals
        // additionalVideosCount. Example: with two videos, the first capture gives size 1 and
        // nothing happens, and the second gives size 2 and the composite continues.
        LiveDataUtils.observe(viewModel.additionalVideosScreenshots, viewLifecycleOwner) {
            // A zero count never matches, so an emission before capture starts, or with no videos,
            // is ignored.
            if (additionalVideosCount != 0 && additionalVideosCount == it.size) {
                for ((bitmap, locationOnScreen) in it) {
                    // Entries with a missing bitmap or position are skipped, but they still count
                    // toward completion.
                    if (bitmap != null && locationOnScreen != null && canvas != null) {
                        canvas.drawBitmap(
                            bitmap,
                            (locationOnScreen[0] - diamondMilestoneOverlayLocation[0]).toFloat(),
                            (locationOnScreen[1] - diamondMilestoneOverlayLocation[1]).toFloat(),
                            Paint()
                        )
                    }
                }
                // Runs after all the additional videos are drawn, so the window and overlays land
                // on top of them.
                drawMainAndOverlayViews(
                    canvas, diamondMilestoneOverlayBitmap,
                    diamondMilestoneOverlayLocation, diamondMilestoneOverlayBitmapTransparent
                )
            }
        }
    }

    /**
     * Get all the Additional Videos SurfaceView and TextureView (could be many) on the CoordinatorLayout
     *
     */
    private fun getAdditionalVideos(): MutableList<View> {
        // Looks only inside the activity's coordinator layout. With no layout, the result is an
        // empty list.
        val layout: CoordinatorLayout? = activity?.findViewById(R.id.coordinatorLayout)
        // The host video is excluded because takeScreenshot captures it separately. Hidden views
        // are ignored.
        val surfaceViews: MutableList<View> = layout
            ?.getViewsByType(SurfaceView::class.java)
            ?.filter { it.id != R.id.sns_broadcast_host_video && it.visibility == View.VISIBLE }
            ?.toMutableList<View>() ?: mutableListOf()
        val textureViews = layout
            ?.getViewsByType(TextureView::class.java)
            ?.filter { it.id != R.id.sns_broadcast_host_video && it.visibility == View.VISIBLE }
            ?.toMutableList()

        textureViews?.let {
            surfaceViews.addAll(it)
        }

        // Surface views come first, then texture views. This order is the order their captures are
        // requested in.
        return surfaceViews
    }

    /**
     * Take screenshot for the Diamond Milestone overlay and the Gift Animation overlay
     *
     */
    private fun drawMainAndOverlayViews(
        canvas: Canvas?,
        diamondMilestoneOverlayBitmap: Bitmap?,
        diamondMilestoneOverlayLocation: IntArray,
        diamondMilestoneOverlayBitmapTransparent: Bitmap?
    ) {
        // The window's decor view is drawn above the videos. Its normal drawing does not include
        // SurfaceView contents, which is why the videos are captured separately.
        val rootView = activity?.window?.decorView?.rootView
        val bitmap: Bitmap? = if (rootView != null) createBitmapFromView(rootView) else null
        val locationOnScreen = IntArray(2)
        rootView?.let {
            rootView.getLocationOnScreen(locationOnScreen)
        }

        if (bitmap != null && canvas != null) {
            canvas.drawBitmap(
                bitmap,
                (locationOnScreen[0] - diamondMilestoneOverlayLocation[0]).toFloat(),
                (locationOnScreen[1] - diamondMilestoneOverlayLocation[1]).toFloat(),
                Paint()
            )
        }

        // The gift animation lives in a separate window, so it is found and drawn apart from the
        // decor view.
        val (giftAnimationOverlayView, giftAnimationOverlayBitmap) = getAnimationOverlayAndBitmap()
        val locationOnScreenGiftOverlay = IntArray(2)
        giftAnimationOverlayView?.let {
            it.getLocationOnScreen(locationOnScreenGiftOverlay)
        }

        if (giftAnimationOverlayBitmap != null && canvas != null) {
            canvas.drawBitmap(
                giftAnimationOverlayBitmap,
                (locationOnScreenGiftOverlay[0] - diamondMilestoneOverlayLocation[0]).toFloat(),
                (locationOnScreenGiftOverlay[1] - diamondMilestoneOverlayLocation[1]).toFloat(),
                Paint()
            )
        }

        // Drawn last at the origin, since the canvas itself is positioned at the overlay.
        if (diamondMilestoneOverlayBitmap != null && canvas != null) {
            canvas.drawBitmap(diamondMilestoneOverlayBitmap, 0f, 0f, Paint())
        }

        // Only a composite with a target bitmap gets a preview. Otherwise the dismiss button is
        // the way out.
        if (diamondMilestoneOverlayBitmapTransparent != null) {
            requireActivity().runOnUiThread {
                setScreenshotPreview(diamondMilestoneOverlayBitmapTransparent)
            }
        } else {
            requireActivity().runOnUiThread {
                dismissButton?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Finds the Gift Animation overlay and its bitmap. Uses the hidden API for SDK < Android Q.
     *
     */
    private fun getAnimationOverlayAndBitmap(): Pair<View?, Bitmap?> {
        // From API 29, WindowInspector lists every window root. The first visible one that
        // contains the gift animation view is used.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val windowViews = WindowInspector.getGlobalWindowViews()
            val giftAnimationOverlay = windowViews.firstOrNull {
                it.visibility == View.VISIBLE && it.findViewById<View?>(R.id.sns_gift_animation) != null
            }
            Pair(giftAnimationOverlay, giftAnimationOverlay?.let { createBitmapFromView(it) })
        } else {
            var bitmap: Bitmap? = null
            var view: View? = null
            try {
                // Below API 29, the window roots are listed by reflection. Every visible root
                // whose name contains WindowAnimationsDisplay overwrites the previous match, so
                // the last one wins.
                val windowManagerClass = Class.forName("android.view.WindowManagerGlobal")
                val windowManagerObject = windowManagerClass.getMethod("getInstance").invoke(null)
                val getViewRootNamesMethod = windowManagerClass.getMethod("getViewRootNames")
                val getRootViewMethod = windowManagerClass.getMethod("getRootView", String::class.java)
                val viewRootNames = getViewRootNamesMethod.invoke(windowManagerObject) as Array<String>

                for (viewName in viewRootNames) {
                    try {
                        val rootView = getRootViewMethod.invoke(windowManagerObject, viewName) as View?
                        // We need the view and bitmap only with the data from the Gift Animation Overlay
                        if (viewName.contains("WindowAnimationsDisplay") && rootView != null && rootView.visibility == View.VISIBLE) {
                            view = rootView
                            bitmap = createBitmapFromView(rootView)
                        }
                    } catch (e: Exception) {
                        // The first failing root stops the search, keeping any earlier match.
                        e.printStackTrace()
                        // break the loop when we get the exception
                        break
                    }
                }
            } catch (e: Exception) {
                // A failed lookup of the class or methods returns a pair of nulls, and the gift
                // layer is then skipped.
                e.printStackTrace()
            }
            Pair(view, bitmap)
        }
    }

    /**
     * Returns a blank ARGB_8888 bitmap the size of the view, or null before layout or when a side
     * is zero. Example: a 1080x1920 view yields a 1080x1920 bitmap.
     */
    private fun getBitmap(view: View): Bitmap? {
        return if (view.width > 0 && view.height > 0) {
            Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        } else null
    }

    /**
     * Renders the view with its own draw into a bitmap that keeps transparency. Returns null when
     * the view has no size or drawing throws.
     */
    private fun createBitmapFromView(view: View): Bitmap? {
        var giftAnimationOverlayBitmap = getBitmap(view)
        giftAnimationOverlayBitmap?.setHasAlpha(true)
        var canvas: Canvas? = null
        if (giftAnimationOverlayBitmap != null) {
            canvas = Canvas(giftAnimationOverlayBitmap)
        }

        if (canvas != null) {
            try {
                view.draw(canvas)
            } catch (e: Exception) {
                e.printStackTrace()
                giftAnimationOverlayBitmap = null
            }
        }
        return giftAnimationOverlayBitmap
    }

    /**
     * Stores the composite for saving and puts it into the preview image.
     */
    private fun setScreenshotPreview(bitmap: Bitmap?) {
        this.screenshotBitmap = bitmap

        val screenshotPreview: ImageView? = this.view?.findViewById(R.id.sns_diamond_milestone_screenshot_preview)
        screenshotPreview?.setImageBitmap(bitmap)

        val snsDiamondMilestone: ViewGroup? = this.view?.findViewById(R.id.sns_diamond_milestone)
        // A translucent white layer is added over the dialog for a camera-flash effect: 200 ms
        // fading in, then 200 ms fading out.
        val whiteView = View(activity)
        whiteView.setBackgroundColor(whiteView.resources.getColor(R.color.sns_white_50a))
        whiteView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        whiteView.alpha = 0f
        snsDiamondMilestone?.addView(whiteView)

        whiteView.animate()
            .alpha(1f)
            .setDuration(200)
            .withEndAction {
                whiteView.animate()
                    .alpha(0f)
                    .setDuration(200)
                    .withEndAction {
                        // After the flash, the layer is removed and the preview fades in over 500
                        // ms. Both buttons appear, so saving is offered only after a preview
                        // exists.
                        snsDiamondMilestone?.removeView(whiteView)
                        showScreenshotView(screenshotPreview)
                        dismissButton?.visibility = View.VISIBLE
                        saveButton?.visibility = View.VISIBLE
                    }
            }
    }

    private fun showScreenshotView(screenshotView: ImageView?) {
        screenshotView?.let {
            it.alpha = 0f
            it.visibility = View.VISIBLE

            it.animate()
                .alpha(1f)
                .setDuration(500)
        }
    }

    /**
     * Does nothing once the fragment is detached. Allowing state loss lets clicks and timers
     * dismiss after the state has been saved.
     */
    private fun safeDismiss() {
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }

    private fun saveScreenshot() {
        // The timestamp makes each filename unique per second, so saves in different seconds do
        // not overwrite each other.
        val now = DateFormat.format("yyyy-MM-dd_hh_mm_ss", Date())
        val filename = "screenshot-$now.jpg"
        // Writes to the public Downloads directory and creates it first if missing.
        val destinationPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val destinationFile = File(destinationPath, filename)
        try {
            if (!destinationPath.exists()) {
                destinationPath.mkdirs()
            }
            // Written at JPEG quality 100, and the stream is closed by use.
            FileOutputStream(destinationFile).use { fileOutputStream ->
                screenshotBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                fileOutputStream.flush()
            }

            // The scan makes the new file visible to media apps. The toast follows only when no
            // IOException was thrown.
            MediaScannerConnection.scanFile(activity, arrayOf(destinationFile.path), arrayOf("image/jpeg"), null)
            ToastHelper.show(requireContext(), getString(R.string.sns_diamond_milestone_saved), Toast.LENGTH_SHORT)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Whatever closed the dialog, destroying its view posts an empty result under
     * REQUEST_KEY_DISMISS to the parent fragment manager.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        parentFragmentManager.setFragmentResult(
            REQUEST_KEY_DISMISS,
            bundleOf()
        )
    }

    override fun onDetach() {
        super.onDetach()
        broadcastCallback = null
    }

    companion object {
        /**
         * Used both to show the dialog and to check whether it is already shown.
         */
        private const val DIALOG_TAG = "dialog:diamondMilestone"

        /**
         * Listeners on the parent fragment manager register under this key to learn that the
         * dialog went away.
         */
        const val REQUEST_KEY_DISMISS = "requestKey:diamondMilestone:dismiss"

        /**
         * Must check if it is already being shown before showing!
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager, args: DiamondMilestoneArgs) {
            // A second request while a dialog with this tag is shown is ignored.
            if (!FragmentUtils.isDialogShown(fragmentManager, DIALOG_TAG)) {
                newInstance(args).show(fragmentManager, DIALOG_TAG)
            }
        }

        @JvmStatic
        private fun newInstance(args: DiamondMilestoneArgs): DiamondMilestoneFragment {
            val fragment = DiamondMilestoneFragment()
            // The arguments are stored as parcelable data in the fragment's argument bundle.
            fragment.arguments = args.toParcelableDataArgs()
            return fragment
        }
    }
}
