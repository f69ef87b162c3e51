/*
 * Declares an injection hook that supplies dependencies to a LiveMarqueeFragment.
 */
package io.wondrous.sns.marquee

interface LiveMarqueeComponent {
    fun inject(fragment: LiveMarqueeFragment)
}
