/*
 * Shows the second step of reporting a broadcast as a bottom sheet: the chosen reason in the
 * title, optional free-text details, an optional photo or video attachment, and a submit action.
 * showDialog or newInstance puts the arguments into a bundle, onCreate injects the view model and
 * helpers, and onViewCreated wires the click handlers and view-model observers. A media pick goes
 * from the permission check to the gallery launcher, then to loadFileData, which reads size and
 * name through the content resolver and passes a FileData to the view model; the selection comes
 * back through mediaItemSelected. The outcome goes back to the host as fragment results under the
 * back key or the success key.
 */
package io.wondrous.sns.broadcast.reportStream

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.app.Dialog
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener

import com.google.android.material.textfield.TextInputLayout
import com.meetme.util.android.CustomTabs
import com.meetme.util.android.PermissionUtils
import com.meetme.util.android.viewId
import com.meetme.util.androidx.lifecycle.observe
import com.meetme.util.kt.Delegates
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.androidx.core.toast
import io.wondrous.sns.data.model.broadcast.report.ReportDetails
import io.wondrous.sns.data.model.broadcast.report.ReportStreamReason
import io.wondrous.sns.data.model.media.MediaUploadStatus
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialBottomSheetDialogFragment
import io.wondrous.sns.util.FileData
import io.wondrous.sns.util.isPhotoFile
import io.wondrous.sns.util.mimeType
import io.wondrous.sns.util.extensions.setProgress
import io.wondrous.sns.util.extensions.setStateExpandedDisableDragging

import javax.inject.Inject

import sns.core.R
import sns.mixins.RxDisposables
import sns.theme.vpaas.SnsFeatureThemeBuilder

import androidx.activity.result.ActivityResultLauncher
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.core.content.ContextCompat
import unnamed.KeyboardUtils
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * Injected fields become usable only after onCreate runs the injector, and the viewId lookups need
 * the inflated layout, so both are first used in onViewCreated. The Rx mixin's disposables are
 * cleared when the view is destroyed and before each new file load.
 */
