package com.valtator.openrtb.request

/**
 * OpenRTB extended identifier: ids of the user issued by [source].
 */
data class EID(val source: String, val uids: Set<UID>)
