/*
 * Immutable load state for network requests, with shared loading, success and canceled instances
 * and a FAILED state that carries its cause.
 */
package io.wondrous.sns

class NetworkState private constructor(val status: Status, val error: Throwable? = null) {

    enum class Status {
        LOADING,
        SUCCESS,
        FAILED,
        CANCELED
    }

    companion object {

        val LOADING = NetworkState(Status.LOADING)

        val SUCCESS = NetworkState(Status.SUCCESS)

        val CANCELED = NetworkState(Status.CANCELED)

        /**
         * The constructor is private, so only states built here carry a non-null error.
         */
        fun error(throwable: Throwable) = NetworkState(Status.FAILED, throwable)
    }
}
