/*
 * A FrameLayout container that holds the AdController of the banner shown inside it.
 */
package com.lantabex.ads.mediator.nimbus.internal

import android.content.Context
import android.widget.FrameLayout
import com.valtator.render.AdController

internal class NimbusAdView(
        context: Context
) : FrameLayout(context) {

    internal var adController: AdController? = null
}
