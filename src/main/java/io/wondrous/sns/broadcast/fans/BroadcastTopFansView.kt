/*
 * Shows a vertical list of top fans whose visibility is gated by its enabled state. setVisibility
 * stores the requested value in localVisibility but applies it only while enabled. Disabling
 * forces GONE, and re-enabling restores the stored value. init must run before setItems,
 * updateItems, showIfNotEmpty or clear, because they use the lateinit adapter. Item clicks pass
 * from the adapter through internalCallback to the public callback.
 */
package io.wondrous.sns.broadcast.fans

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.SnsTopFan
import sns.animation.animators.SlideInLeftAnimator

class BroadcastTopFansView : RecyclerView {
    private var localVisibility = View.VISIBLE

    private var topFans = emptyList<SnsTopFan>()

    private lateinit var adapter: TopFansAdapter

    /**
     * Alias for the view itself, because this view is the RecyclerView.
     */
    private val recyclerView
            inline get() = this
    var callback: TopFansAdapter.TopFansCallback? = null

    /**
     * Forwards clicks only while callback is set; a null callback drops them.
     */
    private val internalCallback = TopFansAdapter.TopFansCallback {
        callback?.onTopFanItemClicked(it)
    }


    constructor(context: Context) : this(context, null)

    /**
     * Starts hidden and disabled, and localVisibility reads back GONE. Enabling alone therefore
     * does not show the list until setVisibility, showIfNotEmpty or updateItems asks for VISIBLE.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        visibility = View.GONE
        isEnabled = false
        localVisibility = super.getVisibility()
    }

    fun init(imageLoader: SnsImageLoader) {
        adapter = TopFansAdapter(context, internalCallback, imageLoader)

        recyclerView.run {
            layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            setAdapter(this@BroadcastTopFansView.adapter)
            itemAnimator = SlideInLeftAnimator()
        }
    }

    override fun setVisibility(visibility: Int) {
        localVisibility = visibility
        if (isEnabled) {
            super.setVisibility(visibility)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            visibility = localVisibility
        } else {
            super.setVisibility(View.GONE)
        }
    }

    fun setItems(items: List<SnsTopFan>) {
        topFans = items
        adapter.setItems(items)
    }

    /**
     * The cached list is replaced only when the new list is longer. allKnown picks TopFansAnimator
     * when every new item is already cached, otherwise SlideInLeftAnimator. Example: cached [a,b]
     * and new [b,c] gives slide-in, and the cache stays [a,b] because the sizes are equal. After
     * the adapter update, the animator is set back to TopFansAnimator.
     */
    fun updateItems(items: List<SnsTopFan>) {
        val allKnown = topFans.containsAll(items)
        if (topFans.size < items.size) {
            topFans = items
        }

        if (allKnown) {
            recyclerView.itemAnimator = TopFansAnimator()
        } else {
            recyclerView.itemAnimator = SlideInLeftAnimator()
        }

        adapter.updateItems(items)

        // Stores VISIBLE, which only takes effect while the view is enabled.
        setVisibility(View.VISIBLE)

        recyclerView.itemAnimator = TopFansAnimator()
    }

    fun showIfNotEmpty() {
        // Goes through the overridden setVisibility, so a disabled view stays hidden even with
        // items.
        visibility = if (adapter.itemCount > 0) View.VISIBLE else View.GONE
    }

    fun clear() {
        adapter.clear()
    }
}
