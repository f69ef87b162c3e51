package com.sourcepoint.cmplibrary.core.nativemessage

/**
 * The content of a native consent message: its title, body and the action buttons' labels.
 */
data class MessageStructure(
    val title: String? = null,
    val body: String? = null,
    val actions: List<String> = emptyList()
)
