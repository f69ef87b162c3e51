/*
 * Uploads one picture on a background thread while a horizontal progress dialog shows the percent
 * sent. onPreExecute shows the dialog. uploadPicture builds a PictureUploadAtom from the type,
 * crop and content URI, and feeds upload progress through publishProgress into updateProgress.
 * onUploadFinished then runs on the UI thread: it marks pictures as changed, calls the callback
 * for an uploaded picture and dismisses the dialog. On success the Picture object is updated in
 * place with the server URL and id, and the local file is deleted.
 */
package com.belranix.android.activities.editprofile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.belranix.android.activityfeatures.profile.ProfileFeatures;
import com.belranix.android.connector.Picture;
import com.belranix.android.connector.pictureupload.PictureUploadAtom;
import com.belranix.android.connector.pictureupload.PictureUploadResult;
import com.belranix.android.connector.pictureupload.UploadType;

import java.io.File;

import belranix.res.R;

import unnamed.AnalyticsEventDispatcher;
import unnamed.IntListener;

class PictureUploadTask extends AsyncTask<Void, Integer, Boolean> {
    private final Context context;
    ProgressDialog progressDialog;
    Picture picture;
    Uri imageUri;
    Rect cropRect;
    boolean cancelled;
    UploadType uploadType;
    private UploadCallback callback;

    public interface UploadCallback {
        public void onPictureUploaded(Picture picture);
    }

    public PictureUploadTask(Context context, Picture picture, Uri imageUri, Rect cropRect, UploadType uploadType) {
        this.context = context;
        this.picture = picture;
        this.imageUri = imageUri;
        this.cropRect = cropRect;
        this.uploadType = uploadType;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return uploadPicture(params);
    }
    
    /**
     * Runs off the UI thread. Returns false when the server code is not RESULT_OK, which leaves
     * picture unchanged and the local file in place. Returns true after copying the URL and id
     * back onto picture.
     */
    protected Boolean uploadPicture(Void... params) {
        // The shared static flag is set before any network work, whatever the outcome of the
        // upload.
        ProfileFeatures.profilePictureUploadStarted = true;

        PictureUploadAtom pictureUploadAtom = PictureUploadAtom.create(uploadType);
        pictureUploadAtom.addDefaultParams();
        if (cropRect != null) {
            pictureUploadAtom.setCropRect(cropRect);
        }
        // The image is read through the content resolver from imageUri, the same URI whose path is
        // deleted after a successful upload.
        pictureUploadAtom.setStreamSource(PictureUploadAtom.GetStreamMethod.CONTENT_RESOLVER, imageUri);
        
        // The listener's percent values go through publishProgress, so updateProgress runs on the
        // UI thread and can touch the dialog.
        PictureUploadResult result = com.belranix.android.connector.pictureupload.PictureUploadTask.upload(pictureUploadAtom, new IntListener() {	
			@Override
			public void onPositionChanged(int percent) {
				publishProgress(percent);				
			}
		});
        
        try {
            if (result.getCode() == PictureUploadResult.Code.RESULT_OK) {
                picture.setImageUrl(result.getPictureUrl());
                picture.setId(result.getPictureId());

                // The analytics event is sent only for the two profile upload types.
                if (UploadType.PROFILE.equals(uploadType) || UploadType.PROFILE_AND_PRIMARY.equals(uploadType)) {
                    AnalyticsEventDispatcher.getInstance().onProfilePictureUploaded();
                }
            } else {
                return false;
            }
        } catch (WindowManager.BadTokenException ex) {
            return false;
        }

        // File.delete returns false rather than throwing when nothing exists at the path, and its
        // result is ignored here.
        new File(imageUri.getPath()).delete();
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onUploadFinished(result);
    }

    /**
     * Runs on the UI thread. The callback fires only once the picture has a real id, so a failed
     * upload of a picture that arrived with id -1 produces no callback.
     */
    protected void onUploadFinished(Boolean result) {
        ProfileFeatures.picturesChanged = true;

        if (picture != null && picture.getId() != -1 && callback != null) {
            callback.onPictureUploaded(picture);
        }

        // The dialog is dismissed after success and failure alike.
        try {
            this.progressDialog.dismiss();
        } catch (IllegalArgumentException ex) {
            // Dialog is no longer attached to a window
        }
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(true);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                cancelled = true;
            }
        });
        // A maximum of 100 matches the percent values reported by the upload listener.
        progressDialog.setMax(100);
        progressDialog.setTitle(R.string.sending);
        progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        updateProgress(progress);
    }

    protected void updateProgress(Integer... progress) {
        int percent = progress[0];
        progressDialog.setProgress(percent);

        // At exactly 100 all data has been sent but uploadPicture has not returned yet, so the
        // title switches to the waiting message.
        if (percent == 100) {
            progressDialog.setTitle(R.string.waiting_for_server);
        }
    }

    /**
     * Must be set before execute for onUploadFinished to see it. A null callback means no
     * notification.
     */
    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }
}
