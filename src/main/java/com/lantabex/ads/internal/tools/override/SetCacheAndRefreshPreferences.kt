/*
 * Wraps four integer entries in the app-private shared preferences file "tmg.ads.internal.tools":
 * three cache sizes defaulting to 3 and a refresh interval defaulting to 10. save parses and
 * writes all four, and the read-only getters return each entry's current value.
 */
package com.lantabex.ads.internal.tools.override

import android.content.Context
import com.lantabex.ads.TmgAds
import com.lantabex.ads.utils.preferences.IntegerPreference

internal class SetCacheAndRefreshPreferences {
  private val preferences = TmgAds.appContext
    .getSharedPreferences("tmg.ads.internal.tools", Context.MODE_PRIVATE)

  private val bannerCacheSize = IntegerPreference(
    "banner_cache_size",
    preferences,
    "3".toInt()
  )

  private val mrecCacheSize = IntegerPreference(
    "mrec_cache_size",
    preferences,
    "3".toInt()
  )

  private val nativeCacheSize = IntegerPreference(
    "native_cache_size",
    preferences,
    "3".toInt()
  )

  private val refreshInterval = IntegerPreference(
    "refresh_interval",
    preferences,
    "10".toInt()
  )

  /**
   * Each argument must parse as Int, or toInt throws NumberFormatException. Any entries saved
   * before the failing one keep their new values.
   */
  fun save(banner: String, mrec: String, native: String, refresh: String) {
    this.bannerCacheSize.save(banner.toInt())
    this.mrecCacheSize.save(mrec.toInt())
    this.nativeCacheSize.save(native.toInt())
    this.refreshInterval.save(refresh.toInt())
  }

  val bannerSize: Int
    get() = bannerCacheSize.value

  val mrecSize: Int
    get() = mrecCacheSize.value

  val nativeSize: Int
    get() = nativeCacheSize.value

  fun getRefreshInterval(): Int = refreshInterval.value
}
