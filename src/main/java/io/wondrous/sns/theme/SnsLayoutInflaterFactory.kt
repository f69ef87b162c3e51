package io.wondrous.sns.theme

import android.content.Context
import android.view.LayoutInflater

/**
 * Creates the [LayoutInflater] that a themed context hands out for LAYOUT_INFLATER_SERVICE.
 */
interface SnsLayoutInflaterFactory {

    /**
     * [inflater] is the base context's inflater, or null when there is none.
     */
    fun create(context: Context, inflater: LayoutInflater?): LayoutInflater
}
