/*
 * Builds a SnsMaterialLayoutInflater for the given context, wrapping the supplied inflater or,
 * when none is passed, the context's own.
 */
package io.wondrous.sns.theme.material.internal

import android.content.Context
import android.view.LayoutInflater
import io.wondrous.sns.theme.SnsLayoutInflaterFactory

class SnsMaterialLayoutInflaterFactory : SnsLayoutInflaterFactory {

    override fun create(context: Context, inflater: LayoutInflater?): LayoutInflater {
        val resolvedInflater = inflater ?: LayoutInflater.from(context)
        return SnsMaterialLayoutInflater(resolvedInflater, context)
    }
}
