/*
 * Preference key naming the "is streamer bonus new" flag.
 */
package io.wondrous.sns.livetools

const val PREF_KEY_IS_STREAMER_BONUS_NEW = "KEY_IS_STREAMER_BONUS_NEW"
