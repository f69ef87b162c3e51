package io.wondrous.sns.livepreview.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.fragment.app.commitNow
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

import com.meetme.broadcast.util.postRemoveFromParent
import com.meetme.util.androidx.fragment.findFragmentManager
import com.meetme.util.androidx.fragment.findOrAddNow
import com.meetme.util.kt.Delegates

import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcastBody
import io.wondrous.sns.livepreview.LivePreviewController
import io.wondrous.sns.livepreview.LivePreviewDecorationConfig
import io.wondrous.sns.livepreview.LivePreviewDecorations
import io.wondrous.sns.livepreview.LivePreviewState
import io.wondrous.sns.livepreview.LivePreviewStateListener
import io.wondrous.sns.livepreview.data.LivePreviewInput
import io.wondrous.sns.livepreview.generic.GenericLivePreviewFragment
import io.wondrous.sns.util.extensions.safeLet

import sns.live.preview.R

/**
 * Host for live preview fragments. One can either utilize
 * [previewDetailedSourceInfo] to configure the live preview of a broadcast
 * w/ a [io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcastBody.DetailedSourceInfo]
 * or install a custom [previewInputData] with event, stream, etc.
 *
 * Unless the [previewStateListener] has removed this view, this view will persist.
 *
 * Otherwise, as early as possible [reset] should be called to reset state so it
 * can be reused.
 */
