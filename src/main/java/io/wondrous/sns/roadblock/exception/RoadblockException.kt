/*
 * Exception that carries RoadblockParams alongside its message, which defaults to
 * "RoadblockException".
 */
package io.wondrous.sns.roadblock.exception

import io.wondrous.sns.roadblock.RoadblockParams

open class RoadblockException(message: String = "RoadblockException", val params: RoadblockParams) : Exception(message)
