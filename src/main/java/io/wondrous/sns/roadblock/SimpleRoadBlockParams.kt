/*
 * Roadblock parameters identified by a name, with extras that default to empty.
 */
package io.wondrous.sns.roadblock

import android.os.Bundle

data class SimpleRoadBlockParams(val name: String, override val extras: Bundle = Bundle.EMPTY) : RoadblockParams(extras)
