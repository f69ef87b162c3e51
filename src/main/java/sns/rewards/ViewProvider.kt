package sns.rewards

import android.view.View

/**
 * A reward provider whose ad is a view the host puts on screen itself (e.g. an out-stream video
 * ad); null while no ad is loaded.
 */
interface ViewProvider {
    val currentAdView: View?
}
