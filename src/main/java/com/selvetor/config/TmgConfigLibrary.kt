package com.selvetor.config

/**
 * The config library as a whole: what the rest of the app takes from it (see TmgConfigComponent).
 */
interface TmgConfigLibrary {

    /** The service that loads and caches the remote config. */
    fun service(): ConfigService
}
