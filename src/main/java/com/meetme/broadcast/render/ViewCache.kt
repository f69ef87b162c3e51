/*
 * Keeps a bounded cache of views keyed by ViewKey. Missing views are built through the supplied
 * factory, and each view is destroyed as it leaves the cache.
 */
package com.meetme.broadcast.render

import android.view.View
import com.meetme.broadcast.BroadcastUtils
import com.meetme.broadcast.util.RenderViewCache

/**
 * A cache of views
 */
class ViewCache(
    maxSize: Int,
    private val producer: RenderViewFactory<View>
) : RenderViewCache<ViewKey, View>(maxSize) {

    /**
     * Picks the first cached entry whose view is not attached to a window
     */
    override fun evictionPolicy(snapshot: LinkedHashMap<ViewKey, View>): Map.Entry<ViewKey, View>? {
        // Scans a copy of the entries in insertion order. It returns null when every cached view
        // is still attached to a window.
        return snapshot.entries.toList().firstOrNull { !it.value.isAttachedToWindow }
    }

    override fun create(key: ViewKey): View {
        return producer.create(key)
    }

    override fun entryRemoved(evicted: Boolean, key: ViewKey, oldValue: View, newValue: View?) {
        BroadcastUtils.debugWithTag("CachingRenderView", "Evicting view from cache with key=$key: $oldValue")
        BroadcastUtils.destroyView(oldValue)
    }
}
