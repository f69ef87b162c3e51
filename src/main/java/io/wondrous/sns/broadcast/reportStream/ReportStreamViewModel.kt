/*
 * Drives a stream-report screen with RxJava. UI calls push into subjects, and the subjects are
 * combined with the live extended-report config and the broadcaster's mini profile into streams
 * the UI observes. When a report has no attached media it is sent as soon as submit is pressed.
 * With attached media, submit first asks for upload URLs. The UI then starts the upload, and the
 * finished upload's URL is copied into the latest report details before reporting. Each derived
 * stream is built only from subjects, so nothing runs until the UI subscribes and calls the input
 * methods.
 */
package io.wondrous.sns.broadcast.reportStream

import android.util.Log
import com.meetme.utils.rxjava.emit
import com.meetme.utils.rxjava.onErrorComplete
import com.meetme.utils.rxjava.toResult
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.broadcast.ReportBroadcasterUseCase
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.MediaRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.config.ExtendedReportStreamConfig
import io.wondrous.sns.data.config.ReportStreamLimitations
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.broadcast.report.ReportBroadcastData
import io.wondrous.sns.data.model.broadcast.report.ReportDetails
import io.wondrous.sns.data.model.broadcast.report.ReportStreamReason
import io.wondrous.sns.data.model.media.MediaUploadData
import io.wondrous.sns.data.model.media.MediaUploadStatus
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.util.FileData
import io.wondrous.sns.util.filePartsCount
import io.wondrous.sns.util.getDefaultChunkSizeInBytes
import io.wondrous.sns.util.getMediaType
import io.wondrous.sns.util.isPhotoFile
import io.wondrous.sns.util.isVideoFile
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named
import kotlin.Pair
import kotlin.Unit
import sns.option.Option
import sns.option.toOption
import sns.rxjava.log.logOnNext

/**
 * Each public Observable here is a UI output, and each `on…`/`start…`/`cancel…` function is an
 * input that feeds one of the private subjects.
 */
