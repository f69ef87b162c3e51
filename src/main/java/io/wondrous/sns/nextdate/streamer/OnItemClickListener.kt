/*
 * Listener that receives the close view clicked on an item.
 */
package io.wondrous.sns.nextdate.streamer

import android.view.View

interface OnItemClickListener {
    fun onCloseClicked(item: View)
}
