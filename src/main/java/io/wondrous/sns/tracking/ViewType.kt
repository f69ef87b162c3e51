package io.wondrous.sns.tracking

/**
 * The screen a permission event happened on: the system's permission dialog, the app's rationale,
 * or the rationale shown after the permission was denied.
 */
enum class ViewType {
    SYSTEM,
    RATIONALE,
    DENIED_RATIONALE;

    /** The name of the view type in the TMG event schema ("system", "rationale", ...). */
    fun toTmgSchemaFieldName(): String = name.lowercase()
}
