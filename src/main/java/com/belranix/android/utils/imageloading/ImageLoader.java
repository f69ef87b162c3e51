/*
 * Declares an image-loading contract: asynchronous loads driven by an ImageRequest, by a URL with
 * a SetImageCallback, or straight into an ImageView; a blocking load that returns a Bitmap; and
 * calls to release memory, watch memory and stop loading.
 */
package com.belranix.android.utils.imageloading;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belranix.android.adapters.asyncimagelistadapter.SetImageCallback;

import unnamed.ImageRequest;

public interface ImageLoader {
    void unloadMemory();
    void watchMemory();
    void loadImage(Context context, ImageRequest request);
    void loadImage(ImageRequest request);
    void loadImage(Context context, String url, SetImageCallback callback);
    void loadUserImage(ImageView targetImageView, String url, String listImageUrl, String emptyUrl);
    void loadImage(String url, SetImageCallback callback);
    void loadImage(ImageView view, String url);
    Bitmap loadImageSync(String url);
    void stopLoading();
}
