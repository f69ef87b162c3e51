/*
 * Blurs a bitmap with the RenderScript intrinsic blur. blur checks the radius, takes the lazily
 * created RenderScript context, crops the width to a multiple of 4, converts the pixel format to
 * ARGB_8888 if needed, and then blurs the pixels in place. Each step that produces a new bitmap
 * recycles the one it replaced, so the caller's input bitmap may no longer be usable afterwards.
 */
package sns.renderscript

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RSRuntimeException
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import androidx.annotation.FloatRange

/**
 * Applies transformation to blur the source bitmap.
 *
 * Transformation uses RenderScript.
 */
class BitmapBlurrer(
    context: Context
) {

    /**
     * Created once, on first use, and the result is cached even when it is null. It stays null if
     * the guard rejects the device ABIs or creation throws, and then every blur call fails.
     */
    private val rs: RenderScript? by lazy {
        if (RenderScriptGuard.canUseRenderScript) {
            try {
                RenderScript.create(context)
            } catch (rsre: RSRuntimeException) {
                null
            }
        } else null
    }

    /**
     * Both allocations are backed by the same bitmap, and the result is copied back over it, so
     * the returned bitmap is the argument itself. U8_4 matches the four 8-bit channels of
     * ARGB_8888, which ensureSupportedConfig guarantees.
     */
    private fun blurBitmap(rs: RenderScript, bitmap: Bitmap, blurRadius: Float): Bitmap {
        // Allocate memory for Renderscript to work with
        val input = Allocation.createFromBitmap(rs, bitmap)
        val output = Allocation.createFromBitmap(rs, bitmap)
        // Load up an instance of the specific script that we want to use.
        val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        script.setInput(input)
        // Set the blur radius
        script.setRadius(blurRadius)
        // Start the ScriptIntrinisicBlur
        script.forEach(output)
        // Copy the output to the blurred bitmap
        output.copyTo(bitmap)
        // The native objects are released only after copyTo, because the output allocation must
        // still be alive for the copy.
        script.destroy()
        input.destroy()
        output.destroy()
        return bitmap
    }

    /**
     * The radius must be in (0, 25]; for example, 0 or 30 throws IllegalArgumentException before
     * any bitmap is touched.
     */
    fun blur(@FloatRange(from = 0.0, fromInclusive = false, to = 25.0, toInclusive = true) blurAmount: Float, bitmapIn: Bitmap): Bitmap {
        require(blurAmount > 0F && blurAmount <= 25F) {
            "Blur amount should be > 0 or this transformation is redundant"
        }

        // A missing context is reported with the same exception type as a bad radius.
        val rs = this.rs ?: throw java.lang.IllegalArgumentException("Couldn't initialize renderscript")
        return blurBitmap(rs, ensureSupportedConfig(normalizeBitmap(bitmapIn)), blurAmount)
    }

    private fun ensureSupportedConfig(source: Bitmap): Bitmap {
        if (isConfigSupported(source)) return source
        // The source is recycled before the null check, so if the copy fails the original bitmap
        // is lost as well.
        val result = source.copy(Bitmap.Config.ARGB_8888, true)
        source.recycle()
        return requireNotNull(result) { "Unable to convert bitmap to a supported format" }
    }

    private fun isConfigSupported(bitmap: Bitmap): Boolean {
        return bitmap.config != null && supportedRsConfigs.contains(bitmap.config)
    }

    // Crops the width down to a multiple of 4
    private fun normalizeBitmap(bitmap: Bitmap): Bitmap {
        // Example: a width of 103 gives 103 % 4 = 3, so the width becomes 100; a width of 100
        // stays 100.
        val normalizedWidth = bitmap.width - bitmap.width % 4
        val result = Bitmap.createBitmap(bitmap, 0, 0, normalizedWidth, bitmap.height)
        // Recycle only when createBitmap returned a different object; otherwise this would recycle
        // the result itself.
        if (bitmap != result) bitmap.recycle()
        return result
    }

    private companion object {
        private const val TAG = "Blur"

        /**
         * ARGB_8888 is the only accepted config, and anything else is copied into it.
         */
        private val supportedRsConfigs = listOf(
            Bitmap.Config.ARGB_8888
        )
    }
}
