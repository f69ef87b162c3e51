package io.wondrous.sns.broadcast

import com.meetme.broadcast.event.AudioStateEvent

// uid 1 is the streamer
internal object BroadcastViewModelNonStreamerMuteNotHost : (AudioStateEvent) -> Boolean by { audioStateEvent -> audioStateEvent.uid != 1 }
