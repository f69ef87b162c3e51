/*
 * Fetches the install referrer by binding to the store's referrer service and calling it through a
 * raw binder transaction. fetchInstallReferrer binds. On connection, ReferrerService sends a
 * bundle with the package name and reads back a bundle whose referrer string goes to
 * InstallReferrerAdrefReceiver.handleReferrer. Then the sent flag is saved and the service is
 * unbound. hasSentInstalledEvent reads that flag, and parseParams splits a referrer query into
 * pairs.
 */
package com.belranix.android.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.UrlQuerySanitizer
import android.os.Bundle
import android.os.IBinder

import unnamed.InstallReferrerServiceProxy

/**
 * Reads the install referrer from the store's referrer service once after install and reports it
 * as the referrer broadcast does; the "installed" flag is saved once the referrer was handled.
 * Without the store (no service to bind), nothing is reported.
 */
object BelranixInstallReferrerManager {

    private const val PREFS = "BELRANIX"
    private const val KEY_SENT = "has_sent_installed_event"
    private const val STORE_PACKAGE = "com.android.vending"
    private const val SERVICE_ACTION = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"

    /**
     * Stays false until a fetch has handled a referrer without throwing.
     */
    fun hasSentInstalledEvent(): Boolean =
        com.belranix.android.base.BelranixApp.getAppContext()
            .getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getBoolean(KEY_SENT, false)

    private class ReferrerService(binder: IBinder) : InstallReferrerServiceProxy(binder) {
        fun installReferrer(packageName: String): String? {
            val data = obtainRequestParcel()
            val args = Bundle()
            args.putString("package_name", packageName)
            // The 1 marks a non-null bundle ahead of its contents. The reply is read the same way,
            // where 0 means no bundle.
            data.writeInt(1)
            args.writeToParcel(data, 0)
            val reply = transactForReply(data)
            try {
                // A reply without a bundle, or a bundle without the key, gives null.
                val result = if (reply.readInt() != 0) Bundle.CREATOR.createFromParcel(reply) else null
                return result?.getString("install_referrer")
            } finally {
                // The reply parcel is recycled even when reading it throws.
                reply.recycle()
            }
        }
    }

    fun fetchInstallReferrer(context: Context) {
        // The application context keeps the binding independent of the caller's lifetime.
        val appContext = context.applicationContext
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                if (service == null) {
                    // bound, but the store gave no referrer service: nothing to report
                    appContext.unbindService(this)
                    return
                }
                try {
                    // A null referrer becomes the empty string and is still handled, and the flag
                    // is still saved.
                    val referrer = ReferrerService(service).installReferrer(appContext.packageName) ?: ""
                    InstallReferrerAdrefReceiver.handleReferrer(referrer, appContext)
                    appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                        .edit().putBoolean(KEY_SENT, true).apply()
                } catch (e: Exception) {
                    // After a failure the flag stays unset, so hasSentInstalledEvent keeps
                    // returning false.
                    Logger.error("skoutref", "install referrer: " + e.message)
                } finally {
                    // Unbinds after every attempt, whether it succeeded or failed.
                    appContext.unbindService(this)
                }
            }

            override fun onServiceDisconnected(name: ComponentName?) {
            }
        }
        // The explicit component limits the bind to that service in the store's package.
        val intent = Intent(SERVICE_ACTION).setComponent(
            ComponentName(STORE_PACKAGE, "com.google.android.finsky.externalreferrer.GetInstallReferrerService"))
        // A SecurityException from bindService is treated like a failed bind.
        val bound = try {
            appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        } catch (e: SecurityException) {
            false
        }
        if (!bound) {
            Logger.info("skoutref", "no install referrer service on this device")
        }
    }

    /** The name/value pairs of a referrer query string such as "utm_source=x&adref=y". */
    fun parseParams(referrer: String): List<UrlQuerySanitizer.ParameterValuePair> {
        val sanitizer = UrlQuerySanitizer()
        // No parameter is registered with this sanitizer, so without this every pair would be
        // dropped.
        sanitizer.allowUnregisteredParamaters = true
        // Values keep every character except NUL.
        sanitizer.unregisteredParameterValueSanitizer = UrlQuerySanitizer.getAllButNulLegal()
        sanitizer.parseQuery(referrer)
        // For example, "utm_source=x&adref=y" gives two pairs: utm_source with x, and adref with
        // y.
        return sanitizer.parameterList
    }
}
