package io.wondrous.sns.tracking

/**
 * What the user did on a permission rationale or request: gave consent or cancelled.
 */
enum class Action {
    CONSENT,
    CANCEL;

    /** The name of the action in the TMG event schema ("consent", "cancel"). */
    fun toTmgSchemaFieldName(): String = name.lowercase()
}
