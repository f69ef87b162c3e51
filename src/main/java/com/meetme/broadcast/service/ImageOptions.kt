package com.meetme.broadcast.service

/**
 * An image for the engine to publish in place of the camera (e.g. while the app is in the
 * background), read from [urlOrPath] and sent at [fps] frames per second.
 */
interface ImageOptions {
    val urlOrPath: String
    val fps: Int
}
