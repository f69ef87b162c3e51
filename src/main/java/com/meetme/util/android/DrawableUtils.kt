/*
 * Turns a drawable resource into a Bitmap. Bitmap drawables yield their own bitmap, and vector
 * drawables are drawn onto a new ARGB_8888 bitmap at their intrinsic size. Any other type throws.
 */
package com.meetme.util.android

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.VectorDrawable
import androidx.annotation.DrawableRes
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import kotlin.jvm.JvmStatic
import androidx.core.content.ContextCompat

object DrawableUtils {
    @JvmStatic
    fun getBitmapFromDrawable(context: Context?, @DrawableRes drawableId: Int): Bitmap {
        // A null context throws here, while a null drawable falls through to the else branch and
        // throws IllegalArgumentException.
        val drawable = ContextCompat.getDrawable(context!!, drawableId)
        return when (drawable) {
            is BitmapDrawable -> drawable.bitmap
            is VectorDrawableCompat,
            is VectorDrawable -> {
                // Render the vector into a bitmap of its intrinsic size
                val bitmap = Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                // Without bounds the vector has an empty area and would draw nothing onto the
                // canvas.
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                bitmap
            }
            else -> throw IllegalArgumentException("unsupported drawable type")
        }
    }
}
