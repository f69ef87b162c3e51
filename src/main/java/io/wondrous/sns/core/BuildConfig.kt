package io.wondrous.sns.core

import kotlin.DeprecationLevel
import kotlin.ReplaceWith
import kotlin.jvm.JvmField

import sns.build.SnsBuildInfo
import sns.experimental.SnsInternal

/** Holder for values injected by the build. */
@SnsInternal
@Deprecated(level = DeprecationLevel.ERROR, message = "Moved to sns.build.SnsBuildInfo")
object BuildConfig {

    /** Build number of the current build */
    @SnsInternal
    @Deprecated(message = "Moved to sns.build.BuildConfig")
    const val BUILD_NUMBER = "(not set)"

    /** The git author of the current head commit at the time of the build */
    @SnsInternal
    @Deprecated(message = "Moved to sns.build.BuildConfig")
    const val GIT_AUTHOR = "Jenkins Mobile"

    /** The git revision of the current build, generally the hash of the head commit at the time of the build */
    @SnsInternal
    @Deprecated(message = "Moved to sns.build.BuildConfig")
    const val GIT_REVISION = "8ad09f1f5c"

    /** The git summary of the current build; matches the title of the head commit at the time of the build */
    @SnsInternal
    @Deprecated(message = "Moved to sns.build.BuildConfig")
    const val GIT_SUMMARY = "TMGSL-0 Release version 7.19.2"

    /** The user performing the build */
    @SnsInternal
    @Deprecated(message = "Moved to sns.build.BuildConfig")
    const val BUILD_USER = "jenkins"

    /** Current version of the SNS library */
    @JvmField
    @Deprecated(message = "Moved to sns.build.SnsBuildInfo", replaceWith = ReplaceWith("sns.build.SnsBuildInfo.version()"))
    val SNS_VERSION = SnsBuildInfo.version()

    /**
     * Kept internal so code outside this module can no longer read it. As a const val, false is
     * copied into each caller when compiled, so callers must be recompiled to see a new value.
     */
    @Deprecated(message = "Moved to sns.build.SnsBuildInfo", replaceWith = ReplaceWith("sns.build.SnsBuildInfo.DEBUG"))
    internal const val DEBUG = false
}
