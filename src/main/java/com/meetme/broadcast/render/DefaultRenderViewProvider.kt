/*
 * Provides no caching. Each getView asks the factory for a new view tagged with a releaser, and
 * releasing it destroys the view through BroadcastUtils. destroy and invalidatePreparedState hold
 * no state to clear and only log.
 */
package com.meetme.broadcast.render

import android.view.View
import com.meetme.broadcast.BroadcastUtils
import unnamed.ensureAttachedToWindow

class DefaultRenderViewProvider(
    private val producer: RenderViewFactory<View>
) : RenderViewProvider {

    companion object {
        private const val TAG = "DefaultRenderViewProvider"
    }

    override fun destroy() {
        BroadcastUtils.debugWithTag(TAG, "destroy()")
    }

    override fun invalidatePreparedState() {
        BroadcastUtils.debugWithTag(TAG, "invalidatePreparedState()")
    }

    override fun getView(key: ViewKey): View {
        return producer.create(key).withRelease()
    }

    override fun releaseView(view: View) {
        BroadcastUtils.debugWithTag(TAG, "Destroying surface view $view")
        view.ensureAttachedToWindow()
        BroadcastUtils.destroyView(view)
    }
}