class ReportStreamDetailsFragment :
    SnsMaterialBottomSheetDialogFragment(),
    SnsInjectable<ReportStreamDetailsFragment>,
    RxDisposables by RxDisposables.Mixin() {

    companion object {

        /**
         * Serves both as the FragmentManager tag that showDialog checks for an existing instance
         * and as the log tag.
         */
        const val TAG = "ReportStreamDetailsFr"
        /**
         * Posted with an empty bundle when the user leaves through the on-screen back button or
         * the hardware back key.
         */
        const val RESULT_KEY_BACK = "ReportStreamDetailsFr:resultKeyBack"

        @JvmStatic
        fun showDialog(
            fragmentManager: FragmentManager,
            broadcastId: String,
            userParseId: String,
            broadcastSource: String?,
            reason: ReportStreamReason,
            sexualContentReasonNonNudeTextEnabled: Boolean = false
        ) {
            // If a fragment with TAG is already attached, for example after a double tap, the call
            // does nothing, so the new arguments are dropped rather than replacing the open
            // dialog.
            val fragment = fragmentManager.findFragmentByTag(TAG)
            if (fragment == null) {
                newInstance(
                    broadcastId,
                    userParseId,
                    reason,
                    broadcastSource,
                    sexualContentReasonNonNudeTextEnabled
                ).show(fragmentManager, TAG)
            }
        }

        @JvmStatic
        fun newInstance(
            broadcastId: String,
            userParseId: String,
            reason: ReportStreamReason,
            broadcastSource: String?,
            sexualContentReasonNonNudeTextEnabled: Boolean = false
        ) = ReportStreamDetailsFragment().apply {
            // onViewCreated later reads the reason and the non-nude flag from this bundle, so they
            // survive recreation of the fragment.
            arguments = ReportStreamContract.putArgs(
                broadcastId,
                userParseId,
                reason,
                broadcastSource,
                sexualContentReasonNonNudeTextEnabled
            )
        }
    }

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @ViewModel
    @Inject
    lateinit var viewModel: ReportStreamViewModel

    override var injector: SnsInjector<ReportStreamDetailsFragment> by Delegates.settableLazy {
        object : SnsInjector<ReportStreamDetailsFragment> {
            override fun inject(target: ReportStreamDetailsFragment) {
                this@ReportStreamDetailsFragment.snsFragmentComponent()
                    .reportStreamComponent()
                    .inject(target)
            }
        }
    }

    private val attachMediaBtn by viewId<View>(R.id.sns_report_details_attach_media_btn)
    private val pickedMediaItemView by viewId<ImageView>(R.id.sns_report_details_picked_media_item)
    private val mediaItemGroup by viewId<View>(R.id.sns_report_details_media_item_group)
    private val mediaItemTypeIcon by viewId<ImageView>(R.id.sns_report_details_media_type_icon)
    private val addDetailsInputLayout by viewId<TextInputLayout>(R.id.sns_report_details_text_input_layout)
    private val addDetailsEditText by viewId<EditText>(R.id.sns_report_details_edit_text)
    private val uploadProgressGroup by viewId<View>(R.id.sns_report_details_upload_progress_group)
    private val uploadProgressBar by viewId<ProgressBar>(R.id.sns_report_upload_progress_bar)

    /**
     * Set true by showSelectedMediaFile and false by removeMediaItem. The enabledSections observer
     * reads it to decide whether the attach button may appear.
     */
    private var mediaItemSelected: Boolean = false

    /**
     * Needs the view lifecycle owner, so it is created in onViewCreated. The file-too-large and
     * permission-denied dialogs can only be shown after that point.
     */
    private lateinit var dialogFactory: ReportStreamDialogFactory

    /**
     * The wildcard type combined with EXTRA_MIME_TYPES limits the picker to images and videos. The
     * same intent instance is reused for every launch.
     */
    private val mediaPickerIntent: Intent = Intent(Intent.ACTION_PICK).apply {
        type = "*/*"
        putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
    }

    /**
     * Activity Result launchers must be registered while the fragment is initialised, hence the
     * field initialisers. Only a RESULT_OK with a non-null data string reaches loadFileData; a
     * cancelled pick is ignored silently.
     */
    private val galleryResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.dataString?.let { filePath ->
                    loadFileData(filePath)
                }
            }
        }

    /**
     * A denial does nothing here. The next tap re-checks the permission level in
     * openSystemGalleryApp.
     */
    private val readExternalStoragePermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                galleryResultLauncher.launch(mediaPickerIntent)
            }
        }

    override val snsTheme: SnsTheme? = SnsFeatureThemeBuilder.from(R.attr.snsReportStreamDetailsTheme)
        .defaultThemeOverlay(R.style.Sns_ReportStream_Details)
        .vpaasThemeOverlay(R.style.Sns_ReportStream_Details_Vpaas)
        .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, where viewModel, appSpecifics and imageLoader are first
        // used.
        injector.inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState)
        // Outside touches and dragging cannot close the sheet. It closes only through close, back,
        // or a successful submit.
        bottomSheetDialog.setCanceledOnTouchOutside(false)
        bottomSheetDialog.setStateExpandedDisableDragging()
        // Routes the hardware back key through dismissWithResult so the host receives
        // RESULT_KEY_BACK, just as with the on-screen back button. Returning true consumes the
        // key; any other key falls through as unhandled.
        bottomSheetDialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismissWithResult(RESULT_KEY_BACK)
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        return bottomSheetDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_fragment_report_details, container, false)
    }

    override fun onDestroyView() {
        // Disposing before super.onDestroyView stops a pending file query from delivering into
        // views that are being torn down.
        clearDisposables()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialogFactory = ReportStreamDialogFactory(requireContext(), viewLifecycleOwner)
        // Starts hidden; the first InProgress status in onMediaUploadStatusChanged makes it
        // visible.
        uploadProgressGroup.isVisible = false
        // If the arguments are missing, the reason falls back to OTHER and the non-nude flag to
        // false.
        val reportReason = arguments?.getParcelable<ReportStreamReason>("ReportStreamContract:reportReason")
            ?: ReportStreamReason.OTHER
        val isSexualContentReasonNonNudeTextEnabled =
            arguments?.getBoolean("ReportStreamContract:sexualContentReasonNonNudeTextEnabled") ?: false

        // The reason's label is inserted into the title format string; the flag is passed along to
        // choose which label resource is used.
        view.findViewById<TextView>(R.id.sns_report_details_title).setText(
            getString(
                R.string.sns_report_details_title,
                getString(reportReason.toReportReasonStringRes(isSexualContentReasonNonNudeTextEnabled))
            )
        )
        // Close dismisses without posting any result, unlike the back button, so the host sees no
        // RESULT_KEY_BACK.
        view.findViewById<View>(R.id.sns_report_details_close_btn).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.sns_report_details_back_btn).setOnClickListener {
            dismissWithResult(RESULT_KEY_BACK)
        }
        view.findViewById<View>(R.id.sns_report_details_submit_btn).setOnClickListener {
            submitReport(reportReason)
        }
        view.findViewById<View>(R.id.sns_report_details_remove_media_item).setOnClickListener {
            removeMediaItem()
        }
        // This view only asks for cancellation. It reacts to whatever status the view model later
        // emits on onMediaUploading.
        view.findViewById<View>(R.id.sns_report_upload_file_cancel).setOnClickListener {
            viewModel.cancelUpload()
        }

        val contentPolicy = view.findViewById<View>(R.id.sns_report_details_content_policy)
        val explanationTxt = view.findViewById<TextView>(R.id.sns_report_details_explanation_text)

        // The thumbnail below opens the same picker, so tapping a picked item replaces it with a
        // new pick.
        attachMediaBtn.setOnClickListener {
            openSystemGalleryApp()
        }

        pickedMediaItemView.setOnClickListener {
            openSystemGalleryApp()
        }

        // The policy link stays as the layout defines it until a URL is emitted. Each emission
        // rebinds the click to the latest URL.
        viewModel.contentPolicyUrl.observe(viewLifecycleOwner) { url ->
            contentPolicy.isVisible = true
            contentPolicy.setOnClickListener {
                CustomTabs.openInCustomTab(requireContext(), Uri.parse(url))
            }
        }

        // The first value controls the text input and the second the media section. For example,
        // with media enabled and an item already picked (mediaItemSelected true), the attach
        // button stays hidden.
        viewModel.enabledSections.observe(viewLifecycleOwner) { (addDetailsEnabled, mediaSectionEnabled) ->
            val mediaItemCanBeSelected = mediaSectionEnabled && !mediaItemSelected
            addDetailsInputLayout.isVisible = addDetailsEnabled
            attachMediaBtn.isVisible = mediaItemCanBeSelected
            explanationTxt.text = if (mediaSectionEnabled) {
                getString(R.string.sns_report_add_context_explanation_text_with_attachment)
            } else {
                getString(R.string.sns_report_add_context_explanation_text)
            }
        }

        viewModel.editDescriptionMaxCharsLimit.observe(viewLifecycleOwner) { descriptionMaxChars ->
            val editDescriptionMaxCharsLimit = descriptionMaxChars.toInt()
            // The counter maximum and the LengthFilter use the same limit, so typing stops exactly
            // where the counter tops out.
            addDetailsInputLayout.counterMaxLength = editDescriptionMaxCharsLimit
            addDetailsEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(editDescriptionMaxCharsLimit))
            // With the filter in place the length can never exceed the limit, so equality means
            // the field is full. With a limit of 500, 500 characters show the error colour and 499
            // show the normal counter colour.
            addDetailsEditText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val context = requireContext()
                    val color = ContextCompat.getColorStateList(
                        context,
                        if (s?.length == editDescriptionMaxCharsLimit) {
                            R.color.sns_report_stream_add_details_error_color
                        } else {
                            R.color.sns_report_stream_add_details_counter_color
                        }
                    )
                    addDetailsInputLayout.setCounterTextColor(color)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        }

        viewModel.mediaItemSelected.observe(viewLifecycleOwner) { mediaItem: FileData ->
            showSelectedMediaFile(mediaItem)
        }

        viewModel.onMediaUploading.observe(viewLifecycleOwner) { status ->
            onMediaUploadStatusChanged(status)
        }

        // The pair's first and second values are handed to the too-large dialog, which is hosted
        // in childFragmentManager.
        viewModel.fileSizeOutsideLimitations.observe(viewLifecycleOwner) { limitations ->
            appSpecifics.isDebugging
            dialogFactory.showFileTooLargeDialog(childFragmentManager, limitations.first, limitations.second)
        }

        // On success, result.data is forwarded under the userBlocked key and the sheet closes. On
        // failure the sheet stays open with a toast, so the user can retry the submit.
        viewModel.submitReportResult.observe(viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                val bundle = bundleOf("ReportStreamContract:userBlocked" to result.data)
                dismissWithResult("ReportStreamContract:resultKeyReportSuccess", bundle)
            } else {
                toast(sns.common.ui.R.string.sns_error_occurred_try_again)
            }
        }

        // The upload starts only after preparation succeeds; a failed preparation only shows a
        // toast.
        viewModel.prepareUploadResult.observe(viewLifecycleOwner) { result ->
            if (result.isFailure) {
                toast(sns.common.ui.R.string.sns_error_occurred_try_again)
            } else {
                viewModel.startUploadMedia()
            }
        }

        // Handles the permission-denied-forever dialog's button. A positive press opens the app
        // settings screen, since the system prompt will no longer appear.
        setFragmentResultListener("ReportStreamDialog:requestKey:permissionDeniedForeverDialog") { _, bundle ->
            val buttonId = bundle.get("key_modal_dialog_button")
            if (buttonId == DialogInterface.BUTTON_POSITIVE) {
                startActivity(PermissionUtils.getSettingsIntent(requireContext()))
            }
        }
    }

    private fun dismissWithResult(requestKey: String, bundle: Bundle = bundleOf()) {
        // The result is set before dismissing so that the listener registered with the parent
        // manager receives it.
        setFragmentResult(requestKey, bundle)
        dismiss()
    }

    override fun dismiss() {
        // Every dismissal path, including dismissWithResult and the close button, passes through
        // here, so the keyboard is always hidden first.
        KeyboardUtils.hideKeyboard(addDetailsEditText)
        super.dismiss()
    }

    private fun onMediaUploadStatusChanged(status: MediaUploadStatus) {
        if (status is MediaUploadStatus.InProgress) {
            // Keeps the screen awake during the upload. The value is multiplied by 100 onto the
            // 0..100 bar, so a progress of 0.25 fills a quarter. Alpha is reset to 1 because an
            // earlier hideProgressView fade leaves it at 0.
            view?.keepScreenOn = true
            uploadProgressBar.setProgress(status.progress * 100, 0, 100, true)
            if (!uploadProgressGroup.isVisible) {
                uploadProgressGroup.alpha = 1f
                uploadProgressGroup.isVisible = true
            }
            return
        }
        // A reset or a cancelled upload just fades the progress out; an Error does the same and
        // also shows a toast.
        if (status is MediaUploadStatus.None || status is MediaUploadStatus.Cancelled) {
            hideProgressView()
            return
        }
        if (status is MediaUploadStatus.Error) {
            hideProgressView()
            toast(sns.common.ui.R.string.sns_error_occurred_try_again)
            return
        }
        // On completion the progress group is left as it is until another status arrives.
        if (status is MediaUploadStatus.CompleteMultiPartUpload || status is MediaUploadStatus.CompleteFileUpload) {
            // completed uploads need no change in this view
        }
    }

    private fun hideProgressView() {
        view?.keepScreenOn = false
        // Fades to transparent, then resets the bar and hides the group. The end action returns
        // early if the view was destroyed while the animation ran.
        uploadProgressGroup.animate().alpha(0f).withEndAction {
            view ?: return@withEndAction
            uploadProgressBar.progress = 0
            uploadProgressGroup.isVisible = false
        }.start()
    }

    private fun loadFileData(filePath: String) {
        val context = requireContext()
        val contentResolver = context.contentResolver
        val uri = Uri.parse(filePath)

        // A URI with no resolvable MIME type is dropped silently, without a toast.
        val mimeType = uri.mimeType(contentResolver) ?: return
        // Cancels any earlier query still running, so only the most recent pick reaches the view
        // model.
        clearDisposables()
        // The query runs on the io scheduler. Because observeOn comes before map, the cursor is
        // read on the main thread. A null cursor from the callable ends in the error branch below.
        disposables += Observable.fromCallable<Cursor> { contentResolver.query(uri, null, null, null, null) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { cursor ->
                cursor.use {
                    // cursor.use closes the cursor even when reading throws. A missing column
                    // (index -1) or an empty cursor, where moveToFirst fails, makes getLong or
                    // getString throw, and that throw lands in the error toast.
                    val fileSizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                    val displayNameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    it.moveToFirst()
                    if (appSpecifics.isDebugging) {
                        Log.d(TAG, "File data loaded: path=$filePath, type=$mimeType")
                    }
                    cursor.let { c ->
                        FileData(
                            filePath,
                            c.getLong(fileSizeIndex),
                            mimeType,
                            c.getString(displayNameIndex)
                        )
                    }
                }
            }
            .subscribe({ fileData ->
                viewModel.onMediaItemSelected(fileData)
            }, { _ ->
                appSpecifics.isDebugging
                toast(sns.common.ui.R.string.sns_error_occurred_try_again)
            })
    }

    private fun openSystemGalleryApp() {
        // Maps each permission state to an action. A permanent denial shows the settings dialog in
        // parentFragmentManager; a state that can still be requested triggers the system prompt; a
        // granted permission opens the picker directly.
        when (PermissionUtils.getPermissionLevel(this, PermissionUtils.READ_MEDIA_IMAGES)) {
            // denied permanently
            PermissionUtils.PERMISSION_NEVER_ASK_AGAIN -> {
                dialogFactory.showPermissionDeniedForeverDialog(parentFragmentManager)
            }
            // can still be requested
            PermissionUtils.PERMISSION_DENIED, PermissionUtils.PERMISSION_NEVER_ASKED -> {
                requestReadExternalStoragePermission()
            }
            // granted
            PermissionUtils.PERMISSION_AVAILABLE -> {
                galleryResultLauncher.launch(mediaPickerIntent)
            }
        }
    }

    private fun removeMediaItem() {
        if (appSpecifics.isDebugging) {
            Log.i(TAG, "Clean up selected media file")
        }
        // Clears the view model's selection first, then resets the local flag, so a later
        // enabledSections emission can show the attach button again.
        viewModel.onMediaItemRemoved()
        mediaItemSelected = false
        mediaItemGroup.isVisible = false
        attachMediaBtn.isVisible = true
    }

    private fun requestReadExternalStoragePermission() {
        val context = requireContext()
        // The seen flag is written only on the first request, before the system prompt is
        // launched.
        val firstRequest = !PermissionUtils.hasSeenInitialPermissionRequest(
            context, PermissionUtils.READ_MEDIA_IMAGES
        )
        if (firstRequest) {
            PermissionUtils.sawInitialReadPermission(requireContext())
        }
        readExternalStoragePermissionLauncher.launch(PermissionUtils.READ_MEDIA_IMAGES)
    }

    private fun showSelectedMediaFile(fileData: FileData) {
        if (appSpecifics.isDebugging) {
            Log.i(TAG, "Show selected media file")
        }
        // Setting the flag keeps the attach button hidden even if enabledSections emits again. Any
        // MIME type that isPhotoFile rejects, including video, gets the video icon.
        mediaItemSelected = true
        attachMediaBtn.isVisible = false
        mediaItemGroup.isVisible = true
        imageLoader.loadImage(fileData.path, pickedMediaItemView, SnsImageLoader.Options.NONE)
        val iconRes = if (fileData.mimeType.isPhotoFile()) {
            R.drawable.ic_bc_report_photo
        } else {
            R.drawable.ic_bc_report_video
        }
        mediaItemTypeIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), iconRes))
    }

    private fun submitReport(reportStreamReason: ReportStreamReason) {
        // The text is sent exactly as typed, so an empty field gives an empty description string.
        viewModel.onSubmitReport(
            ReportDetails(
                reportStreamReason,
                addDetailsEditText.text.toString()
            )
        )
    }
}
