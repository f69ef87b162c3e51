/*
 * Hosts the profile photo slider and the upload coordinator, and acts as the listener for both.
 * Activity results and permission results are routed to the slider. When the coordinator asks for
 * face verification, a user who already has photos uploads directly; otherwise the image goes
 * through faceDetection first, and the result decides between uploading, blocking and asking. The
 * static pictureUploadStarted flag is set when an upload starts and cleared when it finishes, and
 * the finished picture is merged into the slider's list.
 */
package com.belranix.android.activities.editprofile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.belranix.android.activities.BaseFeatureActivity;
import com.belranix.android.connector.Picture;
import com.belranix.android.connector.pictureupload.UploadType;
import com.belranix.android.di.BelranixDi;
import com.belranix.android.facedetection.BelranixFaceDetection;
import com.belranix.android.facedetection.ImageVerificationResults;
import com.belranix.android.facedetection.tracking.EntryPoint;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.facedetection.FaceDetectionResultAdapter;
import com.belranix.android.utils.facedetection.SimplifiedFaceDetectionResult;
import com.flurv.android.R;
import com.meetme.facedetection.FaceDetectionTracker;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import unnamed.AlertDialogs;
import unnamed.BelranixLog2;
import unnamed.ToastHelper;

/**
 * Edit profile: the strip of the user's profile photos (add, open, manage) above the profile's
 * details. Opened with "photo_upload" it starts adding a photo right away. A new first profile
 * photo goes through the face check before it is uploaded, as in EditProfilePictures. The result
 * is RESULT_OK once the photos changed.
 */
public class ProfileEditActivity extends BaseFeatureActivity
        implements ProfilePictureSliderController.SliderRefreshListener, PictureUploadCoordinator.PictureUploadListener {

    static final String EXTRA_PHOTO_UPLOAD = "photo_upload";

    @Inject
    BelranixFaceDetection faceDetection;

    private PictureUploadCoordinator coordinator;
    private ProfilePictureSliderController slider;

    public static void open(Context context) {
        context.startActivity(new Intent(context, ProfileEditActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any face check, which reads faceDetection.
        BelranixDi.from(this).appComponent().inject(this);
        setContentView(R.layout.edit_profile_info);
        setTitle(R.string.edit_profile);

        // The coordinator is built first because the slider takes it.
        coordinator = new PictureUploadCoordinator(this, this);
        slider = new ProfilePictureSliderController(this, coordinator);
        refresh();

        // Checking savedInstanceState means that recreating the activity, for example on rotation,
        // does not start the capture a second time.
        if (savedInstanceState == null && getIntent().getBooleanExtra(EXTRA_PHOTO_UPLOAD, false)) {
            slider.launchProfileCapture();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The slider gets the first claim; only results it does not handle reach super.
        if (!slider.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both super and the slider see every permission result.
        slider.handlePermissionResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onProfilePictureSliderRefreshComplete(List<Picture> pictures) {
        // A null list leaves the result unset; any non-null list marks the screen as having
        // changed the photos.
        if (pictures != null) {
            setResult(RESULT_OK);
        }
    }

    @Override
    public void refresh() {
        slider.updatePictures(UserService.getCurrentUser().getProfilePictures());
    }

    @Override
    public void onImageStartedUpload(Picture picture, UploadType uploadType, Bitmap icon, Rect rectResult, String previousImageUrl) {
        // Static, so it is shared with every slider controller; onPictureUploaded clears it.
        ProfilePictureSliderController.pictureUploadStarted = true;
    }

    @Override
    public void onImageFaceDetectionVerification(Picture picture, UploadType uploadType, Bitmap bitmap, Rect rectResult) {
        // The face check applies only when the user has no profile photos yet; otherwise the
        // upload starts directly.
        if (!UserService.getCurrentUser().getProfilePictures().isEmpty()) {
            coordinator.startUpload(bitmap, uploadType, rectResult, picture);
            return;
        }
        // The tracker's entry point is set before the check so the check is attributed to edit
        // profile.
        FaceDetectionTracker.Companion.getInstance().updateEntryPoint(EntryPoint.EDIT_PROFILE);
        // The check runs on an io thread and the result is mapped to the simplified form; any
        // error goes to onUploadError, and no upload happens.
        bind(faceDetection.verifyImage(picture.getUrl(), "existingProfilePhotos")
                .map(ProfileEditActivity::toResult)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onFaceCheck(result, picture, uploadType, bitmap, rectResult), this::onUploadError));
    }

    private static SimplifiedFaceDetectionResult toResult(ImageVerificationResults results) {
        return new FaceDetectionResultAdapter().map(results);
    }

    /** A blocking miss stops the upload; a non-blocking one lets the user upload anyway. */
    private void onFaceCheck(SimplifiedFaceDetectionResult result, Picture picture, UploadType uploadType, Bitmap bitmap, Rect rect) {
        // Passed uploads at once; a blocking miss only shows a dialog; a non-blocking miss uploads
        // if the user confirms in its dialog.
        if (result.getPassed()) {
            coordinator.startUpload(bitmap, uploadType, rect, picture);
        } else if (result.getResults().isBlocking()) {
            AlertDialogs.showFaceDetectionDialog(this);
        } else {
            AlertDialogs.showFaceDetectionNonBlockingDialog(this, () -> coordinator.startUpload(bitmap, uploadType, rect, picture));
        }
    }

    private void onUploadError(Throwable throwable) {
        // The log line gets only the localized message, not the stack trace.
        BelranixLog2.error("skoutimagetaking", "Exception: " + throwable.getLocalizedMessage());
        ToastHelper.showToast(this, belranix.res.R.string.error_generic_msv);
    }

    @Override
    public void onPictureUploaded(Picture picture) {
        // Cleared before the list is rebuilt, matching the set in onImageStartedUpload.
        ProfilePictureSliderController.pictureUploadStarted = false;
        // the new photo joins the user's photos as in EditProfilePictures: first when none, else after the first
        List<Picture> pictures = new ArrayList<>(UserService.getCurrentUser().getProfilePictures());
        // Uses Picture equality, so a picture already present leaves the order as is; for example,
        // an empty list gives [new], [A, B] gives [A, new, B], and [A, new] stays unchanged.
        if (!pictures.contains(picture)) {
            pictures.add(pictures.isEmpty() ? 0 : 1, picture);
        }
        slider.updatePictures(pictures);
    }
}
