/*
 * Loads thumbnails for MediaStore URIs. handles accepts only URIs that MediaStoreUris recognizes,
 * and buildLoadData yields a fetcher only when the requested size counts as thumbnail size. The
 * nested factory builds a new loader on each build call.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

public class ContextUriModelLoader implements ModelLoader {
    private final Context appContext;

    public ContextUriModelLoader(Context context) {
        // Keeps the application context rather than the given one, which may be shorter-lived.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public boolean handles(Object model) {
        // A model that is not a Uri throws ClassCastException here.
        return handlesUri((Uri) model);
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int width, int height, DecodeOptions options) {
        return buildLoadDataForUri((Uri) model, width, height, options);
    }

    public ModelLoader.LoadData buildLoadDataForUri(Uri uri, int width, int height, DecodeOptions options) {
        // Any other size returns null, so this loader offers no load data for that request.
        if (MediaStoreUris.isThumbnailSize(width, height)) {
            return new ModelLoader.LoadData(new UriKey(uri), ThumbnailFetcher.buildImageFetcher(this.appContext, uri));
        }
        return null;
    }

    public boolean handlesUri(Uri uri) {
        return MediaStoreUris.isMediaStoreUri(uri);
    }

    public static class ContextUriModelLoaderFactory implements ModelLoaderFactory {
        private final Context context;

        public ContextUriModelLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader build(MultiLoaderFactory multiFactory) {
            return new ContextUriModelLoader(this.context);
        }
    }
}
