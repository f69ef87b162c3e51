/*
 * Turns two hex color strings into packed color ints when the object is built.
 */
package sns.live.subs.data

import android.graphics.Color
import androidx.annotation.ColorInt

data class SubsChatColor(
    val colorSurfaceHex: String,
    val colorOnSurfaceHex: String
) {
    /**
     * Color.parseColor throws IllegalArgumentException on an unknown color string, so construction
     * fails.
     */
    @ColorInt
    val colorSurface: Int = Color.parseColor(colorSurfaceHex)
    @ColorInt
    val colorOnSurface: Int = Color.parseColor(colorOnSurfaceHex)
}
