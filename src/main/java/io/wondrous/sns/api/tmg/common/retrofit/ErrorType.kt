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

/**
 * Maps an unsuccessful response of [httpCode] (0 for any code) to [type], read from the error body.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ErrorType(val httpCode: Int = 0, val type: kotlin.reflect.KClass<out Throwable>)

/** Several [ErrorType]s on one call. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ErrorTypes(vararg val value: ErrorType)

/** The [ErrorConverter] that converts the errors of the annotated call. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ErrorTypeConverter(val type: kotlin.reflect.KClass<out ErrorConverter>)
