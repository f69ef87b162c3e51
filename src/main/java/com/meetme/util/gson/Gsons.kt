/*
 * Adds a Gson extension that parses JSON into the reified type T.
 */
@file:JvmName("Gsons")

package com.meetme.util.gson

import com.google.gson.Gson

inline fun <reified T> Gson.parse(json: String): T = this.fromJson(json, T::class.java)
