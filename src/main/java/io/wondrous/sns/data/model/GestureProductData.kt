/*
 * Pairs a gesture type with a product, forwarding all UnlockableProduct members to it.
 */
package io.wondrous.sns.data.model

data class GestureProductData
constructor(
    override val type: GestureType,
    private val delegate: UnlockableProduct
) : GestureProduct, UnlockableProduct by delegate
