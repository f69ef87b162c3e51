package com.valtator.openrtb.request

/**
 * One id of an [EID].
 */
data class UID @JvmOverloads constructor(
    val id: String,
    val atype: Int = 3,
    val ext: MutableMap<String, Any>? = null
)
