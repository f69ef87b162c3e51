package io.wondrous.sns.material

import com.google.android.material.shape.ShapeAppearanceModel
import unnamed.ShapeAppearanceOwner

/**
 * Rebuilds the owner's model from a builder seeded with the current model.
 */
inline fun ShapeAppearanceOwner.updateShapeAppearance(block: (ShapeAppearanceModel.Builder) -> Unit) {
    val builder = shapeAppearanceModel.toBuilder()
    block(builder)
    shapeAppearanceModel = builder.build()
}
