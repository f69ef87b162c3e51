package com.valtator.render

import android.content.Context
import android.widget.FrameLayout

/**
 * The view a Nimbus ad renders into. [exposure] is the percentage of it last measured visible.
 */
open class NimbusAdView(context: Context) : FrameLayout(context) {
    var exposure: Int = 0
        internal set
}
