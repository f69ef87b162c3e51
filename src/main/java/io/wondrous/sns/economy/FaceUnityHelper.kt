package io.wondrous.sns.economy

import com.faceunity.Versions
import kotlin.jvm.JvmStatic

/**
 * Determines the gesture category tag for the installed FaceUnity SDK, built as
 * "face-unity-{majorVersion}" from <code>com.faceunity.Versions.getFaceUnityVersion()</code>.
 * */
object FaceUnityHelper {

    // lowest major FaceUnity version that gets a category tag
    private const val MIN_NUMBER_FOR_CATEGORY_PREFIX = 8
    private const val PREFIX = "face-unity-"

    /** return category string for FaceUnity SDK or null if the major version is unparsable or below the minimum */
    @JvmStatic
    fun getFaceUnityCategory(): String? {
        // Only the text before the first dot counts: "8.3.1" gives 8, so "face-unity-8"; "7.4"
        // gives 7, so null.
        val number = Versions.getFaceUnityVersion()
            .split(".")
            .firstOrNull()
            ?.toIntOrNull()

        return if (number != null && number >= MIN_NUMBER_FOR_CATEGORY_PREFIX) "$PREFIX$number" else null
    }
}