class SnsLivePreviewHostView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Read only when the preview fragment is created in setupPreviewFragment, so it should be set
     * before the host reaches onResume.
     */
    var previewPositionInList: Int? = null

    var maxVideoDurationInSec: Long = 0L

    var previewType: String? = null

    var previewDetailedSourceInfo: SnsEventLiveViewBroadcastBody.DetailedSourceInfo? = null

    var previewHostListener: PreviewHostListener? = null
        set(value) {
            field = value
            // If we are already installed, notify immediately.
            fragment?.let { frag ->
                if (value != null && frag.isAdded) {
                    // Always reports first = true here, whatever isFirst currently holds.
                    value.onPreviewAvailable(frag.previewController, true)
                }
            }
        }

    /**
     * Not passed when the fragment is created. It is handed to the controller on every Initial
     * state, so the latest value set here is the one used.
     */
    var previewInputData: LivePreviewInput? = null

    var decorations: LivePreviewDecorationConfig = LivePreviewDecorationConfig()

    /**
     * The default closes the host on any terminal state. A replacement listener takes over
     * removing the view.
     */
    var previewStateListener: LivePreviewStateListener? = LivePreviewStateListener { state ->
        if (state == LivePreviewState.Closed ||
            state == LivePreviewState.ConnectionError ||
            state == LivePreviewState.Empty ||
            state == LivePreviewState.Overtime ||
            state == LivePreviewState.Removed
        ) {
            // Posted so the view is not removed from its parent inside the fragment's own state
            // callback.
            this@SnsLivePreviewHostView.postRemoveFromParent()
        }
    }

    /**
     * Is this the first [LivePreviewState.Initial] state for this instance?
     */
    private var isFirst = true

    /**
     * [FragmentManager] of the activity or fragment our host is within.
     */
    private var fm: FragmentManager? by Delegates.weak()

    /**
     * Held weakly, so it can read as null even without reset. Each path below checks it for null
     * first.
     */
    private var fragment: GenericLivePreviewFragment? by Delegates.weak()

    /**
     * The generated id is what identifies the fragment slot, so each host instance finds only its
     * own fragment.
     */
    private val container by lazy {
        FragmentContainerView(context).apply {
            id = View.generateViewId()
        }
    }

    /**
     * Detach fragment from the host so we maintain our connection and always return
     * us to our correct state.
     */
    private val detach = Runnable {
        val fm = this.fm ?: return@Runnable
        val fragment = this.fragment ?: return@Runnable

        // allowStateLoss lets this run after the activity has saved its state, which often comes
        // before the view leaves the window.
        fm.commitNow(allowStateLoss = true) {
            detach(fragment)
        }
    }

    /**
     * Unlike reset, this leaves fm and fragment set, so a later onResume finds the fragment
     * manager again without searching.
     */
    private val remove = Runnable {
        removePreviewFragment()
        // Let the listener know our host is destroyed
        previewStateListener?.onLivePreviewStateChanged(LivePreviewState.Removed)
    }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.SnsLivePreviewHostView, 0, 0).apply {
            // The current decorations, as flags, are the default, so a layout without the
            // attribute keeps the values above.
            decorations = LivePreviewDecorations.toFlags(decorations).let { allValues ->
                getInteger(R.styleable.SnsLivePreviewHostView_snsLivePreviewDecorations, allValues)
            }.let {
                LivePreviewDecorations.livePreviewDecorationsFrom(it)
            }
            recycle()
        }

        // If we are in the layout editor add a temporary background color
        // to make us visible.
        if (isInEditMode) {
            setBackgroundColor(0x7FFF00FF)
        }

        // Index 0 keeps the fragment container below any children inflated from XML afterwards.
        addView(container, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Remove the preview fragment from the [FragmentManager]. Unlike a nullification,
     * this will destroy the fragment, removing any state or lifecycle it may of had.
     *
     * Pair w/ setting the [fragment] to being null, after making this call.
     */
    private fun removePreviewFragment() {
        // Does nothing unless both are still set. commit is asynchronous, so the fragment may
        // still be attached when this returns.
        safeLet(fm, fragment) { fm, fragment ->
            fm.commit(allowStateLoss = true) {
                remove(fragment)
            }
        }
    }

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            setupPreviewFragment()
        }

        // Posted so the fragment is not removed in the middle of the lifecycle dispatch.
        override fun onPause(owner: LifecycleOwner) {
            // Remove the preview fragment
            post(remove)
        }
    }

    private fun setupPreviewFragment() {
        // Make sure that we don't execute any pending detach
        removeCallbacks(detach)

        // If no FragmentManager can be found, nothing can host the preview. Reporting Removed lets
        // the default listener drop this view.
        val fm = this.fm ?: findFragmentManager()?.also { this.fm = it } ?: run {
            // Remove from parent view because its our only option
            previewStateListener?.onLivePreviewStateChanged(LivePreviewState.Removed)
            return
        }

        //
        // Retrieve or install our preview fragment
        //

        val f = fm.findOrAddNow(container.id) {
            GenericLivePreviewFragment.createInstance(
                decorations,
                customContainerStyle = null,
                detailedSourceInfo = previewDetailedSourceInfo,
                maxVideoDurationInSec =  maxVideoDurationInSec,
                previewType = previewType,
                previewPositionInList = previewPositionInList
            ).setupPreviewListener()
        }

        // Only attach if detached to avoid an unnecessary
        // transaction. This can occur when our container
        // state changes (i.e. the view was detached and
        // reattached). The contents within have not changed
        // but we need to notify that it should regain
        // its state, be attached, etc.
        fm.attachIfNeeded(f)

        fragment = f
    }

    private fun GenericLivePreviewFragment.setupPreviewListener(): GenericLivePreviewFragment {
        // Allow the host to get access once we are initial.
        previewStateListener = LivePreviewStateListener { state ->
            if (state == LivePreviewState.Initial) {
                // Give the controller any input data so it can start preview
                this@SnsLivePreviewHostView.previewInputData?.let { input ->
                    this@setupPreviewListener.previewController.setInputData(input)
                }
                // Inform listeners we are ready
                previewHostListener?.onPreviewAvailable(this@setupPreviewListener.previewController, isFirst)
                // Later Initial states report first = false until reset restores this flag.
                isFirst = false
            }
            //
            // Give our listener any updates
            //
            this@SnsLivePreviewHostView.previewStateListener?.onLivePreviewStateChanged(state)
        }
        return this
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Lifecycle replays earlier events to a new observer, so an owner that is already resumed
        // calls onResume, and the fragment is set up, right away.
        findViewTreeLifecycleOwner()?.lifecycle?.addObserver(lifecycleObserver)
    }

    override fun onDetachedFromWindow() {
        // Avoid trying to do this in Layout Editor so we don't get a stacktrace of an exception
        if (!isInEditMode) {
            // Make sure that we don't execute any pending detach commands
            removeCallbacks(detach)
            // Slight delay detaching fragment to allow other stuff to occur until absolutely needed
            post(detach)
        }
        // Without an owner at attach time no observer was added, and this call is a no-op.
        findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(lifecycleObserver)
        super.onDetachedFromWindow()
    }

    /**
     * Call once results of the fragment are used up and can be discarded/forgotten. That
     * way this view can be reused.
     */
    fun reset() {
        // Must run before fm and fragment are cleared below, since it needs both.
        removePreviewFragment()

        previewStateListener?.onLivePreviewStateChanged(LivePreviewState.Removed)

        // Forget all state
        fragment = null
        // Forces the next setup to look up the FragmentManager again, in case the view has moved
        // to another host.
        fm = null
        isFirst = true

        // Remove from parent
        postRemoveFromParent()
    }

    /**
     * Listener for preview controller availability.
     */
    interface PreviewHostListener {

        /**
         * Called once the preview fragment installed in our host has been
         * created and the preview controller can now be used.
         *
         * @param controller    Preview controller which can be used with the same view.
         * @param first   If this is the first time the [controller] is being returned.
         */
        fun onPreviewAvailable(controller: LivePreviewController, first: Boolean)
    }

    companion object {
        private const val TAG = "LivePreviewHost"
    }
}
