/*
 * Reports whether a gesture-product list has any entries; an empty list gives false.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.data.model.GestureProduct

import kotlin.jvm.functions.Function1

internal object HasGestureProducts : Function1<List<GestureProduct>, Boolean> {

    override fun invoke(it: List<GestureProduct>) = it.isNotEmpty()
}
