/*
 * Named tracking URL with an optional offset; Java callers may omit it.
 */
package com.draratix.android.sdk.api.data

internal data class TrackingPixel @JvmOverloads constructor(val name: String, val url: String, val offset: Int? = null)
