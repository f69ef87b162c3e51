package io.wondrous.sns.logger.perf

import android.os.Build
import android.os.Bundle
import android.os.Trace
import androidx.annotation.RequiresApi
import kotlin.random.Random

/**
 * A [SnsPerformanceTracer] that delegates tracing to the system [Trace] API.
 *
 * Traces as started via this class will be identifiable in
 * profiling sessions executed while using the app.
 *
 * Android 10+
 */
@RequiresApi(Build.VERSION_CODES.Q)
class SnsAndroidTracer : SnsStatefulPerformanceTracer<SnsAndroidTracer.AndroidTrace>() {

    /**
     * A random cookie lets several sections with the same name run at once and be told apart.
     */
    override fun startTrace(segmentName: String, params: Bundle): AndroidTrace =
        AndroidTrace(segmentName, Random.nextInt()).also { trace ->
            // async trace sections are only available from API level 29
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Trace.beginAsyncSection(trace.segmentName, trace.cookie)
            }
        }

    override fun stopTrace(trace: AndroidTrace) {
        // async trace sections are only available from API level 29
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Trace.endAsyncSection(trace.segmentName, trace.cookie)
        }
    }

    /**
     * Ending a section needs the exact name and cookie pair passed when it began.
     */
    data class AndroidTrace(
        val segmentName: String,
        val cookie: Int
    ) : SnsOngoingTrace
}
