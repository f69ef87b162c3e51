@file:JvmName("StatsCollectorDefaults")

package unnamed

import android.os.Bundle
import android.util.Log

/** The default handling of ad stats when the app's collector does not take them: they are logged. */
fun collectDefault(bundle: Bundle) {
    if (Log.isLoggable("AdStats", Log.DEBUG)) {
        @Suppress("DEPRECATION")
        val stats = bundle.keySet().joinToString { key -> "$key=${bundle.get(key)}" }
        Log.d("AdStats", stats)
    }
}
