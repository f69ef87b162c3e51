@file:JvmName("SnsPushRouterMessageGetters")

package io.wondrous.sns.push.router

// Function forms of the SnsPushMessage properties in SnsPushRouter.kt.

fun SnsPushMessage.getTmgApplication(): String? = tmgApplication

fun SnsPushMessage.getTmgDestination(): String? = tmgDestination

fun SnsPushMessage.getTmgType(): String? = tmgType
