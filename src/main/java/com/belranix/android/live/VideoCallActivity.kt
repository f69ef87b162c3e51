package com.belranix.android.live

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.Gravity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Toast

import com.meetme.broadcast.BroadcastService
import com.meetme.broadcast.service.JoinOptions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.VideoCallRepository
import io.wondrous.sns.data.model.videocall.VideoCallData
import io.wondrous.sns.data.model.videocall.VideoCallEndMessage
import io.wondrous.sns.data.model.videocall.VideoCallLeaveMessage
import io.wondrous.sns.data.model.videocall.VideoCallResponseRealtimeMessage
import io.wondrous.sns.di.Injector
import androidx.appcompat.app.AppCompatActivity
import io.wondrous.sns.videocalling.LeaveChannelIfJoined
import io.wondrous.sns.videocalling.LegacyVideoCallUseCase

import sns.core.R

/**
 * A video call, as the live part's call screens ask for it ([BelranixSnsAppSpecifics.getVideoCallActivityIntent]):
 * with a channel, the call the user accepted is answered; without one, the user is called. The call's channel is
 * joined on the video engine ([BroadcastService]) with the call's token, and then on the server. The end button, enabled
 * once the call is answered or made, leaves the call on the server and the channel, and closes the screen; so does the
 * other side's leaving or the call's end.
 */
class VideoCallActivity : AppCompatActivity() {

    private val disposables = CompositeDisposable()
    private lateinit var calls: VideoCallRepository
    private var service: BroadcastService? = null
    private var call: VideoCallData? = null
    private var joined = false
    private var bound = false
    private lateinit var endButton: Button

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            service = (binder as? BroadcastService.ServiceBinder)?.service
            join()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply {
            addView(Button(this@VideoCallActivity).apply {
                endButton = this
                setText(R.string.sns_video_call_leave_call_title)
                isEnabled = false
                setOnClickListener { end("user") }
            }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        })
        calls = Injector.get(this).dataComponent().videoCall()
        val useCase = LegacyVideoCallUseCase(calls)
        val channel = intent.getStringExtra(EXTRA_CHANNEL)
        val userId = requireNotNull(intent.getStringExtra(EXTRA_USER_ID)) { "No user to call" }
        bound = bindService(BroadcastService.newIntent(this), connection, Context.BIND_AUTO_CREATE)
        disposables.add((if (channel != null) useCase.answerCall(channel) else useCase.startCall(userId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                call = it
                endButton.isEnabled = true
                join()
            }, {
                Log.e(TAG, "Could not connect the call", it)
                Toast.makeText(this, R.string.sns_video_calling_error_generic, Toast.LENGTH_LONG).show()
                finish()
            }))
        disposables.add(useCase.userNotifications
            .ofType(VideoCallResponseRealtimeMessage::class.java)
            .filter { (it is VideoCallLeaveMessage || it is VideoCallEndMessage) && it.payload.channelName == call?.channelName }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ end(if (it is VideoCallEndMessage) "moderation" else null) }, { Log.e(TAG, "Call notifications failed", it) }))
    }

    /** Joins the call's channel once both the call and the video service are there. */
    private fun join() {
        val call = call ?: return
        val streaming = service?.viewModel ?: return
        if (joined) return
        joined = true
        disposables.add(streaming.joinChannel(JoinOptions(call.channelName, call.localUserId, call.token))
            .observeOn(Schedulers.io())
            .flatMapCompletable { calls.joinCall(call.channelName) }
            .subscribe({ }, { Log.e(TAG, "Could not join ${call.channelName}", it) }))
    }

    /**
     * Leaves the channel and the call on the server (unless the other side left it), and closes; the video engine is
     * told to leave at once, its leave event is not waited for.
     */
    private fun end(reason: String?) {
        val call = call ?: return finish()
        service?.viewModel?.let { streaming ->
            disposables.add(streaming.hasChannel().flatMapCompletable(LeaveChannelIfJoined(streaming))
                .subscribe({ }, { Log.e(TAG, "Could not leave ${call.channelName}", it) }))
        }
        if (reason == null) return finish()
        disposables.add(calls.leaveCall(call.channelName, reason)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ finish() }, {
                Log.e(TAG, "Could not leave the call ${call.channelName}", it)
                finish()
            }))
    }

    override fun onDestroy() {
        disposables.clear()
        if (bound) unbindService(connection)
        super.onDestroy()
    }

    companion object {
        private const val TAG = "VideoCallActivity"
        private const val EXTRA_USER_ID = "userId"
        private const val EXTRA_CHANNEL = "channel"

        /** The call with [userId]: the accepted one on [channel], or a new one when there is none. */
        @JvmStatic
        fun createIntent(context: Context, userId: String, channel: String?): Intent =
            Intent(context, VideoCallActivity::class.java).putExtra(EXTRA_USER_ID, userId).putExtra(EXTRA_CHANNEL, channel)
    }
}
