/*
 * Build type and version constants, reachable from Java as SnsBuildInfoKt.
 */
@file:JvmName("SnsBuildInfoKt")

package sns.build

const val BUILD_TYPE = "release"

const val VERSION = "7.19.2"
