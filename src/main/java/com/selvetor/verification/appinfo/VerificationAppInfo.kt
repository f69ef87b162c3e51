package com.selvetor.verification.appinfo

/**
 * What verification shows and logs about the host app: its name, the name of its currency, and
 * whether it is a debugging build (more logging).
 */
data class VerificationAppInfo(
    val appName: String,
    val currencyName: String,
    val isDebugging: Boolean,
)
