/*
 * Supplies ImageLoader instances through one creation method, keeping the concrete loader out of
 * callers' code.
 */
package com.belranix.android.utils.imageloading;

public interface ImageLoaderFactory {
    ImageLoader createImageLoader();
}
