package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * An adapter that puts a fragment's view into its item container and may act once it is there.
 */
interface PreviewAdapterContract {

    /**
     * Puts [v] as the only child of [container], taking it from any former parent.
     */
    fun addViewToContainer(v: View, container: FrameLayout) {
        if (v.parent === container) return
        if (container.childCount > 0) container.removeAllViews()
        (v.parent as? ViewGroup)?.removeView(v)
        container.addView(v)
    }
}
