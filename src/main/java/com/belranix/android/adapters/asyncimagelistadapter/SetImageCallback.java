/*
 * Receives a Bitmap for an ImageRequest, with flags for whether it came from memory and for
 * showAlways.
 */
package com.belranix.android.adapters.asyncimagelistadapter;

import android.graphics.Bitmap;

import unnamed.ImageRequest;

public interface SetImageCallback {

	public void setImage(ImageRequest request, Bitmap bitmap, boolean fromMemory, boolean showAlways);
}
