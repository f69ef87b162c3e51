/*
 * Passes the pager and base item list straight to LoopViewPager2PageChangeCallback, adding no
 * behaviour.
 */
package io.wondrous.sns.ui

import androidx.viewpager2.widget.ViewPager2

internal class DefaultLoopViewPager2PageChangeCallback<T>(
    viewPager: ViewPager2,
    baseItems: List<T>
) : LoopViewPager2PageChangeCallback<T>(viewPager, baseItems)
