/*
 * Holds process-wide ad state in a companion object: application and UI contexts, host app
 * detection, background and main thread handlers, and a plugin registry used to look up the
 * mediator, remote logger and stats collector. onAppCreate must run first, because appContext,
 * activityWrapper and relevantContext are lateinit and reading them before it throws.
 * installMediator swaps the mounted AdMediator plugins, and the private extensions below do the
 * unmounting and mounting.
 */
package com.lantabex.ads

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.google.gson.Gson
import com.lantabex.ads.AdsLogging.Companion.logd
import com.lantabex.ads.activity.RelevantContext
import com.lantabex.ads.analytics.NoOpStatsCollector
import com.lantabex.ads.analytics.StatsCollector
import com.lantabex.ads.mediator.AdMediator
import com.lantabex.ads.plugin.AdPlugin
import com.lantabex.ads.plugin.PluginsRegistry
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import com.lantabex.ads.activity.AdsActivityWrapper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Scheduler

class TmgAds {

  companion object {

    lateinit var appContext: Context

    lateinit var activityWrapper: AdsActivityWrapper

    lateinit private var relevantContext: RelevantContext

    @Deprecated(message = "We need a separate single-source-of-truth, outside of TmgAds")
    val plugins = PluginsRegistry.singleton

    @JvmStatic
    fun installMediator(mediator: AdMediator?) {
      if (isInternalBuild)
        logd("Installing AdMediator:\n${mediator?.describe()}", "AdMediator")
      // T is inferred as AdMediator, so every mounted mediator is unmounted and then destroyed,
      // and the new one is mounted if it is non-null.
      plugins.replace(mediator)
          .forEach { it.destroy() }
    }

    var isInternalBuild = false
      private set

    val gson = Gson()

    @JvmStatic
    fun uiContext(): Context =
      relevantContext.mostRelevantContext()

    /**
     * Computed once from appContext's package name, so onAppCreate must have run first; falls back
     * to unknown when no entry lists that name.
     */
    val hostApp: TmgAdsHostApp by lazy {
      TmgAdsHostApp.values()
          .firstOrNull { appContext.packageName in it.packageNames }
          ?: TmgAdsHostApp.unknown
    }

    /**
     * The thread starts on first use of backgroundHandler or backgroundScheduler, which both share
     * its looper.
     */
    val backgroundThread by lazy {
      HandlerThread("tmg.ads.backgroundThread")
          .also { it.start() }
    }

    val backgroundHandler by lazy {
      Handler(backgroundThread.looper)
    }

    val backgroundScheduler: Scheduler by lazy {
      AndroidSchedulers.from(backgroundThread.looper)
    }

    val mainHandler by lazy {
      Handler(Looper.getMainLooper())
    }

    val remoteLogger: AdLogger
      get() =
        plugins.plugins()
            .filterIsInstance<AdLogger>()
            .singleOrNull()
            ?: NoOpLogger

    fun getStatsCollector(): StatsCollector =
        plugins.plugins()
            .filterIsInstance<StatsCollector>()
            .singleOrNull()
            ?: NoOpStatsCollector

    @JvmStatic
    @JvmOverloads
    fun onAppCreate(
      app: Application,
      isInternalBuild: Boolean = false,
      remoteLogger: AdLogger = NoOpLogger,
      statsCollector: StatsCollector = NoOpStatsCollector
    ) {
      TmgAds.isInternalBuild = isInternalBuild
      AdsLogging.enabled = isInternalBuild
      TmgAds.appContext = app.applicationContext
      TmgAds.activityWrapper = AdsActivityWrapper(app)

      TmgAds.relevantContext = RelevantContext(app)

      // Defaults are not mounted, so the getters above fall back to their no-op values without a
      // registry entry.
      if (remoteLogger != NoOpLogger)
        plugins.mountPlugin(remoteLogger)
      if (statsCollector != NoOpStatsCollector)
        plugins.mountPlugin(statsCollector)

      TmgAds.relevantContext.register()
    }
  }
}

// Unmounts all plugins of type T, mounts the given one (if any) and returns the removed plugins.
private inline
fun <reified T : AdPlugin> PluginsRegistry.replace(plugin: T?) =
    removeAll<T>().also { plugin?.run { mountPlugin(plugin) } }

private inline
fun <reified T : AdPlugin> PluginsRegistry.removeAll() =
    plugins()
        .filterIsInstance<T>()
        .also {
          it.forEach {
            unmountPlugin(it)
          }
        }
