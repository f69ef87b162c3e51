/*
 * Maps targetDpi to the first density not below it, or the last one if none is; 200 gives 240.
 */
package com.meetme.util.android

data class DpiResolver(val targetDpi: Int, val densities: IntArray = intArrayOf(160, 240, 320, 480, 640)) {
    val dpi: Int by lazy {
        densities.firstOrNull { targetDpi <= it } ?: densities.last()
    }
}
