/*
 * Uploads a stream either to one URL with fractional progress, or split into fixed-size chunks
 * across several URLs with multipart progress.
 */
package io.wondrous.sns.api.tmg.media

import io.wondrous.sns.api.tmg.media.response.TmgUploadMultiPartProgress
import io.wondrous.sns.util.FileData

import java.io.InputStream

import io.reactivex.Flowable

interface TmgMediaUploadApi {
	fun uploadFile(url: String, fileData: FileData, inputStream: InputStream): Flowable<Double>
	fun uploadFile(urls: List<String>, fileData: FileData, chunkSizeInBytes: Long, inputStream: InputStream): Flowable<TmgUploadMultiPartProgress>
}
