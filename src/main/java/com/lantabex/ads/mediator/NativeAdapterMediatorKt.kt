@file:JvmName("NativeAdapterMediatorKt")

package com.lantabex.ads.mediator

/**
 * Key in extraData under which the native response is kept after conversion to a view response.
 */
const val TMG_ORIGINAL_RESPONSE = "tmg.original.response"

/** Wraps this mediator in a [NativeAdapterMediator]. */
fun AdMediator.withNativeAdapter(): AdMediator = NativeAdapterMediator(this)
