package io.wondrous.sns.data.model

/**
 * A warning the user got from moderation, to be shown and acknowledged: its id and type, the text,
 * and what it is about ([source], [referenceId]).
 */
data class SnsUserWarning(
    val warningId: Int?,
    val title: String?,
    val body: String?,
    val source: String?,
    val referenceId: String?,
    val type: String?
)
