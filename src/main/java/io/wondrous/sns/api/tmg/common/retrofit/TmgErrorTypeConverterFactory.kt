/*
 * Picks the ErrorConverter named by a call's ErrorTypeConverter annotation, preferring an instance
 * already in converters; otherwise it builds one through its no-argument constructor, returning
 * null if that fails.
 */
package io.wondrous.sns.api.tmg.common.retrofit

class TmgErrorTypeConverterFactory : ErrorConverter.Factory {

    val converters = mutableListOf<ErrorConverter>()

    override fun create(annotations: Array<Annotation>): ErrorConverter? {
        val converter = annotations.asSequence().filterIsInstance<ErrorTypeConverter>().firstOrNull()
                ?: return null

        return converters.firstOrNull { converter.type.isInstance(it) } ?: kotlin.runCatching {
            return converter.type.java.newInstance()
        }.getOrNull()
    }

}
