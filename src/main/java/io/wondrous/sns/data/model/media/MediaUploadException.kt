/*
 * Puts upload failures under one sealed type, so callers can match on size limit, duplicate media
 * or HTTP errors.
 */
package io.wondrous.sns.data.model.media

import io.wondrous.sns.data.exception.SnsException

sealed class MediaUploadException : SnsException {
    constructor() : super()

    constructor(message: String, cause: Throwable) : super(message, cause)

    data class FileSizeExceeded(val mediaId: String) : MediaUploadException()

    data class MediaAlreadyExists(val mediaId: String) : MediaUploadException()

    /**
     * Keeps the numeric code as a field, also puts it in the message, and passes the cause on.
     */
    class MediaUploadHttpException(val exceptionCode: Int, cause: Throwable) :
            MediaUploadException("Http exception with code $exceptionCode", cause)
}
