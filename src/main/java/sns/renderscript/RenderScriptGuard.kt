package sns.renderscript

import android.os.Build

/**
 * RenderScript is only used on devices whose supported ABIs are known to handle it.
 */
class RenderScriptGuard {

    companion object {
        internal val RENDERSCRIPT_CAPABLE_ABIS = listOf("arm64-v8a", "armeabi-v7a", "x86", "mips")

        /**
         * Determine if Android Render Script feature is supported by this device
         */
        val canUseRenderScript: Boolean by lazy {
            // True if any supported ABI is in the list. It is evaluated once per process.
            Build.SUPPORTED_ABIS.any { RENDERSCRIPT_CAPABLE_ABIS.contains(it) }
        }
    }
}
