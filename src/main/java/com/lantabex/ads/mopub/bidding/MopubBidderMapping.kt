/*
 * Builds lists of banner and MREC sync bidders from the bidding config by loading each network's
 * class by name and constructing it through reflection. For each non-null network entry in a
 * format's sync section, the matching class name comes from the classpaths object. That entry is
 * passed as the only constructor argument. A bidder that cannot be loaded or built is logged and
 * left out of the list.
 */
package com.lantabex.ads.mopub.bidding

import com.lantabex.ads.AdsLogging
import java.lang.reflect.Constructor

@Deprecated("Each network should register itself as a bidder, using PluginsRegistry")
class MopubBidderMapping(
    val config: MopubBiddingConfig,
    val bidderClasspaths: MopubBidderClasspaths
) {
    /**
     * Built on first read. The list is empty if the banner or sync section is null, and its order
     * follows the checks below, starting with amazon and ending with hybid.
     */
    val bannerSyncBidders by lazy {
        return@lazy mutableListOf<MopubSyncBidder?>().apply {
            config.banner?.sync?.run {
                amazon?.run {
                    add(getSyncBidderByClasspath(bidderClasspaths.amazonBannerSyncBidder, this))
                }
                millennial?.run {
                    add(getSyncBidderByClasspath(bidderClasspaths.millennialBannerSyncBidder, this))
                }
                inmobi?.run {
                    add(getSyncBidderByClasspath(bidderClasspaths.inmobiBannerSyncBidder, this))
                }
                criteo?.run {
                    add(getSyncBidderByClasspath(bidderClasspaths.criteoBannerSyncBidder, this))
                }
                smaato?.run {
                    add(getSyncBidderByClasspath(bidderClasspaths.smaatoBannerSyncBidder, this))
                }
                hybid?.run {
                    add(getSyncBidderByClasspath(bidderClasspaths.hybidBannerSyncBidder, this))
                }
            }
        }.filterNotNull()
    }

    /**
     * Same steps as bannerSyncBidders, using config.mrec and the MREC class names.
     */
    val mrecSyncBidders by lazy {
        mutableListOf<MopubSyncBidder?>().apply {
            config.mrec?.sync?.run {
                amazon?.run {
                    add(getSyncBidderByClasspath(bidderClasspaths.amazonMrecSyncBidder, this))
                }
                millennial?.run {
                    add(getSyncBidderByClasspath(bidderClasspaths.millennialMrecSyncBidder, this))
                }
                inmobi?.run {
                    add(getSyncBidderByClasspath(bidderClasspaths.inmobiMrecSyncBidder, this))
                }
                criteo?.run {
                    add(getSyncBidderByClasspath(bidderClasspaths.criteoMrecSyncBidder, this))
                }
                smaato?.run {
                    add(getSyncBidderByClasspath(bidderClasspaths.smaatoMrecSyncBidder, this))
                }
                hybid?.run {
                    add(getSyncBidderByClasspath(bidderClasspaths.hybidMrecSyncBidder, this))
                }
            }
        }.filterNotNull()
    }

    /**
     * Matches only a constructor whose single parameter type is exactly the argument's runtime
     * class, so a constructor declared with a supertype is not found. Making it accessible lets
     * private constructors be used.
     */
    private fun <T> getBidderConstructor(klass: Class<T>, constructorArg: Any): Constructor<T>? {
        return try {
            klass.getDeclaredConstructor(constructorArg::class.java).apply {
                isAccessible = true
            }
        } catch (e: Exception) {
            AdsLogging.logd("Could not create bidder for class ${klass.simpleName}.", "com.lantabex.ads.mopub.bidding", e)
            return null
        }
    }

    private fun getSyncBidderByClasspath(classpath: String, constructorArg: Any): MopubSyncBidder? {
        return try {
            Class.forName(classpath).run {
                // If no constructor was found, null is cast to the non-null bidder type and
                // throws. The catch below then returns null, as it also does for a class that is
                // not a MopubSyncBidder.
                @Suppress("UNCHECKED_CAST")
                getBidderConstructor(this, constructorArg)?.newInstance(constructorArg) as MopubSyncBidder
            }
        } catch (e: Exception) {
            AdsLogging.logd(
                "Could not create bidder from classpath \"$classpath\".",
                "com.lantabex.ads.mopub.bidding",
                e
            )
            // The list builders drop this null with filterNotNull.
            null
        }
    }
}
