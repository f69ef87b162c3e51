/*
 * Downloads a URL into a named file in a directory, optionally with progress, and extracts zip
 * archives and deletes files on disk. Every download goes through the private download helper,
 * which runs a blocking OkHttp call and copies the body to the file. downloadFileWithProgress
 * first builds a copy of the client whose network interceptor feeds progress into the subscriber's
 * emitter, so progress events arrive while download is still running, before Complete.
 */
package io.wondrous.sns.util.loader

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.util.zip.ZipInputStream
import javax.inject.Inject

/**
 * Downloads files with OkHttp into a directory, unzips and deletes local files. Nothing runs until
 * the returned source is subscribed to, on the subscriber's thread.
 */
class SnsFileLoader @Inject constructor(private val okHttpClient: OkHttpClient) : FileLoader {

    override fun downloadFileAsSingle(urlString: String, filePath: String, targetFileName: String): Single<File> =
        Single.fromCallable { download(okHttpClient, urlString, filePath, targetFileName) }

    override fun downloadFile(url: String, targetDirPath: String, targetFileName: String): Completable =
        downloadFileAsSingle(url, targetDirPath, targetFileName).ignoreElement()

    /**
     * Emits the progress while the file is received, then [DownloadProgress.Complete] with the file.
     */
    override fun downloadFileWithProgress(url: String, targetDirPath: String, targetFileName: String): Observable<DownloadProgress> =
        Observable.create { emitter ->
            val client = okHttpClient.newBuilder()
                .addNetworkInterceptor(DownloadProgressInterceptor { progress -> emitter.onNext(progress) })
                .build()
            // The interceptor sits on a client copy made for this subscription, so only this
            // call's progress reaches this emitter; an exception thrown by download ends the
            // Observable in error.
            val file = download(client, url, targetDirPath, targetFileName)
            emitter.onNext(DownloadProgress.Complete(file))
            emitter.onComplete()
        }

    /**
     * Extracts every entry of [zipFile] into the directory [dirName], creating it when needed.
     */
    override fun unzipLocalFile(zipFile: String, dirName: String): Completable = Completable.fromAction {
        val targetDir = File(dirName).apply { mkdirs() }
        val targetDirPath = targetDir.canonicalPath
        ZipInputStream(File(zipFile).inputStream().buffered()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val target = File(targetDir, entry.name)
                val targetPath = target.canonicalPath
                // Canonical paths resolve "..", so an entry such as ../x ends up outside targetDir
                // and throws IOException before anything is written for it; adding the separator
                // keeps a sibling such as dir2 from passing as a match for dir.
                if (targetPath != targetDirPath && !targetPath.startsWith(targetDirPath + File.separator)) {
                    throw IOException("Zip entry ${entry.name} resolves outside $dirName")
                }
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    // Parent directories are created here because a file entry may come before its
                    // directory entry, or without one.
                    target.parentFile?.mkdirs()
                    target.outputStream().use { zip.copyTo(it) }
                }
                zip.closeEntry()
                entry = zip.nextEntry
            }
        }
    }

    override fun deleteFile(filePath: String): Boolean = File(filePath).delete()

    private fun download(client: OkHttpClient, url: String, targetDirPath: String, targetFileName: String): File {
        val request = Request.Builder().url(url).build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("Download of $url failed with HTTP ${response.code}")
            }
            val body = response.body ?: throw IOException("Download of $url returned no body")
            val dir = File(targetDirPath).apply { mkdirs() }
            val file = File(dir, targetFileName)
            // An existing file with the same name is overwritten.
            file.outputStream().use { output -> body.byteStream().use { it.copyTo(output) } }
            return file
        }
    }
}
