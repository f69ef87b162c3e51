/*
 * Formats app identity as a user-agent token; for example, brand "x", version 5, package "p" and
 * no variant gives "x/5 (id=p)".
 */
@file:JvmName("AppCharacteristicsKt")

package io.wondrous.sns.api.tmg.di

fun AppCharacteristics.toUserAgentComponent(): String =
    buildString {
        append(appBrand)
        append('/')
        append(versionCode)
        append(' ')
        append('(')
        val parts = mutableListOf("id=$packageName")
        variant?.let {
            parts.add("variant=$it")
        }
        append(parts.joinToString("; "))
        append(')')
    }
