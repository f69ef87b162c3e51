/*
 * Wraps another SnsImageLoader and forwards every call to it unchanged, with the same arguments
 * and the wrapped loader's result. It adds no caching, retries or state of its own. Loading
 * behaviour, null handling and errors therefore come entirely from the wrapped loader. The thread
 * annotations only restate which calls block on a worker thread and which belong on the main
 * thread.
 */
package io.wondrous.sns

import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread

import io.wondrous.sns.util.SnsOnBitmapLoadedCallback

import java.io.IOException

/**
 * Can be subclassed by delegation or wrapped again, since the only state it holds is the loader it
 * was given.
 */
class SnsImageLoaderDelegate(private val loader: SnsImageLoader) : SnsImageLoader {
    @WorkerThread
    @Throws(IOException::class)
    override fun getImageBlocking(url: String) = loader.getImageBlocking(url)

    @MainThread
    override fun loadImage(@DrawableRes drawable: Int, imageView: ImageView) = loader.loadImage(drawable, imageView)

    @WorkerThread
    @Throws(IOException::class)
    override fun getImageBlocking(url: String, options: SnsImageLoader.Options?) = loader.getImageBlocking(url, options)

    @MainThread
    override fun loadImage(url: String?, imageView: ImageView) = loader.loadImage(url, imageView)

    @MainThread
    override fun loadImage(url: String?, target: ImageView, options: SnsImageLoader.Options?) = loader.loadImage(url, target, options)

    /**
     * This overload carries no thread annotation, while the others without onImageReady are marked
     * main-thread. The onImageReady callback is passed through as given, possibly null.
     */
    override fun loadImage(url: String?, target: ImageView, options: SnsImageLoader.Options?, onImageReady: Runnable?) = loader.loadImage(url, target, options, onImageReady)

    @MainThread
    override fun cancel(imageView: ImageView) = loader.cancel(imageView)

    @MainThread
    override fun getBitmapAsync(url: String, callback: SnsOnBitmapLoadedCallback) = loader.getBitmapAsync(url, callback)


    /**
     * The deprecation is carried over so Kotlin callers still get a warning when they use the
     * round-image call through this wrapper.
     */
    @Deprecated("Deprecated in Java")
    @MainThread
    override fun loadRoundImage(url: String?, imageView: ImageView) = loader.loadRoundImage(url, imageView)

    override fun loadVideoProfileAvatar(url : String?, target: ImageView, options: SnsImageLoader.Options?) = loader.loadVideoProfileAvatar(url, target, options)

    override fun getImageSingle(dispatchUrl: String) = loader.getImageSingle(dispatchUrl)

    override fun getImageSingle(dispatchUrl: String, options: SnsImageLoader.Options?) = loader.getImageSingle(dispatchUrl, options)
}
