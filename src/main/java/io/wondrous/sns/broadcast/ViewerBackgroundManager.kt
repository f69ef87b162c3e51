/*
 * Supplies the foreground-service notification for someone viewing a broadcast, and mutes remote
 * video while the app is in the background. The notification builder is created once from the
 * broadcast and shared by the foreground notification and later icon updates. An icon set by
 * updateIcon therefore also appears in any notification built afterwards. Bitmap loads passed to
 * updateIconFrom are tracked until dispose clears them.
 */
package io.wondrous.sns.broadcast

import android.app.Notification
import android.content.Context
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.meetme.broadcast.VideoStreamer
import com.meetme.broadcast.service.StreamBackgroundManager
import com.meetme.utils.rxjava.plusAssign
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.model.SnsVideo
import sns.core.R

class ViewerBackgroundManager(
    private val context: Context,
    appSpecifics: SnsAppSpecifics,
    broadcast: SnsVideo
) : StreamBackgroundManager {

    /**
     * Lazy, so the builder is made on first use; updateIcon then changes this same instance in
     * place instead of making a new one.
     */
    val builder: NotificationCompat.Builder by lazy {
        LiveBroadcastNotification.buildViewerNotification(context, appSpecifics, broadcast)
    }

    private val disposables = CompositeDisposable()

    override fun createForegroundNotification(context: Context): Notification {
        return builder.build().apply {
            LiveBroadcastNotification.ensureChannel(context, this, R.string.sns_live_broadcasts)
        }
    }

    override fun onEnteredBackground(streamer: VideoStreamer) {
        streamer.muteRemoteVideo(true)
    }

    override fun onEnteredForeground(streamer: VideoStreamer) {
        streamer.muteRemoteVideo(false)
    }

    override fun dispose() {
        disposables.dispose()
    }

    fun updateIcon(notificationId: Int, bitmap: Bitmap) {
        builder.setLargeIcon(bitmap)
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        notificationManagerCompat.notify(notificationId, builder.build())
    }

    fun updateIconFrom(notificationId: Int, single: Single<Bitmap>) {
        // The result is handled on the main thread before the shared builder is changed and the
        // notification is posted again under the given id.
        val disposable = single
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { updateIcon(notificationId, it) },
                {
                    // The current icon is kept when the bitmap cannot be loaded
                }
            )
        disposables += disposable
    }
}
