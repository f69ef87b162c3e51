/*
 * Lets a user supply a photo from a camera app, a custom camera activity or the gallery, and
 * reports a bitmap or a cancel to an optional listener. launchImageSourcePicker starts one source,
 * directly or through a three-option dialog. onActivityResult decodes the returned intent or, when
 * it has neither extras nor data, loads the file the camera wrote to fileUri. If decoding fails
 * without read permission, the intent is kept and decoded again in onRequestPermissionResult.
 * fileUri survives recreation through saved instance state.
 */
package unnamed;

import com.belranix.android.base.BelranixApp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.belranix.android.activities.BaseBelranixActivity;
import com.belranix.android.activities.CameraActivity;
import com.belranix.android.activities.ProfilePicture;
import com.belranix.android.common.exceptions.BelranixException;
import com.belranix.android.connector.Constants;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import belranix.res.R;

import sns.android.os.BuildCompat;

public class ImageTakingFeature extends DialogHostActivity {
    private static final String TAG = "ih5";

    /**
     * May be null; every callback checks it before calling.
     */
    private final ImageTakingListener listener;

    /**
     * Both request codes are tested together in onActivityResult and isImageResultOk.
     */
    private final int galleryRequestCode = 0x40a0;
    private final int cameraRequestCode = 0x409f;

    /**
     * The result intent kept while read permission is requested, then decoded again when
     * permission code 16546 is granted.
     */
    private Intent pendingIntent;

    private boolean waitingForPermission = false;
    /**
     * Reset to false when the dialog is shown and set once an option is taken, so the dismissal
     * that follows reports no second cancel.
     */
    private boolean optionChosen = false;

    /**
     * The output location handed to the camera app. It is read back when the result intent has no
     * extras or data.
     */
    private Uri fileUri = null;

    public ImageTakingFeature(ImageTakingListener listener) {
        this.listener = listener;
    }

    /**
     * These static accessors let PermissionRetryCallback reach the private state.
     */
    static void setOptionChosen(ImageTakingFeature feature, boolean optionChosen) {
        feature.optionChosen = optionChosen;
    }

    static void notifyCancel(ImageTakingFeature feature) {
        feature.notifyImageTakingCancel();
    }

