package com.belranix.android.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.flurv.android.R;

import java.io.IOException;
import java.io.InputStream;

import unnamed.ImageCache;
import unnamed.PermissionHelper;

/**
 * Picks a profile photo: opens the system's image picker, keeps the chosen picture in the image
 * cache for the caller and returns its uri with the crop ("rectResult", the whole picture) and the upload type
 * the caller handed in ("UPLOAD_PICTURE_TYPE", returned as "UploadPictureType").
 * Cancelling returns RESULT_CANCELED.
 */
public class ProfilePicture extends BaseFeatureActivity {
    static final int REQUEST_PICK = 7001;
    static final int REQUEST_PHOTO_PERMISSION = 7002;
    static final int REQUEST_CAMERA_PERMISSION = 7003;

    public static Intent createIntent(Activity activity) {
        return new Intent(activity, ProfilePicture.class);
    }

    private static String photoPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    /** True when the photos may be read; otherwise asks for the permission and returns false. */
    public static boolean hasPhotoPermissions(Activity activity, PermissionHelper.PermissionDialogCallback callback) {
        if (PermissionHelper.hasPermissions(activity, photoPermission())) {
            return true;
        }
        PermissionHelper.requestPermissions(activity, REQUEST_PHOTO_PERMISSION, R.string.permission_photos_blurb, callback, photoPermission());
        return false;
    }

    /** True when the camera may be used; otherwise asks for the permission and returns false. */
    public static boolean checkCameraPermission(Activity activity, PermissionHelper.PermissionDialogCallback callback) {
        if (PermissionHelper.hasPermissions(activity, Manifest.permission.CAMERA)) {
            return true;
        }
        PermissionHelper.requestPermissions(activity, REQUEST_CAMERA_PERMISSION, R.string.permission_camera_blurb, callback, Manifest.permission.CAMERA);
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(pick, getString(R.string.choose_photo)), REQUEST_PICK);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        Uri uri = data != null ? data.getData() : null;
        Bitmap bitmap = resultCode == RESULT_OK && uri != null ? decode(uri) : null;
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
        } else {
            ImageCache.setBitmap(bitmap);
            Intent result = new Intent();
            result.setData(uri);
            result.putExtra("rectResult", new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
            result.putExtra("UploadPictureType", getIntent().getSerializableExtra("UPLOAD_PICTURE_TYPE"));
            setResult(RESULT_OK, result);
        }
        finish();
    }

    private Bitmap decode(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return in != null ? BitmapFactory.decodeStream(in) : null;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    @Override
    protected boolean checkShouldRestartTheApp() {
        return false;
    }
}
