/*
 * Drives a profile picture from capture to upload. Launching a capture starts the ProfilePicture
 * activity under request code 9723, flagged not to upload the picture itself. handleActivityResult
 * then copies the cached bitmap, saves it to a local URI, wraps it in a Picture with id -1 and
 * hands it to the listener for face-detection verification. startUpload announces the upload to
 * the listener and runs a PictureUploadTask that reports back through the same listener. The
 * primary flag set at launch is kept so that granted permissions can relaunch the same kind of
 * capture.
 */
package com.belranix.android.activities.editprofile;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import com.belranix.android.activities.BaseBelranixActivity;
import com.belranix.android.activities.ProfilePicture;
import com.belranix.android.common.exceptions.BelranixException;
import com.belranix.android.connector.Picture;
import com.belranix.android.connector.pictureupload.UploadType;
import com.belranix.android.services.UserService;

import unnamed.CrashLogger;
import unnamed.ImageCache;
import unnamed.ImageUtils;

public class PictureUploadCoordinator {
    /**
     * Holds the kind of capture launched last, so handlePermissionResult can repeat it once
     * permissions are granted.
     */
    private boolean primaryPicture;

    public interface PictureUploadListener extends PictureUploadTask.UploadCallback {
        void onImageStartedUpload(Picture picture, UploadType uploadType, Bitmap icon, Rect rectResult, String previousImageUrl);
        void onImageFaceDetectionVerification(Picture picture, UploadType uploadType, Bitmap iconWithoutFaceVerification, Rect rectResult);
        void refresh();
    }

    private BaseBelranixActivity activity;

    private PictureUploadListener listener;

    public PictureUploadCoordinator(BaseBelranixActivity activity, PictureUploadListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * true requests PROFILE_AND_PRIMARY and false requests PROFILE. The result comes back to
     * handleActivityResult under request code 9723.
     */
    private void launchProfileCaptureIntent(boolean primary) {
        primaryPicture = primary;
        UploadType type = primary ? UploadType.PROFILE_AND_PRIMARY : UploadType.PROFILE;
        Intent intent = ProfilePicture.createIntent(activity);
        intent.putExtra("UPLOAD_PICTURE_TYPE", type);
        intent.putExtra("SHOULD_NOT_UPLOAD_PICTURE", true);

        activity.startBelranixActivityForResult(intent, 9723);
    }

    /**
     * Returns null when no bitmap is given or when saving it yields no URI. Id -1 marks the
     * picture as not yet uploaded: PictureUploadTask replaces it on success, and onUploadFinished
     * checks it before calling back.
     */
    private Picture createPicture(Bitmap icon) {
        if (icon == null)
            return null;

        Picture picture = new Picture();
        picture.setId(-1);
        picture.setUserId(UserService.getCurrentUser().getId());
        Uri iconUri = ImageUtils.saveNewBitmap(activity, icon);

        if (iconUri == null)
            return null;

        picture.setImageUrl(iconUri.toString());

        return picture;
    }


    public void launchCameraCapture() {
        launchProfileCaptureIntent(false);
    }


    public void launchProfileCapture() {
        launchProfileCaptureIntent(true);
    }

    /**
     * picture must be non-null with an image URL that parses as a URI, because it is used even
     * when there is no listener. The task reports to the same listener, so a null listener means
     * no upload callback.
     */
    public void startUpload(Bitmap bitmap, UploadType type, Rect crop, Picture picture) {
        PictureUploadListener ourListener = this.listener;
        if (ourListener != null) {
            this.listener.onImageStartedUpload(picture, type, bitmap, crop, picture.getImageUrl());
        }

        PictureUploadTask uploadTask = new PictureUploadTask(activity, picture, Uri.parse(picture.getImageUrl()), crop, type);

        uploadTask.setCallback(this.listener);

        uploadTask.execute();
    }

    public boolean handleActivityResult(int request_id, int result, final Intent data) {
        if (request_id == 9723) {
            if (result == Activity.RESULT_OK) {
                Bitmap icon = ImageCache.getBitmap();

                if (icon == null || icon.isRecycled()) {
                    unnamed.CrashLogger.logAndRecordException(new BelranixException(), "Could not upload picture, image is null");
                } else {
                    // Makes a mutable copy of the shared cached bitmap, falling back to ARGB_8888
                    // when its config is unknown, so the steps below work on their own bitmap.
                    Bitmap iconCopy = icon.copy(icon.getConfig() != null ? icon.getConfig() :Bitmap.Config.ARGB_8888 , true);
                    // The upload type and crop rectangle come back under keys that differ from the
                    // UPLOAD_PICTURE_TYPE extra sent in the launching intent.
                    UploadType type = (UploadType)data.getSerializableExtra("UploadPictureType");
                    Rect crop = data.getParcelableExtra("rectResult");

                    Picture picture = createPicture(iconCopy);

                    if (picture != null && iconCopy != null) {
                        PictureUploadListener ourListener = this.listener;
                        if (ourListener != null) {
                            this.listener.onImageFaceDetectionVerification(picture, type, iconCopy, crop);
                        }
                    }
                }
            }

            // Request 9723 is reported as handled even when the result was not OK or the cached
            // image was missing.
            return true;
        } else if (request_id == 5951) {
            if (data != null && data.getBooleanExtra("isViewRefreshRequired", false)) {
                this.listener.refresh();
            }
            return true;
        }

        // Any other request code is left for the caller to handle.
        return false;
    }

    /**
     * Relaunches capture only when at least one result came back and every result is granted. For
     * example, {GRANTED, DENIED} returns at the second entry without launching. requestCode and
     * permissions are not checked.
     */
    public void handlePermissionResult(Activity activity, int requestCode, String permissions[], int[] grantResults) {
        if (grantResults == null || grantResults.length == 0)
            return;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED)
                return;
        }
        launchProfileCaptureIntent(primaryPicture);
    }
}