    private Intent createCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A new uri is prepared for every camera launch. If creating it fails, fileUri keeps its
        // previous value.
        prepareFileUri();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        return intent;
    }

    private Intent createGalleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        return intent;
    }

    /**
     * Returns null for an empty name or when the external pictures directory is unavailable.
     * Otherwise createTempFile creates a new empty file named from the prefix, a random part and
     * .jpg.
     */
    public static File createImageFile(String imageFileName) throws IOException {
        // No file for an empty name
        if (StringUtils2.isEmpty(imageFileName)) {
            return null;
        }

        // generate File to return
        File image = null;
        File storageDir = BelranixApp.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (storageDir != null){
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */);
        }
        return image;
    }
    /**
     * Builds a path in the external cache directory without creating the file on disk. The result
     * is null only when that directory is unavailable.
     */
    public static File createLegacyImageFile()  {
        BelranixLog2.logVerbose("skouthuawei", "getting specific name for Huawei/old androids");
        String imageFileName = generateImageFileName();
        imageFileName+=".jpg";
        // No file for an empty name
        if (StringUtils2.isEmpty(imageFileName)) {
            return null;
        }

        // generate File to return
        File image = null;
        File storageDir = BelranixApp.getAppContext().getExternalCacheDir();
        if (storageDir != null){
            String filePath = storageDir.getPath() + File.separator + imageFileName;
            BelranixLog2.logVerbose("skouthuawei", "creating the following output file: "+filePath);
            image = new File(filePath);
        }
        return image;
    }

    public static String generateImageFileName() {
        // Locale.US keeps the digits ASCII whatever the device locale. The name is IMG_ followed
        // by 8 date digits, an underscore and 6 time digits, at one-second resolution.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return "IMG_" + timeStamp;
    }

    /**
     * Returns null when nothing could be decoded; any exception is recorded and logged instead of
     * thrown.
     */
    public static Bitmap getImageFromIntent(Intent data, Activity activity) {
        Bitmap bmp = null;

        try {
            CameraActivity.clearPhotoCache();
            if (data.getData() == null) {
                BelranixLog2.debug("skoutimagetaking", "intent.getData = null");
                BelranixLog2.logVerbose("skoutimagetaking", "image taking 1");
                // get the image from the result data.
                Bundle extras = data.getExtras();
                // A null extras bundle throws here, and the catch below then leaves bmp null.
                bmp = (Bitmap) extras.get("data");
                if (bmp != null) {

                    // The original is recycled only when scaling returned a non-null bitmap, which
                    // then replaces it.
                    Bitmap scaledBmp = ImageUtils.scaleImage(bmp, ImageUtils.getMaxImageSize());
                    if (scaledBmp != null) {
                        BelranixLog2.debug("skoutili", "Result: bmp NOT NULL");
                        bmp.recycle();
                        bmp = scaledBmp;
                    }

                    ImageCache.setImage(bmp);
                }

            } else {
                BelranixLog2.debug("skoutimagetaking", "intent.getData NOT null");
                // get the image URI from the result data.
                Uri imageUri = data.getData();

                // prefer the media store path, fall back to the path of a file:// URI
                String path = getPathForMediaGallery(activity, imageUri);
                String path2 = getFilePathFromUri(imageUri);
                if (path==null || path.startsWith("http://") || path.startsWith("https://")) {
                    path = path2;
                }

                // With a local path the bitmap is loaded through a file uri; without one, the
                // original uri is loaded as is.
                if (path != null) {
                    BelranixLog2.debug("skoutimagetaking", "path NOT null");
                    BelranixLog2.logVerbose("skoutimagetaking", "image taking 2 |"+path);
                    imageUri = Uri.fromFile(new File(path));
                } else {
                    BelranixLog2.debug("skoutimagetaking", "path NULL");
                }

                bmp = ImageUtils.loadUri(imageUri);

                ImageCache.setImage(bmp);
            }


        } catch (Exception e) {
            CrashLogger.recordException(e);
            BelranixLog2.logError("skouterror"+ "- ImageTakingFeature" + "::getImageFromIntent", e.toString(), e);
        }

        return bmp;
    }

    public static File createTempImageFile() throws IOException {
        // Create an image file name
        String imageFileName = generateImageFileName();
        return createImageFile(imageFileName);
    }

    public static Uri createImageUri() throws IOException {
        if(!"Huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            return androidx.core.content.FileProvider.getUriForFile(BelranixApp.getAppContext(), "com.flurv.android.fileprovider", createTempImageFile());
        } else {
            return getUriForFile(BelranixApp.getAppContext(), "com.flurv.android.fileprovider", createTempImageFile());
        }
    }

    public static Uri getFallbackUri() {
        File file = ImageTakingFeature.createLegacyImageFile();
         if (file != null) {
            return Uri.fromFile(file);
        }
        return null;
    }
    private static String getFilePathFromUri(Uri uri) {
        String path = null;
        // Only file-scheme uris yield a path; a null uri or any other scheme gives null.
        if (uri != null && "file".equals(uri.getScheme())) {
            path = uri.getPath();
        }
        return path;
    }

    private static String getPathForMediaGallery(Activity activity, Uri imageUri) {
        String path = null;
        try {
            String[] projection = { android.provider.MediaStore.Images.Media.DATA };
            // Reads the DATA column of the first row. A null cursor or any exception leaves the
            // result null.
            Cursor cursor = activity.managedQuery(imageUri, projection, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                path = cursor.getString(column_index);
            }
        } catch (Exception e) {
            BelranixLog2.logError("skouterror"+ "- ImageTakingFeature" + "::getPathForMediaGallery", e.toString(), e);
        }

        return path;
    }
    public static Uri getUriForFile(Context context, String authority, File file) {
        try {
            return androidx.core.content.FileProvider.getUriForFile(context, authority, file);
        } catch(IllegalArgumentException ia) {
            return ImageTakingFeature.getFallbackUri();
        }
    }

    private boolean isImageResultOk(int requestCode, int resultCode) {
        if (Constants.DEBUG_LOG) {
            BelranixLog2.logVerbose("skoutimagetaking", "is result ok: " + (requestCode == cameraRequestCode) + " " + (requestCode == galleryRequestCode) + " " + (resultCode == Activity.RESULT_OK));
        }

        // True only for the camera or gallery code together with RESULT_OK.
        if ((requestCode == cameraRequestCode || requestCode == galleryRequestCode) && resultCode == Activity.RESULT_OK) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Options are matched by label text. If two labels were equal, the earlier branch would take
     * the click.
     */
    private void onDialogOptionSelected(CharSequence[] options, String cameraOption, BaseBelranixActivity activity, String galleryOption, String cancelOption, DialogInterface dialog, int item) {
        if (options[item].equals(cameraOption)) {
            optionChosen = true;
            // When the permission check fails, the dialog is closed with optionChosen already
            // true, so that dismissal stays silent. PermissionRetryCallback reports the cancel if
            // the permission dialog is dismissed.
            if (ProfilePicture.checkCameraPermission(activity, new PermissionRetryCallback(this))){
                Intent intent = createCameraIntent();
                activity.startActivityForResult(intent, cameraRequestCode);
            } else {
                dialog.dismiss();
            }

        } else if (options[item].equals(galleryOption)) {
            optionChosen = true;
            Intent intent = createGalleryIntent();
            activity.startActivityForResult(intent, galleryRequestCode);

        } else if (options[item].equals(cancelOption)) {
            // The listener is notified before optionChosen is set, because notifyImageTakingCancel
            // does nothing once it is true. The dismissal that follows then stays silent.
            notifyImageTakingCancel();
            optionChosen = true;
            dialog.dismiss();
        }
    }

    /**
     * Runs on every dismissal, including after a choice; notifyImageTakingCancel filters out those
     * cases.
     */
    private void onDialogDismissed(DialogInterface dismissInterface) {
        notifyImageTakingCancel();
    }

    private void notifyImageTakingCancel() {
        if (listener != null && !optionChosen) {
            listener.onImageTakingCancel();
        }
    }

    private void showImageSourceDialog(BaseBelranixActivity activity) {
        final String option1 = activity.getResources().getString(R.string.dialog_add_photo_option_camera);
        final String option2 = activity.getResources().getString(R.string.dialog_add_photo_option_gallery);
        final String option3 = activity.getResources().getString(com.tapjoy.sdk.R.string.cancel);
        final String dialogTitle = activity.getResources().getString(R.string.dialog_add_photo_title);

        final CharSequence[] options = {option1, option2, option3};
        // Reset so that dismissing this dialog without picking anything reports a cancel.
        optionChosen = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(dialogTitle);
        builder.setItems(options, (dialog, item) -> onDialogOptionSelected(options, option1, activity, option2, option3, dialog, item));
        builder.setOnDismissListener(this::onDialogDismissed);
        builder.show();
    }

    private void launchCameraActivity(BaseBelranixActivity activity) {
        Intent intent = new Intent(activity, CameraActivity.class);
        // Uses the camera request code, so the custom camera's result goes through the same
        // onActivityResult path.
        activity.startBelranixActivityForResult(intent, cameraRequestCode);
    }
    private void prepareFileUri() {
        try {
            // An IOException is recorded and leaves fileUri unchanged.
            fileUri = createImageUri();
        } catch (IOException ioe) {
            CrashLogger.recordException(ioe);
        }
        if (Constants.DEBUG_LOG) {
            BelranixLog2.logVerbose("skoutimagetaking", "putting new value in fileUri: " + ((fileUri == null) ? "NULL" : fileUri.getPath()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, Context context) {
        BelranixLog2.logVerbose("skoutimagetaking", "onActivityResult");

        // Results with any other request code are ignored and call no listener.
        if (requestCode == cameraRequestCode || requestCode == galleryRequestCode) {
            Bitmap imageBitmap = null;

            if (isImageResultOk(requestCode, resultCode)) {
                // An intent with extras or a data uri is decoded directly; otherwise the photo is
                // read from fileUri.
                if (data != null &&
                        (data.getExtras() != null || data.getData() != null)) {
                    // context must be an Activity here.
                    Activity base = (Activity)context;
                    imageBitmap = getImageFromIntent(data, base);

                    if (imageBitmap == null) {
                        final String readPermission;
                        // API 33 and later use the images-only media permission; older versions
                        // use the general storage read permission.
                        if (sns.android.os.BuildCompat.isAtLeastT33()) {
                            readPermission = Manifest.permission.READ_MEDIA_IMAGES;
                        } else {
                            readPermission = Manifest.permission.READ_EXTERNAL_STORAGE;
                        }
                        if (!PermissionHelper.hasPermissions(base, readPermission)) {
                            // The listener hears nothing now. The 16546 branch of
                            // onRequestPermissionResult reports the outcome, and dismissing the
                            // rationale dialog reports a cancel.
                            PermissionHelper.requestPermissions(base, 16546, R.string.permission_read_blurb, new PermissionHelper.PermissionDialogCallback() {
                                @Override
                                public void onPermissionDialogShown() {
                                }

                                @Override
                                public void onPermissionRequested() {
                                }

                                @Override
                                public void onPermissionDialogDismissed() {
                                    if (listener != null) {
                                        listener.onImageTakingCancel();
                                    }
                                }

                            }, readPermission);
                            pendingIntent = data;
                        } else {
                            CrashLogger.logAndRecordException(new BelranixException(), "Cannot upload picture, but has read permissions");
                        }

                    }
                } else {
                    // load the bitmap from fileUri and keep it in the image cache
                    if (Constants.DEBUG_LOG) {
                        BelranixLog2.logVerbose("skoutimagetaking", "get the image from fileUri: " + ((fileUri == null)?"null":fileUri.toString()));
                    }
                    // The file is loaded into the cache before it is removed. Content uris are
                    // deleted through the ContentResolver and anything else as a plain file; a
                    // failed delete is only logged.
                    if (fileUri != null) {
                        imageBitmap = ImageUtils.loadUri(fileUri);
                        ImageCache.setImage(imageBitmap);
                        File file = new File(fileUri.getPath());
                        boolean deleted = "content".equals(fileUri.getScheme())
                                ? context.getContentResolver().delete(fileUri, null, null) > 0
                                : file.delete();
                        if (!deleted) {
                            Log.w(TAG, "Unable to delete file - " + file.getPath());
                        }
                    }
                }

                // Success is reported only when a bitmap was produced.
                if (imageBitmap != null && listener != null) {
                    listener.onImageTakingOk(imageBitmap);
                }

            } else {
                // A cancelled or failed result from either source reports a cancel.
                if (listener != null) {
                    listener.onImageTakingCancel();
                }
            }


        }
    }

    @Override
    public void onCreate(Context context, Bundle savedInstanceState) {
        super.onCreate(context, savedInstanceState);
        // Restores the uri written by onSaveInstanceState, so a camera result that arrives after
        // recreation can still be loaded.
        if (savedInstanceState!=null) {
            String aux = savedInstanceState.getString("fileUri");
            if (aux!=null) {
                fileUri = Uri.parse(aux);
            }
            BelranixLog2.logVerbose("skoutimagetakingforget", "loading from file! " + ((fileUri!=null)?fileUri.getPath():"null"));
        }
    }

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onResume(Context context) {
    }

    @Override
    public void onPause(Context context) {
    }

    @Override
    public void onStop(Context context) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus, Context context) {
    }

    @Override
    public void onSaveInstanceState(Context context, Bundle outState) {
        if (fileUri != null) {
            outState.putString("fileUri", fileUri.toString());
        }
    }

    @Override
    public void onRequestPermissionResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        // context must be a BaseBelranixActivity.
        BaseBelranixActivity activity = (BaseBelranixActivity)context;
        super.onRequestPermissionResult(context, requestCode, permissions, grantResults);
        // After a camera-code permission is granted, the picker runs again without forcing the
        // camera.
        if (requestCode == cameraRequestCode && waitingForPermission) {
                if (PermissionHelper.hasPermissions(activity, permissions)) {
                    waitingForPermission = false;
                    launchImageSourcePicker(activity,false);
                }

        } else if (requestCode == 16546) {
            // Decodes the kept intent once read access is granted. A null bitmap or a refusal
            // reports a cancel.
            if (PermissionHelper.hasPermissions(activity, permissions)) {
                Bitmap imageTaking = getImageFromIntent(pendingIntent, activity);
                if (listener != null) {
                    if (imageTaking != null) {
                        listener.onImageTakingOk(imageTaking);
                    } else {
                        listener.onImageTakingCancel();
                    }
                }
            } else {
                if (listener != null) {
                    listener.onImageTakingCancel();
                }
            }
        }
    }

    /**
     * Skips the dialog and opens the camera app with a fresh output uri.
     */
    public void startCameraIntent(BaseBelranixActivity activity) {
        Intent intent = createCameraIntent();
        activity.startActivityForResult(intent, cameraRequestCode);
    }

    public void showImageSourceChooser(BaseBelranixActivity activity) {
        launchImageSourcePicker(activity, false);
    }

    public void launchImageSourcePicker(BaseBelranixActivity activity, boolean forceRefreshPicture) {
        // When the online check fails, nothing starts and the listener is not called. Otherwise
        // the cached image is cleared before any source starts.
        if (NetworkUtils.isOnlineOrNotify(activity)) {
            ImageCache.setImage(null);
            // The custom camera setting takes precedence over forceRefreshPicture. Otherwise true
            // opens the camera directly and false shows the dialog.
            if (AppSettings2.getInstance().useCustomCamera()) {
                launchCameraActivity(activity);
            } else {
                if (forceRefreshPicture) {
                    startCameraIntent(activity);
                } else {
                    showImageSourceDialog(activity);
                }
            }
        }
    }

    /**
     * Receives the decoded bitmap, or a cancel notice when no image is delivered.
     */
    public interface ImageTakingListener {
        void onImageTakingOk(Bitmap imageBitmap);
        void onImageTakingCancel();
    }
}