class ReportStreamViewModel @Inject constructor(
    configRepository: ConfigRepository,
    profileRepository: ProfileRepository,
    internal val reportBroadcasterUseCase: ReportBroadcasterUseCase,
    private val mediaRepository: MediaRepository,
    @param:Named("broadcastId") internal val broadcastId: String,
    @param:Named("userParseId") private val userParseId: String,
    @param:Named("broadcastSource") internal val broadcastSource: String?
) : RxViewModel() {

    /**
     * PublishSubject inputs drop events sent while no downstream is subscribed, so the UI must
     * subscribe before calling the input functions.
     */
    private val reasonSelectedSubject: PublishSubject<ReportStreamReason> =
            PublishSubject.create()
    private val mediaUploadSubject: PublishSubject<Unit> = PublishSubject.create()
    private val mediaUploadCancelled: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Read both when submitting and, through withLatestFrom, after an upload finishes, to recover
     * the details the user submitted.
     */
    private val submitClickedSubject: PublishSubject<ReportDetails> = PublishSubject.create()
    /**
     * Starts as empty so that a submit before any selection still takes the no-media path instead
     * of being dropped by withLatestFrom.
     */
    private val mediaItemSelectedSubject: BehaviorSubject<Option<FileData>> =
            BehaviorSubject.createDefault(Option.empty<FileData>())

    /**
     * replay(1).refCount() lets every config-derived stream share one subscription and see the
     * latest config. withLatestFrom users drop input events until a config has arrived.
     */
    private val extendedReportConfig: Observable<ExtendedReportStreamConfig> = configRepository.liveConfig
            .map { it.reportStreamConfig.extendedReportStream }
            .replay(1)
            .refCount()
            .subscribeOn(Schedulers.io())

    /**
     * Only successful profile loads pass. A failed load emits nothing, so any report waiting on it
     * is never sent. The `!!` requires userDetails to be present on success.
     */
    private val userDetailsObservable: Observable<SnsUserDetails> = profileRepository
            .getMiniProfile(userParseId, broadcastId)
            .toResult()
            .filter { it.isSuccess }
            .map { it.data.userDetails!! }
            .toObservable()
            .subscribeOn(Schedulers.io())

    // Without a selected media item the report is sent right away
    private val submitOnCLick: Observable<Result<Boolean>> = submitClickedSubject
            .withLatestFrom(mediaItemSelectedSubject,
                    BiFunction { details: ReportDetails, media: Option<FileData> -> Pair(details, media) })
            .filter { (_, media) -> media.isEmpty() }
            .map { (details, _) -> details }
            .switchMap { reportBroadcast(it) }

    // With a selected media item the upload urls are requested first
    val prepareUploadResult: Observable<Result<MediaUploadData>> = submitClickedSubject
            .withLatestFrom(mediaItemSelectedSubject,
                    BiFunction { _: ReportDetails, media: Option<FileData> -> media })
            .filter { !it.isEmpty() }
            .map { it.get() }
            .switchMap { fileData ->
                val parts = fileData.sizeInBytes.filePartsCount()
                // The media type and the lowercased MIME type (for example "Video/MP4" becomes
                // "video/mp4") are passed to both URL requests.
                val mediaTypeSource = fileData.mimeType.getMediaType()
                val contentType = fileData.mimeType.lowercase(Locale.US)

                // A file that needs one part gets a single upload URL. Otherwise one URL per part
                // is requested: a size that yields 3 parts asks for 3 part URLs, plus an upload id
                // used later to complete the upload.
                if (parts == 1) {
                    mediaRepository.getUploadSingleFileUrl(
                            "video-report",
                            mediaTypeSource,
                            contentType
                    ).map<MediaUploadData> { url -> MediaUploadData.SingleFileUpload(url, fileData) }.toResult()
                } else {
                    mediaRepository.getUploadMultipartUrls(
                            "video-report",
                            mediaTypeSource,
                            parts,
                            contentType
                    ).map<MediaUploadData> { uploadDetails -> MediaUploadData.MultiPartUpload(uploadDetails.uploadId, uploadDetails.uploadPartUrls, fileData) }.toResult()
                }
            }.share()

    /**
     * Uses the most recent prepared upload, so prepareUploadResult must have emitted (and be
     * subscribed) before startUploadMedia is called. switchMap discards a running upload if a new
     * start arrives.
     */
    val onMediaUploading: Observable<MediaUploadStatus> = mediaUploadSubject
            .withLatestFrom(prepareUploadResult,
                    BiFunction { _: Unit, result: Result<MediaUploadData> -> result.data })
            .switchMap {
                // Both upload kinds stop emitting once a cancel event arrives.
                val upload: ObservableSource<MediaUploadStatus>? = when (it) {
                    is MediaUploadData.SingleFileUpload ->
                        mediaRepository.uploadFile(it)
                                .takeUntil(mediaUploadCancelled)
                    is MediaUploadData.MultiPartUpload ->
                        mediaRepository.uploadFileByParts(it, getDefaultChunkSizeInBytes())
                                .takeUntil(mediaUploadCancelled)
                    else -> null
                }

                // A cancel yields exactly one Cancelled status. The upload stream stops on the
                // same event, so Cancelled is the last status of that upload.
                val cancelEvent: Observable<MediaUploadStatus> =
                        mediaUploadCancelled.take(1).map { MediaUploadStatus.Cancelled }
                // None statuses are filtered out and a single None is prepended, so new
                // subscribers start from None. share() makes the UI and both completion streams
                // observe one upload.
                Observable.merge(upload, cancelEvent)
            }
            .filter { it != MediaUploadStatus.None }
            .logOnNext(TAG) { "Media upload status: $it" }
            .startWith(MediaUploadStatus.None)
            .share()

    /**
     * A multipart upload is only finished after the server completion call returns the media URL.
     * A failed call is logged by the given lambda, and no URL is produced for that upload.
     */
    private val completeMultiPartUpload: Observable<String> = onMediaUploading
            .ofType(MediaUploadStatus.CompleteMultiPartUpload::class.java)
            .switchMap {
                mediaRepository.completeMultiPartUpload(it.uploadId, it.eTags)
                        .onErrorComplete { err -> Log.w(TAG, "Complete multipart upload failed: $err") }
            }

    /**
     * A single-file upload already reports its media URL, so no extra call is needed.
     */
    private val completeSingleFileUpload: Observable<String> = onMediaUploading
            .ofType(MediaUploadStatus.CompleteFileUpload::class.java)
            .map { it.mediaUrl }

    /**
     * Either kind of finished upload produces a URL. The URL is placed into the last submitted
     * details, and the report is then sent. switchMap drops an earlier report still waiting on the
     * profile.
     */
    private val submitAfterUpload: Observable<Result<Boolean>> =
            Observable.merge(completeSingleFileUpload, completeMultiPartUpload)
                    .logOnNext(TAG) { "Media uploaded: $it" }
                    .withLatestFrom(submitClickedSubject,
                            BiFunction { url: String, details: ReportDetails -> details.copy(mediaUrl = url) })
                    .switchMap { reportBroadcast(it) }

    /**
     * Results from both paths, with and without media, reach the UI through this one stream.
     */
    val submitReportResult: Observable<Result<Boolean>> = Observable.merge(submitOnCLick, submitAfterUpload)
            .logOnNext(TAG) { "Submit report result: $it" }

    val reasonList: Observable<List<ReportStreamReason>> = extendedReportConfig
            .map { it.reasonList }

    val sexualContentReasonNonNudeTextEnabled: Observable<Boolean> = extendedReportConfig
            .map { it.sexualContentReasonNonNudeTextEnabled }

    /**
     * A limit of zero or below emits nothing, leaving the field's own default limit in place.
     */
    val editDescriptionMaxCharsLimit: Observable<Int> =
            extendedReportConfig.filter { it.limitations.descriptionMaxChars > 0 }
                    .map { it.limitations.descriptionMaxChars }

    /**
     * Shows only selections that pass the size check. A removal (empty option) is not emitted
     * here.
     */
    val mediaItemSelected: Observable<FileData> = mediaItemSelectedSubject
            .filter { !it.isEmpty() }
            .withLatestFrom(extendedReportConfig,
                    BiFunction { option: Option<FileData>, config: ExtendedReportStreamConfig ->
                        Pair(option.get(), config.limitations)
                    })
            .filter { (data, limitations) -> isFileSizeInLimits(data, limitations) }
            .map { (fileData, _) -> fileData }

    /**
     * The complement of mediaItemSelected. Each non-empty selection that meets a config goes to
     * exactly one of the two streams, and this one carries the photo and video maximums for the
     * error message.
     */
    val fileSizeOutsideLimitations: Observable<Pair<Long, Long>> = mediaItemSelectedSubject
            .filter { !it.isEmpty() }
            .withLatestFrom(extendedReportConfig,
                    BiFunction { option: Option<FileData>, config: ExtendedReportStreamConfig ->
                        Pair(option, config.limitations)
                    })
            .filter { (option, limitations) ->
                !isFileSizeInLimits(option.get(), limitations)
            }
            .map { (_, limitations) ->
                Pair(limitations.photoMaxFileSizeInBytes, limitations.videoMaxFileSizeInBytes)
            }

    /**
     * Emits only when the config includes a policy URL.
     */
    val contentPolicyUrl: Observable<String> =
            extendedReportConfig.filter { it.contentPolicyUrl != null }
                    .map { it.contentPolicyUrl!! }

    val enabledSections: Observable<Pair<Boolean, Boolean>> = extendedReportConfig
            .map { Pair(it.addTextEnabled, it.uploadFileEnabled) }

    /**
     * With the extended page enabled, picking a reason opens the details page instead of
     * reporting.
     */
    val openReportDetailsPage: Observable<Pair<ReportStreamReason, Boolean>> = reasonSelectedSubject
            .withLatestFrom(extendedReportConfig,
                    BiFunction { reason: ReportStreamReason, config: ExtendedReportStreamConfig -> Pair(reason, config) })
            .filter { (_, config) -> config.enabled }
            .map { (reason, config) -> Pair(reason, config.sexualContentReasonNonNudeTextEnabled) }

    // Without the extended report page the reason alone is reported
    val reportBroadcasterWithReason: Observable<Boolean> = reasonSelectedSubject
            .withLatestFrom(extendedReportConfig,
                    BiFunction { reason: ReportStreamReason, config: ExtendedReportStreamConfig -> Pair(reason, config) })
            .filter { (_, config) -> !config.enabled }
            .switchMap { (reason, _) ->
                userDetailsObservable.map { userDetails -> Pair(reason, userDetails) }
            }
            .switchMap { (reason, user) ->
                reportBroadcasterUseCase.report(
                        ReportBroadcastData(broadcastId, user, broadcastSource, ReportDetails(reason)))
            }

    /**
     * The file must be a photo within the photo maximum or a video within the video maximum. For
     * example, with a 10 MB photo limit, a 5 MB photo passes, while a file that is neither photo
     * nor video always fails.
     */
    private fun isFileSizeInLimits(data: FileData, limitations: ReportStreamLimitations): Boolean {
        val photoFileMatchesLimitations = data.mimeType.isPhotoFile() &&
                data.sizeInBytes <= limitations.photoMaxFileSizeInBytes
        val videoFileMatchesLimitations = data.mimeType.isVideoFile() &&
                data.sizeInBytes <= limitations.videoMaxFileSizeInBytes
        return photoFileMatchesLimitations || videoFileMatchesLimitations
    }

    /**
     * Waits for the broadcaster's profile and then reports with it. The outcome is wrapped into a
     * Result so a failure reaches the UI as a value instead of ending the stream.
     */
    private fun reportBroadcast(reportDetails: ReportDetails): Observable<Result<Boolean>> {
        return userDetailsObservable.switchMap { userDetails ->
            reportBroadcasterUseCase.report(
                    ReportBroadcastData(broadcastId, userDetails, broadcastSource, reportDetails))
                    .toResult()
        }
    }

    /**
     * Stops a running upload and makes onMediaUploading emit Cancelled.
     */
    fun cancelUpload() = mediaUploadCancelled.onNext(Unit)

    /**
     * An empty option makes the next submit skip the upload path.
     */
    fun onMediaItemRemoved() = mediaItemSelectedSubject.onNext(Option.empty())
    fun onMediaItemSelected(fileData: FileData) = mediaItemSelectedSubject.onNext(fileData.toOption())
    fun onReportReasonSelected(reason: ReportStreamReason) = reasonSelectedSubject.onNext(reason)
    fun onSubmitReport(reportDetails: ReportDetails) = submitClickedSubject.onNext(reportDetails)

    /**
     * Starts uploading the file whose URLs were prepared by the last submit.
     */
    fun startUploadMedia() = mediaUploadSubject.emit()

    companion object {
        private const val TAG = "ReportStreamViewModel"
    }
}
