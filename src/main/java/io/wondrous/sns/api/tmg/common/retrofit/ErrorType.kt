package io.wondrous.sns.api.tmg.common.retrofit

/**
 * Flattens grouped and single error type annotations in declaration order; other annotations
 * contribute nothing.
 */
internal fun Array<Annotation>.getErrorTypes(): List<ErrorType> = flatMap {
    when (it) {
        is ErrorTypes -> it.value.toList()
        is ErrorType -> listOf(it)
        else -> emptyList()
    }
}
