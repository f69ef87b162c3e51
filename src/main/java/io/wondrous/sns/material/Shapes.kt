/*
 * Edits a Shapeable's shape by copying its current model into a builder, applying the block, and
 * assigning the rebuilt model back.
 */
package io.wondrous.sns.material

import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.Shapeable

inline fun Shapeable.updateShapeAppearance(block: (ShapeAppearanceModel.Builder) -> Unit) {
    val builder = shapeAppearanceModel.toBuilder()
    block(builder)
    shapeAppearanceModel = builder.build()
}
