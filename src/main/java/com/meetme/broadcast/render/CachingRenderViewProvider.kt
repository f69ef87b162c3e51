/*
 * Hands out render views per key. Local keys get a fresh view from the factory every time, while
 * remote keys come from a cache built with MAX_SIZE and the same factory. Each returned view
 * carries a releaser that routes back to releaseView. releaseView destroys local views but only
 * detaches remote ones, so the cache can hand them out again.
 */
package com.meetme.broadcast.render

import android.view.View
import com.meetme.broadcast.BroadcastUtils
import com.meetme.broadcast.util.RenderViewCache
import com.meetme.broadcast.util.cancelPostRemoveFromParent
import com.meetme.broadcast.util.postRemoveFromParent
import unnamed.ensureAttachedToWindow

/**
 * Caches remote views so they can be reused; local views are created fresh and destroyed on release.
 */
class CachingRenderViewProvider(
    private val producer: RenderViewFactory<View>
) : RenderViewProvider {

    companion object {
        const val TAG = "CachingRenderView"
        private const val MAX_SIZE = 8
    }

    override fun destroy() {
        BroadcastUtils.debugWithTag(TAG, "destroy()")
        viewCache.evictAll()
    }

    override fun invalidatePreparedState() {
        BroadcastUtils.debugWithTag(TAG, "invalidatePreparedState()")
        // Clearing isPrepared on each cached surface makes AgoraRenderViewProvider bind it again
        // on the next getView instead of skipping it. The parent and attach state are only logged.
        viewCache.snapshot().onEach { (_, view) ->
            val parent = view.parent
            val attachedToWindow = view.isAttachedToWindow
            BroadcastUtils.debugWithTag(TAG, "invalidatePreparedState(): $parent, $attachedToWindow")
            (view as? InternalSurfaceView)?.also {
                it.isPrepared = false
            }
        }
    }

    private val viewCache: RenderViewCache<ViewKey, View> = ViewCache(MAX_SIZE, producer)

    override fun getView(key: ViewKey): View {
        return when (key) {
            is LocalViewKey -> {
                producer.create(key)
                    .withRelease()
            }
            is RemoteViewKey -> {
                // The !! throws if the cache yields no view for the key. Cancelling the removal
                // that releaseView posted keeps a view re-requested soon after release from being
                // taken out of its new parent.
                viewCache.get(key)!!
                    .also { cached ->
                        // ensure it isn't going away
                        cached.cancelPostRemoveFromParent()
                        if (cached.parent != null) {
                            val parent = cached.parent
                            BroadcastUtils.warnWithTag(
                                TAG,
                                "getView($key): $cached was already attached to a parent: $parent"
                            )
                        }
                    }
                    .withRelease()
            }
        }
    }

    /**
     * Local views are destroyed; remote views are detached and kept in the cache for reuse.
     */
    override fun releaseView(view: View) {
        val key = view.getViewKey()
        // A view with no key falls into the else branch and is treated like a remote view. Its
        // click listener is cleared and it is detached, not destroyed.
        if (key is LocalViewKey) {
            view.ensureAttachedToWindow()
            BroadcastUtils.destroyView(view)
        } else {
            val cacheSize = viewCache.size()
            BroadcastUtils.debugWithTag(TAG, "Releasing $key/$view to be reused later. Cache: $viewCache, size=$cacheSize")
            view.setOnClickListener(null)
            view.postRemoveFromParent()
        }
    }
}
