package unnamed;

import kotlin.KotlinVersion;

public final class KotlinVersionUtil
{
    /** Returns the Kotlin runtime version, or null when the Kotlin stdlib is absent. */
    public static String getKotlinVersion()
    {
        // Catches an Error, not an Exception, because a missing stdlib surfaces when KotlinVersion
        // is resolved.
        try {
            return KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError ignored) {
            return null;
        }
    }

    private KotlinVersionUtil()
    {
    }
}
