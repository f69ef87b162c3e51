/*
 * Roadblock parameters carrying only extras, which default to an empty Bundle.
 */
package io.wondrous.sns.roadblock

import android.os.Bundle

data class PhotoRoadBlockParams(override val extras: Bundle = Bundle.EMPTY) : RoadblockParams(extras)
