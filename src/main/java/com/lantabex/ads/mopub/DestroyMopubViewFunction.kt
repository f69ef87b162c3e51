/*
 * Wraps a MoPub view in a no-argument function that destroys the view when invoked.
 */
package com.lantabex.ads.mopub

import com.mopub.mobileads.TmgMopubView

class DestroyMopubViewFunction(private val view: TmgMopubView) : () -> Unit {
    override fun invoke() {
        view.destroy()
    }
}
