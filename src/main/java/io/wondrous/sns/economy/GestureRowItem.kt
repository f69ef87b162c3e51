/*
 * Groups a gesture type with its drawable resource id and its list of gesture products.
 */
package io.wondrous.sns.economy

import androidx.annotation.DrawableRes
import io.wondrous.sns.data.model.GestureProduct
import io.wondrous.sns.data.model.GestureType

data class GestureRowItem(
    val gestureType: GestureType,
    @DrawableRes val gestureResourceId: Int,
    val products: List<GestureProduct>
)
