/*
 * Hosts the notifications takeover screen. Callers start it with a location, which travels as a
 * parcelable intent extra and is handed to the fragment that the activity places in its content
 * view.
 */
package io.wondrous.sns.favorites.notifications.takeover

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Window

import androidx.appcompat.app.AppCompatActivity

import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.putParcelableDataExtra
import com.meetme.util.androidx.fragment.findOrAdd

import io.wondrous.sns.favorites.notifications.NotificationsActionViewLocation

class FavoriteNotificationsTakeoverActivity : AppCompatActivity() {

    private var notificationsFragment: FavoriteNotificationsTakeoverFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        // A null result here throws on the cast, so launch the activity through createIntent or
        // start, which put the extra.
        val locationSource: NotificationsActionViewLocation =
            intent?.getParcelableDataExtra() as NotificationsActionViewLocation
        // The lambda builds the fragment from the location read above, passing it on as the
        // fragment's arguments.
        notificationsFragment = findOrAdd(TAG, android.R.id.content) {
            FavoriteNotificationsTakeoverFragment.newInstance(locationSource)
        }
    }

    companion object {
        private const val TAG = "FavoriteNotifications"

        /**
         * Returns the intent without starting it, so callers can start it themselves; start wraps
         * this with startActivity.
         */
        fun createIntent(context: Context, locationSource: NotificationsActionViewLocation): Intent {
            return Intent(context, FavoriteNotificationsTakeoverActivity::class.java)
                .putParcelableDataExtra(locationSource)
        }

        fun start(context: Context, locationSource: NotificationsActionViewLocation) {
            val intent = createIntent(context, locationSource)
            context.startActivity(intent)
        }
    }
}
