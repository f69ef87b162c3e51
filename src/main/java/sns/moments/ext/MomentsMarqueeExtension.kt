package sns.moments.ext

import androidx.fragment.app.Fragment
import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor

/**
 * The moments plugin's marquee: the strip of a user's moments shown on their profile.
 */
interface MomentsMarqueeExtension : SnsPluginExtension {

    /** A new marquee fragment for the user ("me" for the current user). */
    fun createFragment(userId: String): Fragment

    companion object {
        @JvmField
        val Descriptor = SnsPluginExtensionDescriptor(MomentsMarqueeExtension::class.java)
    }
}
