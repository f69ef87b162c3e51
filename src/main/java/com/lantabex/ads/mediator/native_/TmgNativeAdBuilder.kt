package com.lantabex.ads.mediator.native_

import android.view.View

/**
 * Renders a loaded native ad into a view laid out as the params say.
 */
interface TmgNativeAdBuilder {
    fun buildWithParams(params: TmgNativeAdParams): View
}
