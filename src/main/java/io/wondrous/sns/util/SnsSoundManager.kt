package io.wondrous.sns.util

import android.content.Context
import android.media.SoundPool
import androidx.annotation.RawRes
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.util.loader.FileLoader
import java.io.File
import javax.inject.Inject

/**
 * Plays the short sounds of animations and screens through a [SoundPool]. Remote sounds are
 * downloaded once into the cache directory. A sound asked for while it is still loading plays
 * when it is ready. Call from the main thread.
 */
class SnsSoundManager @Inject constructor(
    private val context: Context,
    private val fileLoader: FileLoader,
    private val soundPool: SoundPool,
    private val logger: SnsLogger
) {

    private val disposables = CompositeDisposable()

    /** Sound pool ids, by sound url or raw resource id. */
    private val soundIds = HashMap<Any, Int>()

    /** Sound pool ids whose loading finished. */
    private val loadedSoundIds = HashSet<Int>()

    /** Sound pool ids to play as soon as they are loaded. */
    private val pendingSoundIds = HashSet<Int>()

    /** Urls being downloaded, with whether to play them once loaded. */
    private val downloads = HashMap<String, Boolean>()

    private var currentStreamId = 0

    init {
        soundPool.setOnLoadCompleteListener { _, soundId, status ->
            val wanted = pendingSoundIds.remove(soundId)
            if (status == 0) {
                loadedSoundIds.add(soundId)
                if (wanted) play(soundId)
            }
        }
    }

    /**
     * Downloads and loads the sound at [soundUri], so that [playSound] can start it at once.
     */
    fun prefetchSound(soundUri: String) {
        if (!soundIds.containsKey(soundUri) && !downloads.containsKey(soundUri)) {
            download(soundUri, playWhenLoaded = false)
        }
    }

    fun playSound(soundUri: String) {
        val soundId = soundIds[soundUri]
        when {
            soundId != null -> playOrWait(soundId)
            downloads.containsKey(soundUri) -> downloads[soundUri] = true
            else -> download(soundUri, playWhenLoaded = true)
        }
    }

    fun playLocalSound(@RawRes soundResId: Int) {
        val soundId = soundIds.getOrPut(soundResId) { soundPool.load(context, soundResId, 1) }
        playOrWait(soundId)
    }

    /**
     * Stops the sound that is playing and drops the ones waiting to play.
     */
    fun muteCurrentSound() {
        if (currentStreamId != 0) {
            soundPool.stop(currentStreamId)
            currentStreamId = 0
        }
        pendingSoundIds.clear()
        downloads.keys.forEach { downloads[it] = false }
    }

    /**
     * Stops the downloads and releases the sound pool; this manager can't be used afterwards.
     */
    fun destroy() {
        disposables.dispose()
        soundPool.release()
        soundIds.clear()
        loadedSoundIds.clear()
        pendingSoundIds.clear()
        downloads.clear()
    }

    private fun playOrWait(soundId: Int) {
        if (soundId in loadedSoundIds) play(soundId) else pendingSoundIds.add(soundId)
    }

    private fun play(soundId: Int) {
        currentStreamId = soundPool.play(soundId, 1f, 1f, 1, 0, 1f)
    }

    private fun download(soundUri: String, playWhenLoaded: Boolean) {
        downloads[soundUri] = playWhenLoaded
        val dir = File(context.cacheDir, SOUNDS_DIR)
        val fileName = Integer.toHexString(soundUri.hashCode()) + "_" +
            soundUri.substringBefore('?').substringAfterLast('/')
        val cached = File(dir, fileName)
        val file = if (cached.exists()) Single.just(cached) else fileLoader.downloadFileAsSingle(soundUri, dir.absolutePath, fileName)
        disposables.add(
            file.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ downloaded ->
                    val play = downloads.remove(soundUri) == true
                    val soundId = soundPool.load(downloaded.absolutePath, 1)
                    soundIds[soundUri] = soundId
                    if (play) pendingSoundIds.add(soundId)
                }, { error ->
                    downloads.remove(soundUri)
                    logger.trackException(error)
                })
        )
    }

    private companion object {
        const val SOUNDS_DIR = "sns_sounds"
    }
}
