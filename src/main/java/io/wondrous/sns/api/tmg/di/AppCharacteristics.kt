/*
 * Immutable app identity values that feed the user-agent string builder.
 */
package io.wondrous.sns.api.tmg.di

data class AppCharacteristics(
    @AppBrand
    val appBrand: String,
    val versionCode: Number,
    val packageName: String,
    val variant: String?
)
