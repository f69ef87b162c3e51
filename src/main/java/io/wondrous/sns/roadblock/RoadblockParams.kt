/*
 * Sealed root of roadblock parameters, where each subtype supplies its extras Bundle.
 */
package io.wondrous.sns.roadblock

import android.os.Bundle

sealed class RoadblockParams(open val extras: Bundle)
