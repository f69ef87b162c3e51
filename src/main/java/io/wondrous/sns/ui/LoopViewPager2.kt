package io.wondrous.sns.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Enable looping through a set of [baseItems].
 *
 * @see [LoopViewPager2Adapter] for information about the additional items.
 */
fun <T : Any, VH : RecyclerView.ViewHolder> ViewPager2.enableLooping(
    baseItems: List<T>,
    adapter: LoopViewPager2Adapter<T, VH>,
    callback: LoopViewPager2PageChangeCallback<T> = DefaultLoopViewPager2PageChangeCallback(this, baseItems),
    startingPosition: Int = 0
) {
    this.adapter = adapter
    // startingPosition is an index into baseItems. The +1 skips the leading clone, so 0 shows the
    // real first item.
    this.setCurrentItem(startingPosition + 1, false)
    // Registered after positioning, so the initial jump emits no onItemSelected.
    this.registerOnPageChangeCallback(callback)
}
