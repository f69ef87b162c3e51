/*
 * Hosts exactly one GenericLivePreviewFragment as a single-page fragment adapter and relays input
 * data and the active state to that fragment's controller. The controller reference is captured
 * only once the fragment's view is added to its container, so input set earlier is kept in
 * inputData and pushed again when the view attaches to the window. Attaching to a RecyclerView
 * starts observing the enabled flag and the parent's lifecycle, which pauses and resumes the
 * preview; detaching removes that lifecycle observer.
 */
package io.wondrous.sns.livepreview.adapter

import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StyleRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.wondrous.sns.livepreview.LivePreviewController
import io.wondrous.sns.livepreview.LivePreviewDecorationConfig
import io.wondrous.sns.livepreview.LivePreviewStateListener
import io.wondrous.sns.livepreview.common.LivePreviewConfigProvider
import io.wondrous.sns.livepreview.data.LivePreviewInput
import io.wondrous.sns.livepreview.generic.GenericLivePreviewFragment
import io.wondrous.sns.util.extensions.safeLet
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import unnamed.PreviewAdapterContract

/**
 * A [RecyclerView.Adapter] to be used inside a [androidx.recyclerview.widget.RecyclerView]
 *
 * It uses @param parent Fragment to create each preview [androidx.fragment.app.Fragment]
 *
 * @param decorationConfig is a configuration for LivePreview display
 * @param previewListener is a listener to preview life events
 * @param onLivePreviewEnabledStatus callback used to inform if Live Preview are enabled
 */
class LivePreviewRecyclerAdapter(
    private val parent: Fragment,
    private val decorationConfig: LivePreviewDecorationConfig = LivePreviewDecorationConfig(),
    @StyleRes private val customContainerStyle: Int? = null,
    private var previewListener: LivePreviewStateListener? = null,
    private val onLivePreviewEnabledStatus: (Boolean) -> Unit
) : FragmentStateAdapter(parent), PreviewAdapterContract {

    /**
     * Created lazily on first access, which happens in onAttachedToRecyclerView.
     */
    private val provider: LivePreviewConfigProvider by lazy {
        LivePreviewConfigProvider(parent)
    }

    /**
     * Stays null until addViewToContainer finds the fragment; until then setPreviewActive and
     * setLivePreviewData do nothing.
     */
    private var controller: LivePreviewController? = null

    var inputData: LivePreviewInput? = null
        set(value) {
            field = value
            // Pushes the data at once if the controller already exists; otherwise it is pushed on
            // the next window attach.
            setLivePreviewData()
        }

    private fun setLivePreviewData() {
        // Runs only when both inputData and controller are non-null.
        safeLet(inputData, controller) { data, controller ->
            controller.setInputData(data)
        }
    }

    /**
     * Ties preview activity to the parent fragment's pause and resume, and is registered only
     * while the adapter is attached to a RecyclerView.
     */
    private val lifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPagePause() {
            setPreviewActive(false)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onPageResume() {
            setPreviewActive(true)
        }
    }

    override fun addViewToContainer(v: View, container: FrameLayout) {
        super.addViewToContainer(v, container)
        // Looks up the hosted fragment by the single item's id; if it is not found, the controller
        // and listener stay unchanged.
        getFragment<GenericLivePreviewFragment>(previewItemId)?.apply {
            controller = this.previewController
            this.setPreviewStateListener(previewListener)
        }
    }

    fun clearAdapter() = removeFragment(previewItemId)

    /**
     * The position is ignored because there is only ever one item.
     */
    override fun createFragment(position: Int) =
        GenericLivePreviewFragment.createInstance(decorationConfig, customContainerStyle)

    override fun getItemCount(): Int = 1

    /**
     * With FragmentStateAdapter's default id mapping, position 0 gives id 0.
     */
    val previewItemId: Long
        get() = getItemId(0)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Bound to the parent's view lifecycle, so the parent's view must exist when the adapter
        // attaches; each emitted value is passed to the callback.
        LiveDataUtils.observe(provider.isGenericLivePreviewEnabled, parent.viewLifecycleOwner) {
            onLivePreviewEnabledStatus(it)
        }

        parent.lifecycle.addObserver(lifecycleObserver)
    }

    // The adapter always holds a single item, so binding targets position 0
    fun onBindViewHolder(holder: FragmentViewHolder) {
        onBindViewHolder(holder, 0)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        parent.lifecycle.removeObserver(lifecycleObserver)
    }

    override fun onViewAttachedToWindow(holder: FragmentViewHolder) {
        super.onViewAttachedToWindow(holder)
        setLivePreviewData()
    }

    override fun onViewDetachedFromWindow(holder: FragmentViewHolder) {
        // Deactivates the preview before the superclass handles the detach.
        setPreviewActive(false)
        super.onViewDetachedFromWindow(holder)
    }

    fun setPreviewActive(active: Boolean) {
        controller?.setPreviewActive(active)
    }
}
