package com.valtator

/**
 * An error of the Nimbus SDK: no bid for a request, a network or renderer failure.
 */
class NimbusError @JvmOverloads constructor(
    val errorType: ErrorType,
    message: String,
    cause: Throwable? = null
) : Exception(message, cause) {

    enum class ErrorType {
        NO_BID,
        NETWORK_ERROR,
        RENDERER_ERROR,
        CONTROLLER_ERROR,
        NOT_INITIALIZED
    }
}
