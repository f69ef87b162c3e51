package com.valtator.request.internal

import com.valtator.openrtb.request.EID
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Extended ids added to the user of every request.
 */
@JvmField
val globalExtendedIds: MutableSet<EID> = CopyOnWriteArraySet()
