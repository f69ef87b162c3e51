package com.selmemex.ats.model

/**
 * What the ATS SDK is initialized with: the app's configuration id at the identity provider,
 * whether to run in test mode, whether to log to a file, and an optional API key.
 */
data class LRAtsConfiguration(
    val configurationId: String,
    val isTestMode: Boolean = false,
    val logToFileEnabled: Boolean = false,
    val apiKey: String? = null
)
