package com.meetme.broadcast.service

import java.io.File

/**
 * A simple [ImageOptions] that is loaded from a [File]
 */
data class FileImageOptions(
    val file: File,
    override val fps: Int = 1
) : ImageOptions {
    /**
     * Absolute, so the path does not depend on the working directory.
     */
    override val urlOrPath: String
        get() = file.absolutePath
}
