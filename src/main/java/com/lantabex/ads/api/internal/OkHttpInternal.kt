package com.lantabex.ads.api.internal

/**
 * Reads OkHttp's own user agent from its internal classes by reflection, since their place differs
 * between OkHttp versions.
 */
internal object OkHttpInternal {

    val userAgent: String by lazy { OkHttpInternalUserAgent() }

    /** The String returned by the static no-argument method [methodName] of [className], or null. */
    fun tryMethod(className: String, methodName: String): String? = try {
        Class.forName(className).getDeclaredMethod(methodName).apply { isAccessible = true }.invoke(null) as? String
    } catch (e: Exception) {
        null
    } catch (e: LinkageError) {
        null
    }

    /** The String value of the static field [fieldName] of [className], or null. */
    fun tryField(className: String, fieldName: String): String? = try {
        Class.forName(className).getDeclaredField(fieldName).apply { isAccessible = true }.get(null) as? String
    } catch (e: Exception) {
        null
    } catch (e: LinkageError) {
        null
    }
}
