package io.wondrous.sns

import android.app.Notification
import android.content.Context
import com.meetme.broadcast.VideoStreamer
import com.meetme.broadcast.service.StreamBackgroundManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.wondrous.sns.configurations.HeartbeatConfig
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.model.SnsUserDetails

/**
 * What happens to a broadcast of the current user (as streamer or guest) while the app is in the
 * background: the broadcast is paused, the [notification] keeps it in the foreground, the
 * [sendHeartBeat]s keep it alive, and once the [timeout] passes [sendTimeoutBroadcast] ends it.
 * Coming back to the foreground stops all of that and resumes the broadcast.
 */
abstract class AbsStreamerBackgroundManager(
    context: Context,
    private val configRepository: ConfigRepository,
    userDetails: SnsUserDetails?,
    imageLoader: SnsImageLoader
) : StreamBackgroundManager {

    protected val appContext: Context = context.applicationContext

    private val backgroundDisposables = CompositeDisposable()

    abstract val notification: Notification

    abstract val sendHeartBeat: Observable<Boolean>

    abstract val timeout: Observable<Long>

    abstract fun sendTimeoutBroadcast()

    protected fun getLiveConfig(): Observable<LiveConfig> = configRepository.liveConfig

    /**
     * The heartbeat config, while the heartbeat is switched on.
     */
    protected fun getHeartBeatConfig(): Observable<HeartbeatConfig> = getLiveConfig()
        .map { it.heartbeatConfig }
        .filter { it.isEnabled }

    override fun createForegroundNotification(context: Context): Notification = notification

    override fun onEnteredBackground(streamer: VideoStreamer) {
        streamer.pauseBroadcast()
        // Failures of either stream only end that stream.
        backgroundDisposables.add(sendHeartBeat.subscribe({}, {}))
        backgroundDisposables.add(
            timeout.observeOn(AndroidSchedulers.mainThread())
                .subscribe({ sendTimeoutBroadcast() }, {})
        )
    }

    override fun onEnteredForeground(streamer: VideoStreamer) {
        backgroundDisposables.clear()
        streamer.resumeBroadcast()
    }

    override fun dispose() {
        backgroundDisposables.dispose()
    }
}
