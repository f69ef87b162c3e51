/*
 * Signals a missing resource, such as an HTTP 404 from loadFromUrl.
 */
package com.meetme.util.okhttp

class NotFoundException(message: String? = null) : Exception(message)
