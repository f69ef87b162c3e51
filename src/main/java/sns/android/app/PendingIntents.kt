/*
 * Wraps the four PendingIntent factory methods so that each one passes its flags through
 * getCompatFlags before delegating. The builders differ only in which PendingIntent factory they
 * call and whether they forward options. requestCode defaults to 0, and JvmOverloads exposes the
 * defaulted forms to Java callers. Any flag check happens in one place, so callers get the same
 * mutability handling whichever kind of PendingIntent they build.
 */
package sns.android.app

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.os.BuildCompat
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object PendingIntents {

    const val FLAG_IMMUTABLE: Int = 1 shl 26

    @Suppress("DEPRECATION")
    @JvmStatic
    @JvmOverloads
    fun getActivities(
        context: Context,
        requestCode: Int = 0,
        intents: Array<Intent>,
        @Flags flags: Int,
        options: Bundle? = null,
    ): PendingIntent {
        return PendingIntent.getActivities(
            context,
            requestCode,
            intents,
            getCompatFlags(flags),
            options
        )
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    @JvmOverloads
    fun getActivity(
        context: Context,
        requestCode: Int = 0,
        intent: Intent,
        @Flags flags: Int,
        options: Bundle? = null,
    ): PendingIntent {
        return PendingIntent.getActivity(
            context,
            requestCode,
            intent,
            getCompatFlags(flags),
            options
        )
    }

    @JvmStatic
    @JvmOverloads
    fun getBroadcast(
        context: Context,
        requestCode: Int = 0,
        intent: Intent,
        @Flags flags: Int,
    ): PendingIntent {
        return PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            getCompatFlags(flags)
        )
    }

    @JvmStatic
    @JvmOverloads
    fun getService(
        context: Context,
        requestCode: Int = 0,
        intent: Intent,
        @Flags flags: Int,
    ): PendingIntent {
        return PendingIntent.getService(
            context,
            requestCode,
            intent,
            getCompatFlags(flags)
        )
    }

    /**
     * Returns flags unchanged unless neither mutability bit is set and the device is Android S or
     * later. In that case it adds FLAG_IMMUTABLE. For example, FLAG_UPDATE_CURRENT alone becomes
     * FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE on S, and stays as given below S.
     */
    private fun getCompatFlags(@Flags flags: Int): Int {
        // Make sure developers have used one of the flags.
        val hasMutabilityFlags = flags and PendingIntent.FLAG_MUTABLE != 0 ||
            flags and PendingIntent.FLAG_IMMUTABLE != 0
        // This only logs, on every Android version; the exception supplies a stack trace and is
        // never thrown.
        if (!hasMutabilityFlags) {
            Log.e(
                TAG,
                "PendingIntent flags require either MUTABLE or IMMUTABLE.",
                IllegalArgumentException("flags missing mutability")
            )
        }

        // If the caller hasn't requested mutability only enforce it on Android S.
        return if (BuildCompat.isAtLeastS() && !hasMutabilityFlags) {
            flags or PendingIntent.FLAG_IMMUTABLE
        } else {
            flags
        }
    }

    /**
     * This annotation has source retention and marks flag parameters only; it has no runtime
     * effect.
     */
    @Retention(AnnotationRetention.SOURCE)
    private annotation class Flags

    private const val TAG = "PendingIntents"
}
