/*
 * Callback handed the URL of a picture whose download is starting.
 */
package com.belranix.android.listeners;

public interface PictureDownloadListener {
    public void onPictureStartDownload(String pictureUrl);
}
