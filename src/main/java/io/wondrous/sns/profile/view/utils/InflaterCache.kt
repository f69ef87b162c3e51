package io.wondrous.sns.profile.view.utils

import android.content.Context
import android.view.LayoutInflater
import androidx.annotation.StyleRes
import androidx.appcompat.view.ContextThemeWrapper

/**
 * Keeps one [LayoutInflater] per key, each inflating with a theme overlay, so lists whose view
 * types use different overlays don't build a themed context for every view.
 */
class InflaterCache<K> {

    private val inflaters = HashMap<K, LayoutInflater>()

    /**
     * The inflater of [key]; created on first use from [context] with [themeOverlay] (0 for no
     * overlay) and reused afterwards.
     */
    fun layoutInflaterForKey(key: K, @StyleRes themeOverlay: Int, context: Context): LayoutInflater =
        inflaters.getOrPut(key) {
            val themedContext = if (themeOverlay != 0) ContextThemeWrapper(context, themeOverlay) else context
            LayoutInflater.from(context).cloneInContext(themedContext)
        }
}
