/*
 * Sealed base for photo parameters; every variant must expose a nullable source.
 */
package io.wondrous.sns.photo

sealed class PhotoParams {
    abstract val source: String?
}
