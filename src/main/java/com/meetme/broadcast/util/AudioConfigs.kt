package com.meetme.broadcast.util

import io.agora.rtc2.Constants

/**
 * Reads the engine's audio profile and scenario from their names (as a config gives them, e.g.
 * "music_standard" or "MUSIC_STANDARD"); an unknown or empty name gives DEFAULT.
 */
object AudioConfigs {

    @JvmStatic
    fun getAudioProfileFromString(value: String?): Constants.AudioProfile =
        Constants.AudioProfile.values().firstOrNull { it.name.equals(value?.trim(), true) }
            ?: Constants.AudioProfile.DEFAULT

    @JvmStatic
    fun getAudioScenarioFromString(value: String?): Constants.AudioScenario =
        Constants.AudioScenario.values().firstOrNull { it.name.equals(value?.trim(), true) }
            ?: Constants.AudioScenario.DEFAULT
}
