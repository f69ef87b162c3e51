/*
 * Declares the Retrofit endpoints for listing a user's media and for uploading media, each
 * returning an RxJava type that performs the HTTP call when subscribed. Two upload flows coexist.
 * The deprecated one fetches one upload URL or a set of multipart URLs, then completes or cancels
 * the multipart upload by its upload id. The newer one posts the items to get upload info, then
 * patches completion by upload id.
 */
package io.wondrous.sns.api.tmg.media

import io.wondrous.sns.api.tmg.media.request.TmgMediaItemsUploadRequest
import io.wondrous.sns.api.tmg.media.request.TmgMediaUploadCompleteRequest
import io.wondrous.sns.api.tmg.media.request.TmgUploadPartsRequest
import io.wondrous.sns.api.tmg.media.response.TmgCompleteUploadResponse
import io.wondrous.sns.api.tmg.media.response.TmgGetMediaResponse
import io.wondrous.sns.api.tmg.media.response.TmgLocationUrlResponse
import io.wondrous.sns.api.tmg.media.response.TmgMediaUploadItems
import io.wondrous.sns.api.tmg.media.response.TmgUploadMultipartResponse
import io.wondrous.sns.api.tmg.media.response.TmgUploadUrlResponse

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

interface TmgMediaApi {

	/**
	 * Pages through one owner's media: limit caps the page size, and a null cursor is left out of
	 * the query string by Retrofit.
	 */
	@GET("media/user/{ownerUserId}/{provider}/{type}")
	fun getMedia(
		@Path("ownerUserId") ownerUserId: String,
		@Path("provider") provider: String,
		@Path("type") type: String,
		@Query("limit") limit: Int,
		@Query("cursor") cursor: String?
	): Flowable<TmgGetMediaResponse>

	/**
	 * A null extension is dropped from the query string, so the request carries only provider and
	 * type.
	 */
	@Deprecated("Used for report service only. Use getMediaUploadInfo() for media uploads for other services.")
	@GET("media/upload/url")
	fun getUploadUrl(
			@Query("provider") provider: String,
			@Query("type") type: String,
			@Query("extension") extension: String?
	): Observable<TmgUploadUrlResponse>

	/**
	 * The parts count sets how many part URLs are requested, and the upload is later addressed by
	 * its uploadId in completeMultiPartUpload or cancelMultipartUpload.
	 */
	@Deprecated("Used for report service only. Use getMediaUploadInfo() for media uploads for other services.")
	@GET("media/upload/multipart")
	fun getUploadMultipartUrls(
			@Query("provider") provider: String,
			@Query("type") type: String,
			@Query("parts") parts: Int,
			@Query("extension") extension: String?
	): Observable<TmgUploadMultipartResponse>

	@Deprecated("Used for report service only. Use completeMediaUpload() for media uploads for other services.")
	@PATCH("media/upload/multipart/{uploadId}")
	fun completeMultiPartUpload(
			@Path("uploadId") uploadId: String,
			@Body uploadParts: TmgUploadPartsRequest
	): Observable<TmgLocationUrlResponse>

	@DELETE("media/upload/multipart/{uploadId}")
	fun cancelMultipartUpload(
			@Path("uploadId") uploadId: String
	): Completable

	@POST("media/upload")
	fun getMediaUploadInfo(
			@Body items: TmgMediaItemsUploadRequest
	): Single<TmgMediaUploadItems>

	/**
	 * Second step of the flow that getMediaUploadInfo starts, addressed by the upload id.
	 */
	@PATCH("/media/upload/{uploadId}")
	fun completeMediaUpload(
			@Path("uploadId") uploadId: String,
			@Body body: TmgMediaUploadCompleteRequest
	): Observable<TmgCompleteUploadResponse>

}
