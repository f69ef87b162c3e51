/*
 * Adds a helper that removes blank strings from a list.
 */
@file:JvmName("SnsLocationFormatterKt")

package io.wondrous.sns.profile.modular.modules.details.formatter

internal fun List<String>.filterNotBlank() = this.filterNot { it.isBlank() }
