/*
 * Ignores the Unit argument and returns the StreamerOverflowConfig exactly as given.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.broadcast.streamerButtons.StreamerOverflowConfig

private object BroadcastViewModel28 : (Unit, StreamerOverflowConfig) -> StreamerOverflowConfig by ({ _, config -> config })
