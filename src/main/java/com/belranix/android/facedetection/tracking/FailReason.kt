package com.belranix.android.facedetection.tracking

// Enum to track various reasons why a photo was rejected by face detection
enum class FailReason(val description: String) {

    /*
     * no face at all was detected
     */
    NO_FACE("No face detected"),

    /*
     * found a face, but it was too small
     */
    FACE_TOO_SMALL("face too small"),

    /*
     * found a photo with more than the maximum allowed faces
     */
    TOO_MANY_FACES("More than max allowed faces"),

    /*
     * skipped a photo, not allowed
     */
    UNACCEPTABLE_PHOTO("Unacceptable photo"),

    /**
     * Catch-all for a rejection that fits none of the specific reasons above.
     */
    OTHER("other"),
}
