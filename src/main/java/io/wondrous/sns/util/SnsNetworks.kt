/*
 * Reports network state for the app context through helper utilities; both properties are getters,
 * so each read queries the system again.
 */
package io.wondrous.sns.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import javax.inject.Inject
import javax.inject.Singleton

import android.net.ConnectivityManager
import unnamed.NetworkMeteredUtil
import unnamed.NetworkUtils

@Singleton
class SnsNetworks @Inject constructor(private val context: Context) {

    val isConnected: Boolean get() = NetworkUtils.isNetworkConnected(context)

    val isConnectedToMeteredNetwork: Boolean get() {
        val networkAccessPermission = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE)
        // Without ACCESS_WIFI_STATE the metered check is skipped and the network is reported as
        // not metered.
        return if (networkAccessPermission != PackageManager.PERMISSION_GRANTED) {
            SnsNetworks::class.java.simpleName.take(23)
            false
        } else {
            NetworkMeteredUtil.isMetered(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        }
    }
}
