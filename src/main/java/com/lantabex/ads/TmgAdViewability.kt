/*
 * Tracks, for one named ad, how long it has been attached, resumed, and both at once, using three
 * TimeTracker instances driven by four lifecycle callbacks. The combined tracker is started only
 * from onAttached or onResume when the other condition already holds. It is stopped from
 * onDetached or onPause when it is active. Trait lets an ad type forward the same callbacks and
 * queries to an instance it holds.
 */
package com.lantabex.ads

import com.lantabex.ads.AdsLogging.Companion.logd

@Deprecated("To be replaced by mediator-agnostic AdPlugins, unaware of caching")
class TmgAdViewability(val adName: String) {

  private val attachedTimeTracker = TimeTracker()
  private val resumedTimeTracker = TimeTracker()
  /**
   * Runs only while both conditions hold: for example, onAttached then onResume starts it on the
   * resume call, and a later onPause or onDetached stops it.
   */
  private val attachedAndResumedTimeTracker = TimeTracker()

  val isAttached get() = attachedTimeTracker.isActivelyTracking()
  fun elapsedAttachedTime() = attachedTimeTracker.totalElapsedTimeTracked()

  val isResumed get() = resumedTimeTracker.isActivelyTracking()
  fun elapsedResumedTime() = resumedTimeTracker.totalElapsedTimeTracked()

  val isAttachedAndResumed get() = attachedAndResumedTimeTracker.isActivelyTracking()
  fun elapsedAttachedAndResumedTime() = attachedAndResumedTimeTracker.totalElapsedTimeTracked()


  /**
   * Starts the attached tracker before checking isResumed, so the combined tracker begins only
   * when a resume is already in effect.
   */
  fun onAttached() {
    attachedTimeTracker.track()
    logd("$adName notified onAttached and has previously been attached for a total of ${attachedTimeTracker.totalElapsedTimeTracked()}ms.", LOG_TAG)
    if (isResumed)
      onAttachedAndResumed()
  }

  fun onDetached()  {
    // Read before stopTracking so the log reports the span that is ending.
    val wasAttachedFor = attachedTimeTracker.activeElapsedTime()
    attachedTimeTracker.stopTracking()
    logd("$adName notified onDetached, was attached for ${wasAttachedFor}ms, and has now been attached for a total of ${attachedTimeTracker.totalElapsedTimeTracked()}ms.", LOG_TAG)
    // Checks the combined tracker rather than isAttached, which has just become false, so the
    // combined span is closed only if it was open.
    if (isAttachedAndResumed)
      onDetachedOrPaused()
  }

  fun onPause() {
    val wasResumedFor = resumedTimeTracker.activeElapsedTime()
    resumedTimeTracker.stopTracking()
    logd("$adName notified onPause, was resumed for ${wasResumedFor}ms, and has now been resumed for a total of ${resumedTimeTracker.totalElapsedTimeTracked()}ms.", LOG_TAG)
    if (isAttachedAndResumed)
      onDetachedOrPaused()
  }

  fun onResume() {
    resumedTimeTracker.track()
    logd("$adName notified onResume and has previously been resumed for a total of ${resumedTimeTracker.totalElapsedTimeTracked()}ms.", LOG_TAG)
    if (isAttached)
      onAttachedAndResumed()
  }

  /**
   * Reached only from onAttached or onResume, once the other condition is active.
   */
  private fun onAttachedAndResumed() {
    attachedAndResumedTimeTracker.track()
    logd("$adName notified onAttachedAndResumed, had previously been attached+resumed for a total of ${attachedAndResumedTimeTracker.totalElapsedTimeTracked()}ms.", LOG_TAG)
  }

  private fun onDetachedOrPaused() {
    val wasAttachedAndResumedFor = attachedAndResumedTimeTracker.activeElapsedTime()
    attachedAndResumedTimeTracker.stopTracking()
    logd("$adName notified onDetachedOrPaused, was attached+resumed for ${wasAttachedAndResumedFor}ms, and has now been attached+resumed for a total of ${attachedAndResumedTimeTracker.totalElapsedTimeTracked()}.", LOG_TAG)
  }

  @Deprecated("To be replaced by mediator-agnostic AdPlugins, unaware of caching")
  interface Trait {

    /**
     * Supplied by the implementer; every default method below forwards to it.
     */
    val viewability: TmgAdViewability

    fun onDetached() =
        viewability.onDetached()

    fun onAttached() =
        viewability.onAttached()

    fun onPause() =
        viewability.onPause()

    fun onResume() =
        viewability.onResume()

    fun isAttached(): Boolean =
        viewability.isAttached

    fun isResumed(): Boolean =
        viewability.isResumed

    fun elapsedAttachedAndResumedTime() =
        viewability.elapsedAttachedAndResumedTime()
    fun elapsedAttachedTime() = viewability.elapsedAttachedTime()
    fun elapsedResumedTime() = viewability.elapsedResumedTime()


  }

  companion object {
    private const val LOG_TAG = "com.lantabex.ads.viewability"
  }
}
