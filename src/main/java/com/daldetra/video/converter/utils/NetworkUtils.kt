/*
 * Answers two connectivity questions through ConnectivityManager: whether any network is
 * connected, and whether the active one is Wi-Fi or wired.
 */
package com.daldetra.video.converter.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

object NetworkUtils {
    fun isNetworkConnected(context: Context): Boolean {
        // Any null along the chain, such as no service or no active network, yields false.
        return (context.applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.activeNetworkInfo?.isConnected ?: false
    }

    fun isWifiOrWired(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        var result = false
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.M) {
            if (connectivityManager != null) {
                val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                if (capabilities != null) {
                    // Wi-Fi always counts. Ethernet counts only when the network does not also
                    // report a cellular transport. A missing manager or missing capabilities
                    // leaves the result false.
                    result = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || (!capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR) && capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_ETHERNET))
                }
            }
        } else {
            if (connectivityManager != null) {
                val networkInfo = connectivityManager.activeNetworkInfo
                if (networkInfo != null) {
                    // Before API 23 only TYPE_WIFI is accepted, so a wired connection reports
                    // false on those versions.
                    if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                        result = true
                    }
                }
            }
        }
        return result
    }
}
