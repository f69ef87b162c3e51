/*
 * Exposes build facts: DEBUG is always false; version and variant are constants.
 */
package sns.build

internal object SnsBuildInfo {
    val DEBUG: Boolean
        get() = false

    @JvmStatic
    fun version(): String {
        return VERSION
    }

    @JvmStatic
    fun variant(): String {
        return BUILD_TYPE
    }
}
