/*
 * Handles an incoming intent without showing UI: for a hierarchical URI whose encoded path is
 * exactly /live/feed it asks appSpecifics to open live, and it finishes in every case.
 */
package io.wondrous.sns.nav

import android.app.Activity
import android.os.Bundle

import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.di.Injector

import javax.inject.Inject

import sns.experimental.SnsInternal

@SnsInternal
class SnsCoreNavActivity : Activity() {

    @Inject
    internal lateinit var appSpecifics: SnsAppSpecifics

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection precedes super.onCreate so appSpecifics is set before it is used.
        Injector.get(this).inject(this)
        super.onCreate(savedInstanceState)
        intent.data?.let { uri ->
            if (uri.isHierarchical) {
                when (uri.encodedPath) {
                    "/live/feed" -> appSpecifics.navigateToLive(this)
                }
            }
        }
        finish()
    }
}
