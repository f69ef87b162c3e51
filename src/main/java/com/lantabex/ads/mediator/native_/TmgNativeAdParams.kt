package com.lantabex.ads.mediator.native_

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

/**
 * The layout a native ad is rendered into, and the ids of the views in it that take each part of
 * the ad. A null id means the layout has no such view. [mediaContentParentLayout] is the layout
 * that holds the media view, if the ad view should be built around one.
 */
data class TmgNativeAdParams(
    @LayoutRes val layoutId: Int,
    @IdRes val mediaContentId: Int,
    @IdRes val titleId: Int? = null,
    @IdRes val bodyId: Int? = null,
    @IdRes val advertiserId: Int? = null,
    @IdRes val iconImageId: Int? = null,
    @IdRes val optionsContentId: Int? = null,
    @IdRes val buttonId: Int? = null,
    @LayoutRes val mediaContentParentLayout: Int? = null
)
