/*
 * Writes the given flag straight into the viewer overflow icon animation LiveData. Because it uses
 * setValue, it must be called on the main thread.
 */
package io.wondrous.sns.broadcast

import androidx.lifecycle.MutableLiveData

internal class ViewerOverflowIconShower(
    private val viewerOverflowMenuIconAnimation: MutableLiveData<Boolean>
) : (Boolean) -> Unit {

    override fun invoke(shown: Boolean) {
        viewerOverflowMenuIconAnimation.value = shown
    }
}
