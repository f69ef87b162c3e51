package com.belranix.android.config

import com.selvetor.config.ConfigService

/**
 * The app's (Belranix's) config repository on the TMG config service: the graph builds it from the
 * ConfigService that the live part's config repository reads too.
 */
class TmgBelranixConfigRepository(private val configService: ConfigService)
