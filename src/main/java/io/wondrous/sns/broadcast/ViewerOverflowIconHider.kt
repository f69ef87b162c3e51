/*
 * Sets the viewer overflow icon animation LiveData to false on every call, whatever the argument.
 * Because it uses setValue, it must run on the main thread.
 */
package io.wondrous.sns.broadcast

import androidx.lifecycle.MutableLiveData

internal class ViewerOverflowIconHider(
    private val viewerOverflowMenuIconAnimation: MutableLiveData<Boolean>
) : (Boolean) -> Unit {

    override fun invoke(hide: Boolean) {
        viewerOverflowMenuIconAnimation.value = false
    }
}
