/*
 * Downloads FaceUnity AI processor files named in a bundle config into a directory under rootDir,
 * and deletes stale bundle directories. download shares one cached Single per processor name
 * through downloadUrlTasks, locked on the map itself, so repeat calls reuse a running or finished
 * download. A failure drops the entry so the next call starts over.
 */
package io.wondrous.sns.util

import androidx.annotation.RestrictTo

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.config.FaceUnityBundle
import io.wondrous.sns.data.exception.SnsException
import io.wondrous.sns.util.loader.DownloadProgress
import io.wondrous.sns.util.loader.FileLoader

import java.io.File

import javax.inject.Inject

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class SnsFaceUnityAIDownloadManager @Inject constructor(
    private val fileLoader: FileLoader,
    private val rootDir: File
) {

    private val downloadUrlTasks = HashMap<String, Single<DownloadProgress>>()

    /**
     * Returns a lambda, not a Single, so getOrPut builds a task only when the name is missing. The
     * file name is the URL's last segment, retry resubscribes up to maxRetries extra times, and
     * cache() lets all subscribers share one download and its final progress.
     */
    private fun createDownloadTask(downloadDir: String, aiProcessorUrl: String, maxRetries: Long = 0) = {
        val fileName = aiProcessorUrl.substringAfterLast("/")
        fileLoader
            .downloadFileWithProgress(aiProcessorUrl, downloadDir, fileName)
            .lastOrError()
            .subscribeOn(Schedulers.io())
            .retry(maxRetries)
            .cache()
    }

    fun download(bundlesConfig: FaceUnityBundle, aiProcessorName: String): Single<DownloadProgress> {
        val downloadDir = rootDir.resolve(bundlesConfig.downloadDir).absolutePath
        val aiProcessorUrl = "${bundlesConfig.baseUrl}/$aiProcessorName"

        return if (bundlesConfig.baseUrl.isNullOrBlank()) {
            Single.error(SnsException("Error fetching face AI processor bundle"))
        } else {
            val task = createDownloadTask(downloadDir, aiProcessorUrl, bundlesConfig.retryCount.toLong())
            // Keyed by processor name alone, so a later call with another base URL or directory
            // gets the task already cached under that name.
            val downloadTask = synchronized(downloadUrlTasks) {
                downloadUrlTasks.getOrPut(
                    key = aiProcessorName,
                    defaultValue = task
                )
            }
            // Runs for each failing subscriber; removing the entry lets the next download call
            // build a fresh task.
            downloadTask.doOnError { synchronized(downloadUrlTasks) { downloadUrlTasks.remove(aiProcessorName) } }
        }
    }

    fun getDownloadBundlesDir(bundlesConfig: FaceUnityBundle): String =
        rootDir.resolve(bundlesConfig.downloadDir).absolutePath

    fun removeObsoleteBundlesIfNeeded(configDownloadDir: String): Single<Unit> =
        Single.fromCallable {
            val currentBundlesDir = rootDir.resolve(configDownloadDir)
            val savedBundlesDir = rootDir.resolve("fu_bundles")

            if (savedBundlesDir.exists()) {
                // With configDownloadDir "fu_bundles/v2", fu_bundles/v1 is deleted and v2 is kept;
                // the !! fails the Single if fu_bundles is not a directory.
                for (subDir in savedBundlesDir.listFiles()!!) {
                    if (subDir.absolutePath != currentBundlesDir.absolutePath) {
                        SnsFaceUnityAIDownloadManager::class.java.simpleName.take(23)
                        synchronized(downloadUrlTasks) { downloadUrlTasks.clear() }
                        subDir.deleteRecursively()
                    }
                }
            }
        }
}
