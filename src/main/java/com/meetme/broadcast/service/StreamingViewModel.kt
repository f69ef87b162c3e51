package com.meetme.broadcast.service

import com.faceunity.FuFaceInfo
import com.meetme.broadcast.event.ChannelRequestedEvent
import com.meetme.broadcast.event.FaceDetectionEvent
import com.meetme.broadcast.event.VideoStateChangedEvent

import io.agora.rtc2.video.ImageTrackOptions

import java.util.concurrent.TimeUnit

import unnamed.aj4
import unnamed.k8b
import unnamed.no7

/**
 * The flag records only whether a shared secret is set; the secret itself is not carried.
 */
internal fun JoinOptions.asJoinRequestedEvent() =
    ChannelRequestedEvent(channel, uid, sharedSecret != null)

internal fun ImageTrackOptions.copy(url: String = imageUrl, fps: Int = this.fps): ImageTrackOptions =
    ImageTrackOptions(url, fps)

/**
 * Invokes [afterSubscribe] right after this [k8b] has been subscribed to.
 */
internal fun <T> k8b<T>.doAfterSubscribe(afterSubscribe: () -> Unit): k8b<T> =
    m0().L(no7.s<T>().n { afterSubscribe() }).k0()

/**
 * Only a stop caused by the remote user going offline counts; other stop reasons return false.
 */
internal fun VideoStateChangedEvent.isActiveStreamBoundary(): Boolean = when {
  state == VideoStateChangedEvent.State.STOPPED &&
      reason == VideoStateChangedEvent.Reason.REMOTE_OFFLINE
      -> true
  else -> false
}

/**
 * Zero is the only uid value treated as automatic.
 */
internal fun JoinOptions.isUidAuto(): Boolean = uid == 0

/**
 * Float bounds are truncated toward zero by toInt, and the last field is always 0.
 */
internal fun FuFaceInfo.toFaceInfo(): FaceDetectionEvent.FaceInfo =
    FaceDetectionEvent.FaceInfo(x.toInt(), y.toInt(), width.toInt(), height.toInt(), percent, 0)

internal fun <T> aj4<T>.withFirstOnTimeout(timeout: Long, timeUnit: TimeUnit, startWithItem: T): aj4<T> {
  val share = u1()
  return share
      .T1(timeout, timeUnit, aj4.J0(startWithItem))
      .O1(1)
      .H(share.v1(1))
}
