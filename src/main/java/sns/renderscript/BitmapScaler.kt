/*
 * Resizes a bitmap to an exact width and height, with bilinear filtering on by default.
 */
package sns.renderscript

import android.graphics.Bitmap

import javax.inject.Inject

class BitmapScaler @Inject constructor() {

    fun scale(
        bitmap: Bitmap,
        width: Int,
        height: Int,
        filter: Boolean = true
    ): Bitmap = Bitmap.createScaledBitmap(bitmap, width, height, filter)
}
