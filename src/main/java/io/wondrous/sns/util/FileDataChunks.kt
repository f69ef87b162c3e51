@file:JvmName("FileDataChunks")

package io.wondrous.sns.util

/**
 * Function form of [defaultChunkSizeInBytes], the size of one part of a multi-part upload.
 */
fun getDefaultChunkSizeInBytes(): Long = defaultChunkSizeInBytes
