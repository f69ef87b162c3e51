package io.wondrous.sns.levels.view.badge.profile

import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * Makes the shaders of the gradient foregrounds of a profile badge: a linear gradient through the
 * centre of the shape, along the given angle, long enough to span the whole shape.
 */
class LevelProfileBadgeGradientFactory {

    fun create(radians: Float, colors: IntArray, positions: FloatArray): ShapeDrawable.ShaderFactory =
        object : ShapeDrawable.ShaderFactory() {
            override fun resize(width: Int, height: Int): Shader {
                val centerX = width / 2f
                val centerY = height / 2f
                val dx = cos(radians)
                val dy = sin(radians)
                // Half the length of the shape's projection on the gradient's direction.
                val halfLength = (abs(width * dx) + abs(height * dy)) / 2f
                return LinearGradient(
                    centerX - dx * halfLength,
                    centerY - dy * halfLength,
                    centerX + dx * halfLength,
                    centerY + dy * halfLength,
                    colors,
                    positions,
                    Shader.TileMode.CLAMP
                )
            }
        }
}
