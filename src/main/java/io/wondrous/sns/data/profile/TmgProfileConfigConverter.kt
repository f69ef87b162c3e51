/*
 * Builds a ProfileConfig from a ConfigContainer, taking isEuUser from the boolean experiment keyed
 * "profile.isEuUser".
 */
package io.wondrous.sns.data.profile

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.ProfileConfig
import io.wondrous.sns.data.experiment.booleanExperimentOf

/**
 * A single top-level instance is shared by every conversion.
 */
private val profileIsEuUser = booleanExperimentOf("profile.isEuUser")

fun ConfigContainer.toProfileConfig() =
    ProfileConfig(
        isEuUser = profileIsEuUser.isOn(this)
    )
