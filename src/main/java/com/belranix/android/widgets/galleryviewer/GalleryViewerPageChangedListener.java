/*
 * A single-method callback that receives the int index of the gallery page when the page changes.
 */
package com.belranix.android.widgets.galleryviewer;

public interface GalleryViewerPageChangedListener {
    public void onPageChanged(int item);
}
