package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.net.Uri;

/**
 * A {@link ModelLoader} for loading assets from local storage.
 */
public class AssetUriModelLoader implements ModelLoader {

    private static final int prefixLength = "file:///android_asset/".length();

    private final AssetManager assetManager;
    private final AssetOpener opener;

    /**
     * A factory for loading streams for assets.
     */
    @SuppressWarnings("WeakerAccess")
    public static class AssetStreamFactory implements ModelLoaderFactory, AssetOpener {

        private final AssetManager assetManager;

        public AssetStreamFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        public ResourceFetcher open(AssetManager assetManager, String path) {
            return new AssetStreamFetcher(assetManager, path);
        }

        @Override
        public ModelLoader build(LoaderFactoryRegistry multiFactory) {
            return new AssetUriModelLoader(assetManager, this);
        }

    }

    /**
     * A factory for loading file descriptors for assets.
     */
    @SuppressWarnings("WeakerAccess")
    public static class AssetFileDescriptorFactory implements ModelLoaderFactory, AssetOpener {

        private final AssetManager assetManager;

        public AssetFileDescriptorFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        public ResourceFetcher open(AssetManager assetManager, String path) {
            return new AssetFileDescriptorFetcher(assetManager, path);
        }

        @Override
        public ModelLoader build(LoaderFactoryRegistry multiFactory) {
            return new AssetUriModelLoader(assetManager, this);
        }

    }

    /**
     * Opens a fetcher for an android asset path.
     */
    public interface AssetOpener {
        ResourceFetcher open(AssetManager assetManager, String assetPath);
    }

    public AssetUriModelLoader(AssetManager assetManager, AssetOpener opener) {
        this.assetManager = assetManager;
        this.opener = opener;
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        // The model is cast without a check, so a non-Uri model throws ClassCastException.
        return buildLoadDataForUri((Uri) model, width, height, options);
    }

    public ModelLoader.LoadData buildLoadDataForUri(Uri uri, int width, int height, Options options) {
        // strip the "file:///android_asset/" prefix to get the asset path
        final String path = uri.toString().substring(prefixLength);
        // The cache key wraps the whole URI, while the fetcher gets only the stripped path. Width,
        // height and options play no part. A URI string shorter than the prefix would throw
        // StringIndexOutOfBoundsException at the substring.
        return new ModelLoader.LoadData(new ModelKey(uri), opener.open(assetManager, path));
    }

    @Override
    public boolean handles(Object model) {
        return isAssetUri((Uri) model);
    }

    public boolean isAssetUri(Uri uri) {
        // The isEmpty test guards get(0) for file URIs that have no path segments.
        return ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() &&
                "android_asset".equals(uri.getPathSegments().get(0));
    }
}
