package io.wondrous.sns.api.tmg.exception

/**
 * The kind of a violation in an error body ("type").
 */
enum class TmgViolationType {
    GUIDELINE_VIOLATION
}
